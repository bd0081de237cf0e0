/*
 * Shows a one-year line chart of monthly counts fetched from the server. onCreate wires the
 * toolbar, chart and year spinner, then makes the first request; each later year change calls
 * loadTjInfo again. loadTjInfo posts the year as JSON and shows a progress HUD. TjCallback turns
 * the reply into one bean per month, onResponse stores the list in listBean, and generateData
 * rebuilds the chart from it. The hud field is shared: each step dismisses whichever HUD is
 * current, and error paths replace it with a message that scheduleDismiss closes later.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.evmerel.zhhq.Jjfw.Bean.JjfwTjzbBean;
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
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class EnvironmentManageTjSxclzxtActivity extends AppCompatActivity {
    private LineChartView chart;
    private LineChartData data;

    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 12;

    KProgressHUD hud;
    /**
     * Replaced as a whole by onResponse; generateData reads it in order, one entry per month.
     */
    ArrayList<JjfwTjzbBean> listBean = new ArrayList<>();
    Spinner yearSpinner;
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = false;
    private boolean hasLabels = true;
    private boolean isCubic = false;
    private boolean hasLabelForSelected = false;
    private boolean pointsHaveDifferentColor;
    private boolean hasGradientToTransparent = false;
    /**
     * Year sent with each request; the spinner overwrites it with the entry from the year array at
     * the selected position.
     */
    String currentYear ="2017";
    /**
     * Prevents a duplicate request. The spinner reports its initial selection once after the
     * listener is set, and onCreate has already loaded that year, so only the second and later
     * selections reload.
     */
    boolean isFirstYearLoad = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_tj_sxclzxt);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chart = (LineChartView) findViewById(R.id.chart);

        chart.setOnValueTouchListener(new ValueTouchListener());
        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Position 1 is preselected before the listener exists; the first load sends the initial
        // currentYear value rather than this entry.
        yearSpinner.setSelection(1);
        yearSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                String[] typeS = getResources().getStringArray(R.array.year);
                currentYear = typeS[i];
                ((TextView) view).setTextColor(Color.WHITE);//设置颜色
                // 首次选择由onCreate中的加载处理，不重复请求
                if (!isFirstYearLoad)
                    loadTjInfo();
                isFirstYearLoad = false;
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Initial load for the default currentYear; isFirstYearLoad skips the spinner's first
        // callback so this is not repeated.
        loadTjInfo();
    }
    private void loadTjInfo() {
        // The body is a JSON object with a single key, e.g. {"yyear":"2017"}.
        Map<String,String> map = new HashMap();
        map.put("yyear",currentYear);
        // The HUD is not cancellable, so the screen stays blocked until onResponse or onError
        // dismisses it.
        hud =  KProgressHUD.create(EnvironmentManageTjSxclzxtActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = MyApplication.mBaseUrl + "hjbgt.asmx/sxclzxt";


        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new TjCallback() );

    }
    /**
     * Builds the line chart from the loaded monthly counts.
     */
    private void generateData() {

        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Each month becomes a point at x = i with its count as y. sl holds text such as "5.0",
        // which Float.parseFloat reads as 5.0.
        for (int i = 0; i < listBean.size(); ++i) {
            JjfwTjzbBean jjfwTjzbBean = listBean.get(i);
            values.add(new PointValue(i, Float.parseFloat(jjfwTjzbBean.getSl())));
        }

        //In most cased you can call data model methods in builder-pattern-like manner.
        Line line = new Line(values).setColor(ChartUtils.COLOR_BLUE).setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(hasLabels);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(hasPoints);
        // Labels show whole numbers with 件 appended, so a value of 5.0 is drawn as 5件.
        line.setFormatter(new SimpleLineChartValueFormatter(0).setAppendedText("件".toCharArray()));
        lines.add(line);


        // A fresh LineChartData is built on each load, so a year change does not mix in earlier
        // points.
        data = new LineChartData(lines);


        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);

        String[] xaxisLabels = new String[]{"一月", "二月", "三月",
                "四月", "五月", "六月", "七月", "八月", "九月", "十月",
                "十一月", "十二月",};
        //进行x轴的显示处理
        List<AxisValue> xAxisValues = new ArrayList<AxisValue>();
        // X labels are looked up by position in the twelve-month array, so this loop relies on
        // listBean holding at most twelve entries, starting with January.
        for (int i = 0; i < listBean.size(); i++) {
            AxisValue value = new AxisValue(i);
            value.setLabel(xaxisLabels[i]);
            xAxisValues.add(value);
        }
        axisX.setValues(xAxisValues);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        // Zoom is off, but the container scrolls horizontally; scrolling is how months outside the
        // initial viewport are reached.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setLineChartData(data);
        // Adjust the current viewport (visible label count)
        Viewport v = new Viewport(chart.getMaximumViewport());
        // An x range of -1 to 8 leaves a margin before January and fits about nine months on
        // screen.
        v.left = -1;
        v.right = 8;
        chart.setCurrentViewport(v);
    }

    /**
     * Fixes both the maximum and the current viewport to y 0–100 and x 0 to numberOfPoints-1,
     * which is 0–11 for twelve points.
     */
    private void resetViewport() {
        // Reset viewport height range to (0,100)
        final Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 100;
        v.left = 0;
        v.right = numberOfPoints - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    /**
     * Closes the HUD two seconds later. The hud field is read when the runnable runs, so it
     * dismisses whichever HUD is current at that moment.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * 解析每月统计数量
     */
    public class TjCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply is a JSON object whose "d" member is itself a JSON string holding an array
            // of monthly counts, so it is parsed twice.
            Map<String, String> dataMap = new Gson().fromJson(response.body().string(), Map.class);
            String tj = dataMap.get("d");
            ArrayList<Object> tjs = new Gson().fromJson(tj,ArrayList.class);

            // A new local list is built and returned; the activity's listBean is only replaced
            // later, in onResponse.
            ArrayList<JjfwTjzbBean> listBean = new ArrayList<>();
            for (int i = 0; i < tjs.size(); i++) {
                // Gson reads untyped numbers as Double, so an element 5 becomes the string "5.0".
                // Entry i gets the label (i+1)月, so index 0 becomes 1月.
                String sl = String.valueOf(tjs.get(i));
                String month = (i+1)+"月";
                JjfwTjzbBean jjfwTjzbBean = new JjfwTjzbBean();
                jjfwTjzbBean.setSl(sl);
                jjfwTjzbBean.setMonth(month);
                listBean.add(jjfwTjzbBean);
            }
            return listBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            ImageView imageView = new ImageView(EnvironmentManageTjSxclzxtActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading HUD is dismissed before the error HUD is assigned to the same field, so
            // scheduleDismiss closes the new one.
            hud.dismiss();
            hud =  KProgressHUD.create(EnvironmentManageTjSxclzxtActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response",response.toString());
            hud.dismiss();
            // The cast holds because parseNetworkResponse returns an ArrayList of beans.
            // generateData must run after this assignment because it reads the field.
            listBean = (ArrayList<JjfwTjzbBean>) response;
            generateData();
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }
    /**
     * 自定义折线图，数值点监听事件
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        /**
         * Point taps are accepted but trigger nothing.
         */
        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }

    }
}
