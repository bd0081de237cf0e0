/*
 * Fetches year-by-year increments of eight economic indicators for one company, or for all
 * companies, from a web service and draws them as a grouped column chart. onCreate reads the
 * company from the intent or saved state and wires three spinners whose selections (start year,
 * end year, unit) are kept in fields and re-trigger loadTjInfo. loadTjInfo posts those fields as
 * JSON behind a progress HUD, and TjCallback parses the reply into beans. onResponse stores them
 * in totalTjBeanList and passes them to generateSubcolumnsData, which builds one column per bean
 * with eight bars. Tapping a bar opens a dialog looked up by index in totalTjBeanList and
 * qyColumnNameList, so both lists must stay in the chart's column order.
 */
package com.evmerel.zhhq.Jjfw;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Jjfw.Bean.JjfwCzzltjBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JjfwCzzltjActivity extends AppCompatActivity {

    private ColumnChartView chart;
    private ColumnChartData data;
    KProgressHUD hud;
    /**
     * The value "所有" means all companies: it picks the title text and is sent to the server as an
     * empty companyName.
     */
    String companyName = "";
    /**
     * Holds one year label per chart column, appended in generateSubcolumnsData in the same order
     * as the beans, and read by index in ValueTouchListener.
     */
    List<String> qyColumnNameList = new ArrayList<String>();
    /**
     * Beans from the latest successful response; element i backs chart column i.
     */
    List<JjfwCzzltjBean> totalTjBeanList = new ArrayList<JjfwCzzltjBean>();
    Spinner startYearSpinner, endYearSpinner, tjdwSpinner;
    /**
     * The current* fields are the request parameters, saved in onSaveInstanceState and restored in
     * onCreate.
     */
    String currentStartYear = "2015";
    /**
     * The isFirst* flags let each spinner's first selection callback update its field without
     * starting a second request.
     */
    boolean isFirstStartYearLoad = true;
    String currentEndYear = "2015";
    boolean isFirstEndYearLoad = true;
    String currentTjdw = "人民币";
    boolean isFirstTjdwLoad = true;
    /**
     * Largest indicator value from the last build, truncated to int; only used to size the Y-axis
     * labels.
     */
    int currentMaxHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_czzltj);

        Intent intent = getIntent();
        // A fresh start takes the company from the intent; a recreated activity takes the company
        // and all three selections from the saved bundle.
        if (savedInstanceState == null) {
            companyName = intent.getStringExtra("companyName");
        } else {
            companyName = savedInstanceState.getString("companyName");
            currentStartYear = savedInstanceState.getString("currentStartYear", currentStartYear);
            currentEndYear = savedInstanceState.getString("currentEndYear", currentEndYear);
            currentTjdw = savedInstanceState.getString("currentTjdw", currentTjdw);
        }
        TextView navi_title = (TextView) findViewById(R.id.tv_navi_titile);
        // equals is called on companyName, so the intent or bundle must supply a non-null name or
        // this throws NullPointerException.
        if (companyName.equals("所有")) {
            navi_title.setText("所有企业经济指标增量统计");
        } else {
            navi_title.setText(companyName + " 经济指标增量统计");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        chart = (ColumnChartView) findViewById(R.id.chart);
        // Bar taps are sent to ValueTouchListener, which maps them back to beans by column and
        // subcolumn index.
        chart.setOnValueTouchListener(new JjfwCzzltjActivity.ValueTouchListener());

        startYearSpinner = (Spinner) findViewById(R.id.sp_start_year);
        // Preselects position 3, whose entry the first callback then copies into currentStartYear.
        startYearSpinner.setSelection(3);
        startYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes R.array.jjfwyear, so the spinner's entries must be in that
                // array's order.
                String[] years = getResources().getStringArray(R.array.jjfwyear);
                currentStartYear = years[position];
                ((TextView) view).setTextColor(Color.WHITE);
                // For later selections only, reload the chart with the new range.
                if (!isFirstStartYearLoad) {
                    loadTjInfo();
                }
                isFirstStartYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        endYearSpinner = (Spinner) findViewById(R.id.sp_end_year);
        endYearSpinner.setSelection(3);
        endYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] years = getResources().getStringArray(R.array.jjfwyear);
                currentEndYear = years[position];
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstEndYearLoad) {
                    loadTjInfo();
                }
                isFirstEndYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // No initial selection is set, so the first callback stores entry 0 of R.array.tjdw as the
        // unit.
        tjdwSpinner = (Spinner) findViewById(R.id.sp_money_type);
        tjdwSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] moneys = getResources().getStringArray(R.array.tjdw);
                currentTjdw = moneys[position];
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstTjdwLoad) {
                    loadTjInfo();
                }
                isFirstTjdwLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The one initial request; the spinners' first callbacks skip reloading because of the
        // isFirst* flags.
        loadTjInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These four keys are exactly the ones read back in onCreate's restore branch.
        outState.putString("companyName", companyName);
        outState.putString("currentStartYear", currentStartYear);
        outState.putString("currentEndYear", currentEndYear);
        outState.putString("currentTjdw", currentTjdw);
    }

    /**
     * Builds the request from the current fields, shows a blocking HUD and posts it; TjCallback
     * dismisses the HUD on both success and error.
     */
    private void loadTjInfo() {
        totalTjBeanList.clear();
        // Clearing here stops old year names from carrying over; qyColumnNameList is refilled only
        // when a non-empty response reaches generateSubcolumnsData.
        qyColumnNameList.clear();

        Map<String, String> myRequest = new HashMap<String, String>();
        myRequest.put("year_begin", currentStartYear);
        myRequest.put("year_end", currentEndYear);
        // Sent as a fixed value, not taken from any user selection.
        myRequest.put("rate", "685.25");//静态
        myRequest.put("tj_type", currentTjdw);
        myRequest.put("companyName", companyName.equals("所有") ? "" : companyName);

        hud = KProgressHUD.create(JjfwCzzltjActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // The body is the map as a JSON object, for example
        // {"year_begin":"2015","year_end":"2015","companyName":"", ...}.
        String url = MyApplication.mBaseUrl + "jjfw.asmx/tj_ndzc";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(myRequest))
                .build()
                .execute(new JjfwCzzltjActivity.TjCallback());
    }

    /**
     * Turns each bean into one column of eight colored bars (bean i becomes column i, labelled
     * with its year), hides the chart when every value is zero, and otherwise configures the axes
     * and viewport.
     */
    private void generateSubcolumnsData(List<JjfwCzzltjBean> totalTjBeanList) {

        currentMaxHeight = 0;//每次最大高度要初始化
        boolean hasNonZeroValue = false;

        // numSubcolumns counts beans, which become columns; numColumns counts the eight indicator
        // bars inside each column.
        int numSubcolumns = totalTjBeanList.size();
        int numColumns = 8;//与要比较的个数一致
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<String> perQyColumnName = new ArrayList<String>();


        for (int i = 0; i < numSubcolumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            JjfwCzzltjBean bean = totalTjBeanList.get(i);
            // Indicator order j = 0..7 must match the subcolumnIndex order in ValueTouchListener,
            // or a tapped bar shows the wrong name and value.
            for (int j = 0; j < numColumns; ++j) {
                String showYValue = "";
                int colorValue = Color.parseColor("#7cb5ec");
                //分别对应要比较的不同指标
                if (j == 0) {
                    showYValue = bean.getZczb();
                    colorValue = Color.parseColor("#7cb5ec");//浅蓝色
                } else if (j == 1) {
                    showYValue = bean.getZcze();
                    colorValue = Color.parseColor("#434348");//深灰色
                } else if (j == 2) {
                    showYValue = bean.getGdzc();
                    colorValue = Color.parseColor("#90ED7D");//浅绿色
                } else if (j == 3) {
                    showYValue = bean.getSyzqy();
                    colorValue = Color.parseColor("#F7A35C");//橙色
                } else if (j == 4) {
                    showYValue = bean.getGyzcz();
                    colorValue = Color.parseColor("#8085E9");//蓝紫色
                } else if (j == 5) {
                    showYValue = bean.getZyywsr();
                    colorValue = Color.parseColor("#F15C80");//深红色
                } else if (j == 6) {
                    showYValue = bean.getLsze();
                    colorValue = Color.parseColor("#E4D354");//黄色
                } else if (j == 7) {
                    showYValue = bean.getLrze();
                    colorValue = Color.parseColor("#2B908F");
                }

                SubcolumnValue subcolumnValue = null;
                if (i == 0) {

                    // Float.parseFloat throws on a null or non-numeric value, which aborts the
                    // whole build and leaves the chart unchanged.
                    subcolumnValue = new SubcolumnValue(Float.parseFloat(showYValue), colorValue);
                    subcolumnValue.setLabel(showYValue);
                    values.add(subcolumnValue);
                } else {
                    subcolumnValue = new SubcolumnValue(Float.parseFloat(showYValue), colorValue);
                    subcolumnValue.setLabel(showYValue);
                    values.add(subcolumnValue);
                }
                // The height is truncated to int, so 0.8 counts as 0. Because it starts at 0,
                // negative values never raise it. Only data that is all zero takes the
                // "no data" path below.
                if (currentMaxHeight < (int) Float.parseFloat(showYValue)) {
                    currentMaxHeight = (int) Float.parseFloat(showYValue);
                }
                // Any non-zero value, including a negative one, counts as data, so the chart is
                // shown.
                if (Float.parseFloat(showYValue) != 0) {
                    hasNonZeroValue = true;
                }
            }

            // Column i sits at x = i, and the axis value at index i gets the bean's year as its
            // label.
            axisValues.add(new AxisValue(i));//x轴坐标

            qyColumnNameList.add(bean.getYears());
            axisValues.get(i).setLabel(bean.getYears());//x轴坐标对应值

            Column column = new Column(values);
            column.setHasLabels(true);
            // Values appear only on the bar the user has selected, keeping eight bars per column
            // readable.
            column.setHasLabelsOnlyForSelected(true);

            columns.add(column);
        }

        // Every indicator of every bean was zero: show the same "no data" dialog as an empty
        // response and hide the chart.
        if (!hasNonZeroValue) {
            new AlertDialog.Builder(JjfwCzzltjActivity.this)
                    .setTitle("提示")
                    .setMessage("没有相关企业该年度区间的经济指标增量统计.")
                    .setPositiveButton("确定", null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        } else {
            chart.setVisibility(View.VISIBLE);
        }

        Axis axisX = new Axis(axisValues);
        data = new ColumnChartData(columns);

        data.setFillRatio(0.65f);
        axisX.setHasLines(false);
        axisX.setTextSize(14);
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axisX);


        // Y labels get room for the digits of the largest value plus two, so a maximum of 12345
        // gives len 5 and 7 label chars.
        int len = String.valueOf(currentMaxHeight).length();
        Axis axisY = new Axis().setHasLines(true);

        axisY.setMaxLabelChars(len + 2);
        axisY.setName("万元");
        data.setAxisYLeft(axisY);


        // Zoom is off but horizontal container scrolling is on, so the user moves between columns
        // by swiping.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);


        // Copies the full extent and narrows it to x from -1 to 1, so the view opens on column 0
        // and other columns are reached by scrolling.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1.0f;
        v.right = 1.0f;
        chart.setCurrentViewport(v);

    }

    /**
     * Shows the indicator name, value and unit of the tapped bar in a dialog.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            AlertDialog.Builder mAlertBuilder = new AlertDialog.Builder(JjfwCzzltjActivity.this);
            // columnIndex indexes totalTjBeanList directly, which holds because column i was built
            // from bean i.
            JjfwCzzltjBean bean = totalTjBeanList.get(columnIndex);
            String showValue = "";
            String barName = "";
            if (subcolumnIndex == 0) {
                showValue = bean.getZczb();
                barName = "注册资本";
            } else if (subcolumnIndex == 1) {
                showValue = bean.getZcze();
                barName = "资产总额";
            } else if (subcolumnIndex == 2) {
                showValue = bean.getGdzc();
                barName = "固定资产";
            } else if (subcolumnIndex == 3) {
                showValue = bean.getSyzqy();
                barName = "所有者权益";
            } else if (subcolumnIndex == 4) {
                showValue = bean.getGyzcz();
                barName = "工业总产值";
            } else if (subcolumnIndex == 5) {
                showValue = bean.getZyywsr();
                barName = "主营业务收入";
            } else if (subcolumnIndex == 6) {
                showValue = bean.getLsze();
                barName = "利税总额";
            } else if (subcolumnIndex == 7) {
                showValue = bean.getLrze();
                barName = "利润总额";
            }


            // The title's year comes from qyColumnNameList at the same index, and the unit comes
            // from the currently selected currentTjdw.
            mAlertBuilder.setTitle(qyColumnNameList.get(columnIndex) + "年企业经济指标")
                    .setMessage(barName + ": " + showValue + " 万元(" + currentTjdw + ")\n")
                    .show();
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * Parses the HTTP reply into a List of beans in parseNetworkResponse, then updates the HUD and
     * chart in onResponse or onError.
     */
    public class TjCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String mapStr1 = response.body().string();
            Log.i("mapStr1", mapStr1 + "hahaha");
            // The reply is an object whose "d" member holds the real payload as a JSON string, so
            // it is unwrapped here and parsed again below.
            Map<String, String> map = new Gson().fromJson(mapStr1, Map.class);

            String mapStr = map.get("d");
            Log.i("mapStr", mapStr + "hahaha");
            JSONObject jsonObject = new JSONObject(mapStr);
            // Each element of the "result" array is mapped by Gson into one bean, keeping server
            // order, which becomes chart column order.
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            List<JjfwCzzltjBean> beanList = new ArrayList<JjfwCzzltjBean>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonInfo = (JSONObject) jsonArray.get(i);
                JjfwCzzltjBean bean = new Gson().fromJson(jsonInfo.toString(), JjfwCzzltjBean.class);
                beanList.add(bean);
            }
            return beanList;
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Replaces the spinning HUD with an error image and message and hides the chart.
            e.printStackTrace();

            ImageView errorImage = new ImageView(JjfwCzzltjActivity.this);
            errorImage.setImageResource(R.drawable.error);

            hud.dismiss();
            chart.setVisibility(View.INVISIBLE);

            hud = KProgressHUD.create(JjfwCzzltjActivity.this)
                    .setCustomView(errorImage)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // The error HUD is non-cancellable, so this timed dismissal is the only way it goes
            // away.
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The list comes from parseNetworkResponse and replaces, rather than fills, the list
            // cleared in loadTjInfo.
            totalTjBeanList = (List<JjfwCzzltjBean>) response;
            // An empty result shows the "no data" dialog and hides the chart without touching
            // qyColumnNameList.
            if (totalTjBeanList.size() == 0) {
                new AlertDialog.Builder(JjfwCzzltjActivity.this)
                        .setTitle("提示")
                        .setMessage("没有相关企业该年度区间的经济指标增量统计.")
                        .setPositiveButton("确定", null)
                        .show();
                chart.setVisibility(View.INVISIBLE);
            } else {
                generateSubcolumnsData(totalTjBeanList);
            }
        }
    }

    /**
     * Dismisses the HUD after 2000 ms, on the main thread because the Handler is created here; it
     * dismisses whatever the hud field refers to when it runs.
     */
    private void scheduleDismiss() {


        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        };

        handler.postDelayed(runnable, 2000);
    }
}
