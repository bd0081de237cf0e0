/*
 * Shows a month-by-month comparison for one kind of item: paired columns with last year's and this
 * year's counts, plus two percentage lines built from the tb and hb series. onCreate wires the
 * year and kind spinners and sends the first request. Each later spinner change calls loadTjInfo
 * again, which shows a loading HUD and posts the year and kind as JSON. TjCallback parses the
 * reply, stores the four series in the shared ArrayList fields, and generateData rebuilds the
 * whole combo chart from them. The touch listener and both generators read those same fields, so
 * they must be replaced before generateData runs.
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

public class MssqTjTbsythbfxActivity extends AppCompatActivity {

    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;

    KProgressHUD hud;
    TextView lastYearTV;
    TextView currentYearTV;

    Spinner yearSpinner;
    Spinner kindSpinner;

    /**
     * Spinners report their initial selection once after layout. These flags let that first
     * callback update state without sending a second request, because onCreate already calls
     * loadTjInfo.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstKindLoad = true;

    /**
     * Monthly series filled from the server reply: yearArr and lastYearArr give the column
     * heights, and tbArr and hbArr give the red and violet percentage lines. Index i is month i,
     * so 0 is the first month.
     */
    ArrayList<Double> yearArr = new ArrayList<Double>();
    ArrayList<Double> lastYearArr = new ArrayList<Double>();
    ArrayList<Double> hbArr = new ArrayList<Double>();
    ArrayList<Double> tbArr = new ArrayList<Double>();

    /**
     * Defaults used by the request sent from onCreate. The year listener keeps lastYear one below
     * currentYear.
     */
    private String lastYear = "2016";
    private String currentYear = "2017";
    private String currentKind = "科教文卫";

    /**
     * Chart switches read by generateData and generateLineData. numberOfLines of 2 matches the two
     * branches in generateLineData; a larger value would add lines with no points.
     */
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
        setContentView(R.layout.activity_mssq_tbsythbfx);
        Toolbar tb = (Toolbar)findViewById(R.id.tb_navigation);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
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
        // Selects the second entry of R.array.year before the listener is attached. The initial
        // callback then copies that entry into currentYear and the labels without reloading.
        yearSpinner.setSelection(1);
        kindSpinner = (Spinner) findViewById(R.id.sp_month);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String years[] = getResources().getStringArray(R.array.year);
                currentYear = years[i];
                // Derives the comparison year, e.g. "2018" gives 2018 - 1 = 2017, shown as "2017".
                // The array entry must parse as an integer.
                lastYear = String.valueOf(Integer.parseInt(currentYear) - 1);
                currentYearTV.setText(currentYear);
                lastYearTV.setText(lastYear);
                // view is null when the spinner has no row view yet, so the white text is applied
                // only when a row view exists.
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstYearLoad){
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        kindSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String kinds[] = getResources().getStringArray(R.array.mssytype);
                currentKind = kinds[i];
                if (view != null) ((TextView) view).setTextColor(Color.WHITE);
                // Only changes after the initial callback reload. A kind change keeps the current
                // year pair.
                if (!isFirstKindLoad){
                    loadTjInfo();
                }
                isFirstKindLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        chart = (ComboLineColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        // The first load uses the field defaults for year and kind.
        loadTjInfo();
    }


    /**
     * Sends yyear and kind as a JSON body to the tbsxthbfx service. The HUD is kept in hud so
     * TjCallback can dismiss it on success or replace it with an error HUD. It is not cancellable,
     * so the screen stays blocked until a callback runs.
     */
    private void loadTjInfo(){
        Map<String,String> map = new HashMap<>();
        map.put("yyear", currentYear);
        map.put("kind", currentKind);
        hud = KProgressHUD.create(MssqTjTbsythbfxActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url =MyApplication.mBaseUrl + "zwjh.asmx/tbsxthbfx";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new TjCallback());
    }



    private void generateData() {

        // Columns and lines are built from the current array fields, so call this only after
        // onResponse has replaced them.
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            Axis axisY2 = new Axis().setHasLines(true);
            String xValues[] = {"一月","二月","三月","四月","五月","六月","七月","八月","九月","十月","十一月","十二月"};
            List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
            // Adds one x label per entry in yearArr, taken from the twelve names above. yearArr
            // may therefore hold at most twelve entries.
            for (int i = 0; i < yearArr.size(); i++) {
                AxisValue axisValue = new AxisValue((float)i);
                axisValue.setLabel(xValues[i]);
                mAxisXValues.add(axisValue);
            }
            axisX.setValues(mAxisXValues);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setAxisYRight(axisY2);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // Zoom is off, so the horizontal zoom type has no effect until zoom is enabled. Horizontal
        // container scrolling lets horizontal drags reach the chart when it sits inside a
        // scrolling parent.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setComboLineColumnChartData(data);
        // Starts from the full data range and narrows x to -1..8, so roughly the first eight
        // months show at once with a margin on the left. The remaining months are reached by
        // dragging.
        Viewport port = new Viewport(chart.getMaximumViewport());
        port.left = -1;
        port.right = 8;
        chart.setCurrentViewport(port);
    }


    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            String xValues[] = {"一月","二月","三月","四月","五月","六月","七月","八月","九月","十月","十一月","十二月"};
            new AlertDialog.Builder(MssqTjTbsythbfxActivity.this).setTitle(xValues[columnIndex]).setMessage(currentYear + "年事项数: " +yearArr.get(columnIndex).intValue() + "\n\n" + lastYear + "年事项数: " +lastYearArr.get(columnIndex).intValue() ).show();
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * Builds the two percentage lines: index 0 is the red tb series and index 1 is the violet hb
     * series.
     */
    private LineChartData generateLineData() {

        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < numberOfLines; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            Line line = new Line(values);
            if (i == 0){
                for (int j = 0; j < tbArr.size(); ++j) {
                    // JSON nulls arrive as null entries and are skipped. The x value stays j, so
                    // every remaining point keeps its month position.
                    if (tbArr.get(j) != null){
                        values.add(new PointValue(j, tbArr.get(j).floatValue()));
                    }
                }
                line.setColor(ChartUtils.COLOR_RED);
            }else if (i == 1){
                for (int j = 0; j < hbArr.size(); ++j) {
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
            // Labels show two decimals followed by a percent sign, e.g. 12.5 prints as 12.50%.
            line.setFormatter(new SimpleLineChartValueFormatter(2).setAppendedText("%".toCharArray()));
            lines.add(line);
        }
        LineChartData lineChartData = new LineChartData(lines);
        return lineChartData;
    }

    /**
     * Builds one column per month with two bars: last year (green) first, then current year
     * (blue). lastYearArr must be at least as long as yearArr.
     */
    private ColumnChartData generateColumnData() {
        int numColumns = yearArr.size();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < 2; ++j) {
                if (j == 0){
                    values.add(new SubcolumnValue(lastYearArr.get(i).floatValue(), ChartUtils.COLOR_GREEN));
                }else if (j == 1){
                    values.add(new SubcolumnValue(yearArr.get(i).floatValue(), ChartUtils.COLOR_BLUE));
                }
            }
            Column column = new Column(values);
            column.setHasLabels(true);
            columns.add(column);
        }
        ColumnChartData columnChartData = new ColumnChartData(columns);
        return columnChartData;
    }


    public class TjCallback extends Callback<Object> {
        //在子线程 返回解析好了的数据对象
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply is an object whose d member is itself a JSON string. It is therefore
            // parsed twice: first the envelope, then d, from which the result member is taken.
            String result = response.body().string();
            Map<String,String> resultMap = new Gson().fromJson(result, Map.class);
            result = resultMap.get("d");
            Map<String,Object> info_rb_Map = new Gson().fromJson(result, Map.class);
            // Gson's untyped Map parsing turns JSON arrays into ArrayList and numbers into Double,
            // which the casts in onResponse rely on.
            Map<String,Object> info_uah_Map = (Map<String,Object>)info_rb_Map.get("result");
            return info_uah_Map;
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(MssqTjTbsythbfxActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading HUD is dismissed first, then an error HUD is stored in the same field,
            // so scheduleDismiss closes the error HUD after its delay.
            hud.dismiss();
            hud = KProgressHUD.create(MssqTjTbsythbfxActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response1111",response.toString());
            Map<String,Object> info = (Map<String,Object>)response;
            // Replaces every series wholesale, so values from an earlier reply are discarded
            // before generateData redraws.
            lastYearArr = (ArrayList<Double>) info.get("last_year");
            yearArr = (ArrayList<Double>) info.get("year");
            hbArr = (ArrayList<Double>) info.get("hb");
            tbArr = (ArrayList<Double>) info.get("tb");
            // The loading HUD closes before the chart is rebuilt from the new fields.
            hud.dismiss();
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
     * Posts to a Handler bound to the calling thread's looper. The runnable reads hud when it
     * fires 2000 ms later, so it closes whichever HUD the field holds at that moment.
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
