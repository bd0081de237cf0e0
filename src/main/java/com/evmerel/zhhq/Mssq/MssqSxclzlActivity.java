/*
 * Shows monthly figures for a chosen year next to the year before, as a combined column and line
 * chart. onCreate wires the toolbar, year spinner and chart, then calls loadTjInfo, which posts
 * the year as JSON under a blocking progress HUD. TjCallback unwraps the reply into a map, and
 * onResponse stores its four series in the activity's list fields before generateData rebuilds the
 * chart from them. Those lists are shared state: the column tap listener also reads them to fill
 * its dialog. A failed request swaps the loading HUD for an error HUD that scheduleDismiss closes
 * two seconds later.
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
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MssqSxclzlActivity extends AppCompatActivity {
    Spinner yearSpinner;
    Spinner monthSpinner;
    TextView currentYearTV;
    TextView lastYearTV;
    KProgressHUD hud;
    /**
     * Guards against the spinner's own first selection callback, which arrives after layout with
     * the initial position; onCreate already starts a load, so only later user picks reload.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;
    //数据
    ArrayList<Double> yearArr = new ArrayList<>();
    ArrayList<Double> lastYearArr = new ArrayList<>();
    ArrayList<Double> hbArr = new ArrayList<>();
    ArrayList<Double> tbArr = new ArrayList<>();
    //图
    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;

    /**
     * Starting labels and request year until the spinner reports a selection.
     */
    private String lastYear = "2016";
    private String currentYear = "2017";
    private int numberOfLines = 2;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = false;
    private boolean hasLabels = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_tj_sxclzl);
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lastYearTV = (TextView) findViewById(R.id.tv_last_year);
        currentYearTV = (TextView) findViewById(R.id.tv_current_year);
        lastYearTV.setText(lastYear);
        currentYearTV.setText(currentYear);

        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Picks the second entry of the year array; the resulting callback only updates the labels
        // because isFirstYearLoad is still true.
        yearSpinner.setSelection(1);
        monthSpinner = (Spinner) findViewById(R.id.sp_month);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] arr = getResources().getStringArray(R.array.year);
                currentYear = arr[position];
                // The comparison year is one less than the selected one, e.g. "2017" gives 2016
                // and then "2016"; a non-numeric array entry would make parseInt throw.
                lastYear = String.valueOf(Integer.parseInt(currentYear) - 1);
                currentYearTV.setText(currentYear);
                lastYearTV.setText(lastYear);
                // view can be null here, so the colour change is skipped in that case.
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);

                // Later selections refetch for the new year, which replaces the chart data.
                if (!isFirstYearLoad){
                    loadTjInfo();
                }

                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chart = (ComboLineColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        loadTjInfo();
    }
    private void loadTjInfo(){
        Map<String,String> map = new HashMap<>();
        // The service expects the selected year under the key "yyear", sent as a JSON object body.
        map.put("yyear",currentYear);
        // Any earlier HUD is closed, and a new loading HUD is created and shown for every call.
        if(hud != null)
            hud.dismiss();
        hud = KProgressHUD.create(MssqSxclzlActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();


        String url = MyApplication.mBaseUrl + "zwjh.asmx/sxclzl";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new TjCallback());
    }
    public class TjCallback extends Callback<Object> {

        @Override
        public void onBefore(Request request,int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public Object parseNetworkResponse(Response response,int id) throws Exception {
            // The reply is a JSON object whose "d" member is itself a JSON string, so it is parsed
            // twice and the inner "result" object is handed on to onResponse.
            String resultStr= response.body().string();
            // With Map.class, Gson yields maps, ArrayLists and Doubles for JSON objects, arrays
            // and numbers, which is why onResponse can cast the series to ArrayList<Double>; JSON
            // nulls stay null inside the lists.
            Map<String,Object> map = new Gson().fromJson(resultStr, Map.class);
            String ns = (String) map.get("d");
            Map<String,Map<String,Object>> resultMap = new Gson().fromJson(ns, Map.class);
            Map<String,Object> nsMap = resultMap.get("result");
            return nsMap;
        }

        @Override
        public void onError(Call call,Exception e,int id) {
            e.printStackTrace();
            ImageView errView = new ImageView(MssqSxclzlActivity.this);
            errView.setImageResource(R.drawable.error);
            // Closes the loading HUD so the error HUD replaces it instead of stacking on top.
            hud.dismiss();
            hud = KProgressHUD.create(MssqSxclzlActivity.this)
                    .setCustomView(errView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response,int id) {
            Log.i("Response1111",response.toString());
            Map<String,Object> nsMap = (Map<String, Object>) response;
            // Keys map to last year's and this year's monthly values and the two percentage series
            // tb and hb; a missing key leaves that field null.
            lastYearArr = (ArrayList<Double>)nsMap.get("last_year");
            yearArr = (ArrayList<Double>)nsMap.get("year");
            hbArr = (ArrayList<Double>)nsMap.get("hb");
            tbArr = (ArrayList<Double>)nsMap.get("tb");

            // The loading HUD goes away before drawing; generateData must run after all four
            // fields are assigned because it reads each of them.
            hud.dismiss();
            generateData();
        }

    }
    /**
     * 生成图数据
     */
    private void generateData(){
        //新建图数据
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());
        //判断是否有x、y轴
        if (hasAxes) {
            // Bottom axis labels months, and both left and right Y axes draw grid lines.
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            Axis axisYRight = new Axis().setHasLines(true);
            // yearArr must hold at most 12 entries or the lookup below runs past the array.
            String[] axisXValuesArr = {"一月", "二月", "三月", "四月", "五月", "六月",
                    "七月", "八月", "九月", "十月", "十一月", "十二月"};
            List<AxisValue> axisXValues = new ArrayList<AxisValue>();
            // Labels follow yearArr's length, using index i as the x value so they line up with
            // column i and with point x = j in the lines.
            for (int i = 0; i < yearArr.size(); ++i) {
                AxisValue axisValue = new AxisValue(i);
                axisValue.setLabel(axisXValuesArr[i]);
                axisXValues.add(axisValue);
            }
            axisX.setValues(axisXValues);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setAxisYRight(axisYRight);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // Pinch zoom is off, but horizontal container scrolling lets the user pan across months.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        //设置图的上下左右移动
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //将数据加入图
        chart.setComboLineColumnChartData(data);
        // The maximum viewport is read after the data is set, so its height fits the values; only
        // the horizontal window is narrowed.
        Viewport v = new Viewport(chart.getMaximumViewport());
        // A window from x = -1 to 8 shows roughly the first eight months of twelve at once; the
        // rest is reached by scrolling.
        v.left = -1;
        v.right = 8;
        chart.setCurrentViewport(v);
    }

    /**
     * 生成柱状数据
     * @return
     */
    private ColumnChartData generateColumnData() {
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        // One column per month with two subcolumns: index 0 is last year (green), index 1 is this
        // year (blue); lastYearArr needs a non-null value at every index below yearArr's size.
        for (int i = 0; i < yearArr.size(); ++i) {
            values = new ArrayList<>();
            for (int j = 0; j < 2; ++j) {
                if (j == 0) {
                    values.add(new SubcolumnValue(lastYearArr.get(i).floatValue(), ChartUtils.COLOR_GREEN));
                } else if (j == 1) {
                    values.add(new SubcolumnValue(yearArr.get(i).floatValue(), ChartUtils.COLOR_BLUE));
                }
            }

            Column column = new Column(values);
            // Each bar shows its value as a label.
            column.setHasLabels(true);
            columns.add(column);
        }
        return new ColumnChartData(columns);
    }

    /**
     * 生成线性数据
     * @return
     */
    private LineChartData generateLineData() {

        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            Line line = new Line(values);

            if (i == 0) {
                for (int j = 0; j <tbArr.size(); ++j) {
                    // Null months are skipped but x stays j, so gaps keep month alignment, e.g.
                    // [1.5, null, 2.0] gives points at x 0 and 2.
                    if (tbArr.get(j) != null){
                        values.add(new PointValue(j, tbArr.get(j).floatValue()));
                    }
                }
                line.setColor(ChartUtils.COLOR_RED);
            }else if (i == 1){
                for (int j = 0; j <hbArr.size(); ++j) {
                    if (hbArr.get(j) != null){
                        values.add(new PointValue(j, hbArr.get(j).floatValue()));
                    }
                }
                line.setColor(ChartUtils.COLOR_VIOLET);
            }

            line.setCubic(isCubic);
            line.setHasLabels(hasLabels);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            char[] chars = {'%'};//图标中的数据添加%
            // Point labels show two decimals plus a percent sign, so 12.5 reads "12.50%".
            line.setFormatter(new SimpleLineChartValueFormatter(2).setAppendedText(chars));
            lines.add(line);
        }

        LineChartData lineChartData = new LineChartData(lines);
        return lineChartData;

    }

    /**
     * Only column taps react; point taps and deselection do nothing.
     */
    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex,
                                          SubcolumnValue value) {
            String[] axisXValuesArr = {"一月", "二月", "三月", "四月", "五月", "六月",
                    "七月", "八月", "九月", "十月", "十一月", "十二月"};
            // columnIndex picks the month name and both yearly values; intValue drops the
            // fraction, so 7.0 shows as 7, and the tapped subcolumn does not change the message.
            new AlertDialog.Builder(MssqSxclzlActivity.this)
                    .setTitle(axisXValuesArr[columnIndex])
                    .setMessage(currentYear+"年事项数: "+yearArr.get(columnIndex).intValue()+"\n\n"+lastYear+"年事项数: "+lastYearArr.get(columnIndex).intValue())
                    .show();
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }

    }
    /**
     * Closes whatever HUD the field holds after 2000 ms; if a new load has replaced it by then,
     * that newer HUD is the one dismissed.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
}
