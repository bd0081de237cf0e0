/*
 * Shows a column chart of per-month counts for a year picked in a spinner, fetched from a web
 * service. onCreate wires up the toolbar, the chart and two spinners, then starts the first load;
 * later spinner changes reload through loadTjInfo. TjCallback parses the reply into a bean list
 * and hands it to generateDefaultData, which rebuilds the columns, the axis labels and
 * departNameList together. The hud field is shared: loadTjInfo creates it, and onResponse, onError
 * and scheduleDismiss dismiss whichever instance it holds at that moment.
 */
package com.evmerel.zhhq.Mssq;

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
import com.evmerel.zhhq.Mssq.Bean.MssqDysxslBean;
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
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MssqDysxslActivity extends AppCompatActivity {
    private ColumnChartView chart;
    private ColumnChartData data;
    KProgressHUD hud;
    Spinner yearSpinner;
    Spinner monthSpinner;
    TextView zhtjTV;
    /**
     * Holds the full label of each column in column order, so index i here matches column index i
     * in the chart; it is cleared and refilled on every chart rebuild.
     */
    List<String> departNameList = new ArrayList<>();

    String currentYear = "2017";
    String currentMonth = "";
    /**
     * These flags let the first onItemSelected call of each spinner pass without a reload, since
     * Android reports the initial selection when the spinner is laid out and onCreate already
     * calls loadTjInfo once.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;

    /**
     * Largest count in the most recent data set; generateDefaultData resets it to zero first, and
     * zero after the scan means there is nothing to plot.
     */
    int currentMaxHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_dysxcl);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Preselects the second entry of the year array before the listener is attached; the
        // listener's first callback then copies that entry into currentYear.
        yearSpinner.setSelection(1);
        monthSpinner = (Spinner) findViewById(R.id.sp_month);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               String[]  yearArray = getResources().getStringArray(R.array.year);
                currentYear = yearArray[position];
                // The view can be null when the callback fires before a row view exists, so the
                // colour change is guarded.
                if (view != null) ((TextView)view).setTextColor(Color.WHITE);
                if (!isFirstYearLoad) {
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] monthArray = getResources().getStringArray(R.array.month);
                // An entry such as 3月 becomes 3; the next check then replaces the result with an
                // empty string for the 所有 entry.
                currentMonth = monthArray[position].replace("月", "");
                if (monthArray[position].equals("所有")) {
                    currentMonth = "";
                }
                if (!isFirstMonthLoad) {
                    loadTjInfo();
                }
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This is the only request made at startup, because the first callback from each spinner
        // skips loading.
        loadTjInfo();

    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before
     * truncation: at density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21.
     */
    public int Dp2Px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of Dp2Px with the same rounding: at density 3.0, 44 px gives 14.67 + 0.5 = 15.17, so
     * 15.
     */
    public int Px2Dp(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Each call shows a fresh non-cancellable loading HUD, overwriting the hud field, and posts
     * the selected year as a JSON body of the form {"yyear": year}; a new TjCallback handles the
     * reply.
     */
    private void loadTjInfo() {
        Map<String,String> params = new HashMap<>();
        params.put("yyear", currentYear);
        hud = KProgressHUD.create(MssqDysxslActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = MyApplication.mBaseUrl + "zwjh.asmx/tj2";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new TjCallback());
    }
    /**
     * 生成柱状图数据
     * */
    private void generateDefaultData(List<MssqDysxslBean> mList) {
        // Both the maximum and the label list are reset so a rebuild never mixes in values from an
        // earlier load.
        currentMaxHeight = 0;
        departNameList.clear();

        // Each column holds exactly one subcolumn, so the inner loop runs once per bean and adds
        // one axis label per column.
        int numSubcolumns = 1;
        int numColumns = mList.size();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        Axis axisX = new Axis();

        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                MssqDysxslBean bean = mList.get(i);
                if (i == 0) {
                    // The count arrives as a string; a value that is not a plain integer makes
                    // parseInt throw and aborts the whole rebuild.
                    SubcolumnValue value =new SubcolumnValue(Integer.parseInt(bean.getSl()), ChartUtils.pickColor());
                    value.setLabel(bean.getSl());
                    values.add(value);
                } else {
                    SubcolumnValue value =new SubcolumnValue(Integer.parseInt(bean.getSl()), ChartUtils.pickColor());
                    value.setLabel(bean.getSl());
                    values.add(value);
                }

                if (currentMaxHeight < Integer.parseInt(bean.getSl())) {
                    currentMaxHeight = Integer.parseInt(bean.getSl());
                }

                // The axis value's position is the column index i, which is how the chart pairs
                // each label with its column.
                AxisValue value = new AxisValue(i);
                String departName = bean.getMonth()+"月";
                departNameList.add(departName);

                // Labels longer than four characters are cut for the axis, while departNameList
                // keeps the full text for the touch dialog; a label like 12月 has three characters
                // and passes unchanged.
                if (departName.length() > 4) {
                    departName = departName.substring(0,4);
                }
                value.setLabel(departName);
                axisValues.add(value);
            }
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        // Reached when the list is empty or every count is zero or below; the chart is hidden and
        // keeps its previous data, and a dialog says that no items were completed.
        if (currentMaxHeight == 0) {
            new AlertDialog.Builder(MssqDysxslActivity.this)
                    .setTitle("提示")
                    .setMessage("该时间段内所有单位都没有办结事项.")
                    .setPositiveButton("确定", null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }else {
            chart.setVisibility(View.VISIBLE);
        }
        axisX.setValues(axisValues);

        data = new ColumnChartData(columns);

        data.setFillRatio(0.65f);

        axisX.setHasLines(false);
        axisX.setTextSize(10);
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis().setHasLines(true);
        data.setAxisYLeft(axisY);

        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);

        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        chart.setColumnChartData(data);
        // Starts from the full data range and narrows the horizontal window to x from -1 to 14,
        // leaving one unit of margin before column 0; columns beyond that are reached by
        // scrolling.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1;
        v.right = 14;
        chart.setCurrentViewport(v);
    }

    /**
     * Opens a dialog for the touched column, using columnIndex to look up the full month label in
     * departNameList and showing the value truncated to an int.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            AlertDialog dialog = new AlertDialog.Builder(MssqDysxslActivity.this)
                    .setTitle("")
                    .setMessage("月份: "+departNameList.get(columnIndex)+"\n\n办结数: "+(int)value.getValue()+"件")
                    .show();
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * Turns the HTTP reply into a List of MssqDysxslBean; whatever parseNetworkResponse returns is
     * what onResponse receives.
     */
    public class TjCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            // The body is a JSON object whose d member is itself a string of JSON, so it is parsed
            // twice: first to reach d, then into a JSONObject holding the list array.
            String jsoStr= response.body().string();
            Map<String, String> map = new Gson().fromJson(jsoStr, Map.class);
            String dStr = map.get("d");

            JSONObject dJson = new JSONObject(dStr);

            JSONArray array = dJson.getJSONArray("list");

            List<MssqDysxslBean> mList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                // Each array element is serialised again and mapped onto the bean by Gson, one
                // bean per element in array order, which becomes column order.
                MssqDysxslBean obj = new Gson().fromJson(object.toString(), MssqDysxslBean.class);
                mList.add(obj);
            }
            return mList;
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            e.printStackTrace();
            // The loading HUD is dismissed and replaced by a non-cancellable error HUD with an
            // error image, and hud now points at the new instance.
            ImageView errorImage = new ImageView(MssqDysxslActivity.this);
            errorImage.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(MssqDysxslActivity.this)
                    .setCustomView(errorImage)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            // The user cannot cancel the error HUD, so this timed dismissal is what removes it.
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id)
        {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The cast holds because parseNetworkResponse either throws or returns a List of
            // beans.
            List<MssqDysxslBean> mList = (List<MssqDysxslBean>) response;
            generateDefaultData(mList);
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }

    /**
     * After 2000 ms this dismisses whatever HUD the hud field refers to when the runnable runs,
     * which is not necessarily the one shown when it was scheduled; the Handler posts to the
     * calling thread's looper.
     */
    private void scheduleDismiss()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

}
