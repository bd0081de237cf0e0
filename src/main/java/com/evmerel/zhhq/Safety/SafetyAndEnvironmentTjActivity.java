/*
 * Shows a column chart of yearly counts from a server, for either safety or environment statistics
 * depending on the "type" extra. onCreate wires the toolbar, chart and spinners, then calls
 * loadTjInfo once. loadTjInfo shows a progress HUD and posts a request built from currentYear and
 * a key derived from type. TjCallback turns the response body into a list of SafeTjBean rows;
 * onResponse stores them in tjBeanList and passes them to generateDefaultData, which builds one
 * column per row. tjBeanList and departNameList are read by column index when a column is tapped,
 * and the hud field is shared by the loading, error and delayed-dismiss paths.
 */
package com.evmerel.zhhq.Safety;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeTjBean;
import com.evmerel.zhhq.Safety.Bean.SafeTjListBean;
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
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SafetyAndEnvironmentTjActivity extends AppCompatActivity {

    private ColumnChartView chart;
    private ColumnChartData data;
    KProgressHUD hud;
//几个属性
    String type;
    List<String> departNameList = new ArrayList<>();
    List<SafeTjBean> tjBeanList = new ArrayList<>();
    /**
     * Sent as the year query parameter until the year spinner's listener overwrites it.
     */
    String currentYear = "2017";
    /**
     * Empty means the whole-year figure; "1" to "12" picks the matching month field in
     * generateDefaultData.
     */
    String currentMonth = "";
    /**
     * These flags let the first selection callback of each spinner through without a request, so
     * it does not repeat the load that onCreate starts itself.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;
    Spinner yearSpinner;
    Spinner monthSpinner;
    /**
     * Largest column value from the last chart build; zero means there is nothing to draw.
     */
    int currentMaxHeight = 0;
    TextView monthTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_gwclcs_tj);

//toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //chart点击监听
        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        //标题设置
        TextView tv_title = (TextView) findViewById(R.id.tv_navi_titile);
        tv_title.setText("出动人数统计");

        //intent传递
        Intent intent = getIntent();
        // On recreation, type comes from the saved bundle written in onSaveInstanceState, so
        // loadTjInfo can still pick its key.
        if (savedInstanceState == null)
            type = intent.getStringExtra("type");
        else type = savedInstanceState.getString("type");

        //年数据加载与点击监听
        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Set before the listener is attached; the callback that follows updates currentYear but,
        // because isFirstYearLoad is still true, sends no request.
        yearSpinner.setSelection(1);

        //月份数据
        monthSpinner = (Spinner) findViewById(R.id.sp_month);
        // The month spinner and its label are hidden, but its listener below is still attached.
        monthSpinner.setVisibility(View.GONE);
        monthTV = (TextView) findViewById(R.id.tv_month);
        monthTV.setVisibility(View.GONE);

        //年监听记录
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                String[] year = getResources().getStringArray(R.array.year);
                currentYear = year[position];
                // view can be null when the spinner has no item view, so the colour is only set
                // when one exists.
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstYearLoad)
                    loadTjInfo();
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {
                String[] month = getResources().getStringArray(R.array.month);
                // Strips the suffix so an entry such as "3月" becomes "3", matching the switch
                // cases in generateDefaultData; the "所有" entry is then mapped to "", the
                // whole-year case.
                currentMonth = month[position].replace("月", "");
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                if (month[position].equals("所有")) currentMonth = "";
                if (!isFirstMonthLoad)
                    loadTjInfo();
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//加载数据
        loadTjInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps type across recreation, since the intent path in onCreate is only used on a fresh
        // start.
        outState.putString("type", type);
    }

//统计
    private void loadTjInfo() {
        Map<String, Object> objectMap = new HashMap<>();
        String statisticalTypeKey = "";

        // type must be non-null here; any value other than "safe" or "environment" leaves the key
        // empty and it is still sent.
        if (type.equals("safe")) {
            statisticalTypeKey = "eq";//安全统计
        } else if (type.equals("environment")) {
            statisticalTypeKey = "hc";//环境统计
        }

        //加载进度提示
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        //加载路径保存
        String requestUrl =  MyApplication.mBaseUrlShort + "eq/check/eqcqrs.ashx?year=" + currentYear+"&&zt="+statisticalTypeKey;
        //发起网络请求
        OkHttpUtils
                .postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(objectMap))
                .build()
                .execute(new TjCallback());
    }

//结果放置
    private void generateDefaultData(List<SafeTjBean> safeTjList) {
        // Reset on every build so the maximum and the names describe only the current list.
        currentMaxHeight = 0;
        departNameList.clear();
        int numSubcolumns = 1;

        int numColumns = safeTjList.size();

        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisXValues = new ArrayList<>();
        List<AxisValue> axisYValues = new ArrayList<>();
        Axis axisX = new Axis();

        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<>();
            for (int j = 0; j < numSubcolumns; ++j) {
                SafeTjBean bean = safeTjList.get(i);
                String height = "0";
                // Chooses which field sets the column height; a month value outside these cases
                // leaves "0". Each chosen field must be an integer string, or Integer.parseInt
                // throws. With currentMonth "3" and getM3() returning "5", the column has value 5
                // and label "5".
                switch (currentMonth) {
                    case  "":
                        height = bean.getY();
                        break;
                    case "1":
                        height = bean.getM1();
                        break;
                    case "2":
                        height = bean.getM2();
                        break;
                    case "3":
                        height = bean.getM3();
                        break;
                    case "4":
                        height = bean.getM4();
                        break;
                    case "5":
                        height = bean.getM5();
                        break;
                    case "6":
                        height = bean.getM6();
                        break;
                    case "7":
                        height = bean.getM7();
                        break;
                    case "8":
                        height = bean.getM8();
                        break;
                    case "9":
                        height = bean.getM9();
                        break;
                    case "10":
                        height = bean.getM10();
                        break;
                    case "11":
                        height = bean.getM11();
                        break;
                    case "12":
                        height = bean.getM12();
                        break;
                }
                if (i == 0) {
                    SubcolumnValue v1 = new SubcolumnValue(Integer.parseInt(height), ChartUtils.pickColor());
                    v1.setLabel(height);
                    values.add(v1);
                } else {
                    SubcolumnValue v1 = new SubcolumnValue(Integer.parseInt(height), ChartUtils.pickColor());
                    v1.setLabel(height);
                    values.add(v1);
                }
                // Running maximum across columns: values 0, 3, 7 leave currentMaxHeight at 7.
                if (currentMaxHeight < Integer.parseInt(height))
                    currentMaxHeight = Integer.parseInt(height);
            }

            // The x value equals the list index, so the column index reported on touch also
            // indexes tjBeanList and departNameList.
            axisXValues.add(new AxisValue(i));
            String typeName = safeTjList.get(i).getDictname();
            departNameList.add(typeName);
            // Only the axis label is cut to four characters; departNameList keeps the full name
            // for the detail dialog.
            if (typeName.length() > 4) {
                typeName = typeName.substring(0, 4);
            }
            axisXValues.get(i).setLabel(typeName);


            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);


        }
        // An empty list or all-zero values shows a notice, hides the chart and returns before the
        // axes and data are set, so the chart keeps its previous data.
        if (currentMaxHeight == 0) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("提示")
                    .setMessage("该时间段内没有相关走访信息.")
                    .setPositiveButton("确定", null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        } else chart.setVisibility(View.VISIBLE);


        axisX.setValues(axisXValues);
        data = new ColumnChartData(columns);

//坐标轴设置
        data.setFillRatio(0.65f);
        axisX.setHasLines(false);
        axisX.setTextSize(10);
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis().setHasLines(true);
        data.setAxisYLeft(axisY);

//绘制图表
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);

// 横向拖动，最多只能拖共14个点的距离
        Viewport v = new Viewport(chart.getMaximumViewport());
        // A left edge of -1 leaves a margin before the first column at index 0; the columns beyond
        // the right edge are reached by horizontal scrolling.
        v.left = -1;
        v.right = 14;
        chart.setCurrentViewport(v);
    }


//点击列表具体显示
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            //bean取出
            SafeTjBean bean = tjBeanList.get(columnIndex);
            String info = "";
            // The name comes from departNameList, filled in generateDefaultData, while the
            // monthly, yearly and total figures come from the bean itself.
            info += "姓名: " + departNameList.get(columnIndex) + "\n\n";
            info += "一月：" + bean.getM1() + "次\n\n";
            info += "二月：" + bean.getM2() + "次\n\n";
            info += "三月：" + bean.getM3() + "次\n\n";
            info += "四月：" + bean.getM4() + "次\n\n";
            info += "五月：" + bean.getM5() + "次\n\n";
            info += "六月：" + bean.getM6() + "次\n\n";
            info += "七月：" + bean.getM7() + "次\n\n";
            info += "八月：" + bean.getM8() + "次\n\n";
            info += "九月：" + bean.getM9() + "次\n\n";
            info += "十月：" + bean.getM10() + "次\n\n";
            info += "十一月：" + bean.getM11() + "次\n\n";
            info += "十二月：" + bean.getM12() + "次\n\n";
            info += "全年：" + bean.getY() + "次\n\n";
            info += "总计：" + bean.getZj() + "次\n\n";

            AlertDialog.Builder dialog = new AlertDialog.Builder(SafetyAndEnvironmentTjActivity.this);
            // The title uses currentYear as it is when the column is tapped.
            dialog.setTitle(currentYear + "年出动次数查看")
                    .setMessage(info)
                    .show();

        }

        @Override
        public void onValueDeselected() {

        }
    }

    public class TjCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is read once as a string, logged, then mapped by Gson to SafeTjListBean.
            String data = response.body().string();
            Log.i("info---", data);
            Gson gson = new Gson();
            SafeTjListBean safeTjListBean = gson.fromJson(data, SafeTjListBean.class);
            // This local list shadows the field of the same name; the field is only assigned in
            // onResponse. getRows() must be non-null for the copy loop.
            List<SafeTjBean> tjBeanList = new ArrayList<>();
            for (int i = 0; i < safeTjListBean.getRows().size(); i++) tjBeanList.add(safeTjListBean.getRows().get(i));
            return tjBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Replaces the loading HUD with an error HUD showing an image, then scheduleDismiss
            // closes it.
            ImageView img = new ImageView(SafetyAndEnvironmentTjActivity.this);
            img.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(SafetyAndEnvironmentTjActivity.this)
                    .setCustomView(img)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();


        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The unchecked cast relies on parseNetworkResponse always returning a List of
            // SafeTjBean.
            tjBeanList = (List<SafeTjBean>) response;
            generateDefaultData((List<SafeTjBean>) response);
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }


    /**
     * Posts to the Looper of the calling thread; after 2000 ms the runnable dismisses whatever HUD
     * the hud field holds at that moment, not necessarily the one shown when it was scheduled.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);

    }

}
