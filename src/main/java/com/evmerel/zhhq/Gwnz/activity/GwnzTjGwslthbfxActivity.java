/*
 * Shows, month by month, the item counts for a chosen year next to the year before, with two
 * percentage lines drawn over the columns. onCreate and later spinner changes call loadTjInfo,
 * which shows a spinning HUD and posts the year and kind as JSON. TjCallback unwraps the doubly
 * encoded reply into four list fields. onResponse then calls generateData, which builds the
 * columns and lines from those fields and gives them to the chart. Tapping a column opens a dialog
 * with that month's two counts; a failed request swaps the HUD for an error view that is dismissed
 * two seconds later.
 */
package com.evmerel.zhhq.Gwnz.activity;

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

public class GwnzTjGwslthbfxActivity extends AppCompatActivity {

    /**
     * Each flag skips the reload on its spinner's first onItemSelected call, so that call only
     * updates fields; the fetch at the end of onCreate covers the first load.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;
    Spinner yearSpinner;
    Spinner monthSpinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_gwslthbfx);
        initToolbar();

        lastYearTV = (TextView) findViewById(R.id.tv_last_year);
        currentYearTV = (TextView) findViewById(R.id.tv_current_year);
        // Until the year listener runs, these show the field defaults "2017" and "2018".
        lastYearTV.setText(lastYear);
        currentYearTV.setText(currentYear);

        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Set before the listener is attached; the year shown is then taken from entry 2 of
        // R.array.year when the listener reports the selection.
        yearSpinner.setSelection(2);
        monthSpinner = (Spinner) findViewById(R.id.sp_month);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final String[] years = getResources().getStringArray(R.array.year);
                currentYear = years[i];
                // The previous year is derived by parsing, e.g. "2019" gives "2018", so every
                // entry in R.array.year must be a plain integer or parseInt throws.
                lastYear = String.valueOf(Integer.parseInt(currentYear) - 1);
                currentYearTV.setText(currentYear);
                lastYearTV.setText(lastYear);
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstYearLoad) {
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                final String[] kinds = getResources().getStringArray(R.array.gwnzwjlx);
                // The entry 所有 is sent as an empty kind; any other entry is sent as its text.
                currentKind = kinds[i].equals("所有") ? "" : kinds[i];

                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstMonthLoad) {
                    loadTjInfo();
                }
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        chart = (ComboLineColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());
        // This first request reads currentYear and currentKind as they are at this point.
        loadTjInfo();
    }

    private void initToolbar() {
        final Toolbar tbNavigation = (Toolbar) findViewById(R.id.tb_navigation);
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Class that represents touch listener and show AlertDialog with some information about selected value.
     */
    private class ValueTouchListener implements ComboLineColumnChartOnValueSelectListener {

        /**
         * columnIndex picks the month name and indexes both count lists, relying on column i
         * having been built from index i in generateColumnData.
         */
        @Override
        public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            String[] arr = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
            new AlertDialog.Builder(GwnzTjGwslthbfxActivity.this)
                    .setTitle(arr[columnIndex])
                    .setMessage(currentYear + "年事项数: " + yearArr.get(columnIndex).intValue() + "\n\n" + lastYear + "年事项数: " + lastYearArr.get(columnIndex).intValue()
                    )
                    .show();
        }

        @Override
        public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {

        }

        @Override
        public void onValueDeselected() {

        }
    }

    private ComboLineColumnChartView chart;
    private ComboLineColumnChartData data;

    private int numberOfLines = 2;

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = false;
    private boolean hasLabels = true;
    TextView lastYearTV;
    TextView currentYearTV;
    /**
     * These start empty and are replaced as whole lists by onResponse, so generateData and the tap
     * dialog always read the latest reply.
     */
    ArrayList<Double> yearArr = new ArrayList<Double>();
    ArrayList<Double> lastYearArr = new ArrayList<Double>();
    ArrayList<Double> hbArr = new ArrayList<Double>();
    ArrayList<Double> tbArr = new ArrayList<Double>();
    private String lastYear = "2017";
    private String currentYear = "2018";
    /**
     * An empty kind is what the month spinner sends for its 所有 entry.
     */
    private String currentKind = "";

    public class TjCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body is JSON whose "d" field is itself a JSON string, e.g.
            // {"d":"{\"result\":{...}}"}. The first parse pulls out that string and the second
            // returns its "result" map.
            String s = response.body().string();
            //  返回是c#字符串的格式.这里需要先把它反序列化成Map,再从Map里取出数据
            String d = (String) new Gson().fromJson(s, Map.class).get("d");
            return (Map) new Gson().fromJson(d, Map.class).get("result");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView view = new ImageView(GwnzTjGwslthbfxActivity.this);
            view.setImageResource(R.drawable.error);
            // The loading HUD is dismissed first, then the field is pointed at a new error HUD,
            // which scheduleDismiss closes after 2000 ms.
            hud.dismiss();
            hud = KProgressHUD.create(GwnzTjGwslthbfxActivity.this)
                    .setCustomView(view)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response1111", response.toString());

            Map resultMap = (Map) response;
            // Gson's untyped parsing yields ArrayList for JSON arrays and Double for numbers,
            // which is why these casts hold. A JSON null inside an array becomes a null element.
            lastYearArr = (ArrayList<Double>) resultMap.get("last_year");
            yearArr = (ArrayList<Double>) resultMap.get("year");
            hbArr = (ArrayList<Double>) resultMap.get("hb");
            tbArr = (ArrayList<Double>) resultMap.get("tb");

            // The spinner is closed before the chart is rebuilt from the four lists just stored.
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

    KProgressHUD hud;

    /**
     * Each call creates a new HUD and stores it in hud, which replaces the reference to any
     * earlier one. The posted body is {"yyear": currentYear, "kind": currentKind}.
     */
    private void loadTjInfo() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("yyear", currentYear);
        mMap.put("kind", currentKind);

        hud = KProgressHUD.create(GwnzTjGwslthbfxActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false).setDimAmount(0.5f).show();
        String url = MyApplication.mBaseUrl + "oa_tj.asmx/gwslthbfx";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(mMap))
                .build()
                .execute(new GwnzTjGwslthbfxActivity.TjCallback());
    }

    private void generateData() {

        // Both builders read the list fields directly, so those must already hold the latest
        // reply.
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());

        if (hasAxes) {
            //X轴
            Axis axisX = new Axis();
            //Y轴左边
            Axis axisY = new Axis().setHasLines(true);
            //Y轴右边
            Axis axisY2 = new Axis().setHasLines(true);
            String[] axisValueArr = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};
            List<AxisValue> axisValues = new ArrayList<>();
            // One x-axis label per entry of yearArr, with label i set to month name i. This lines
            // the labels up with the columns at x = 0, 1, 2 ...
            for (int i = 0; i < yearArr.size(); i++) {
                AxisValue value = new AxisValue(i);
                value.setLabel(axisValueArr[i]);
                axisValues.add(value);
            }
            axisX.setValues(axisValues);
            data.setAxisXBottom(axisX);

            data.setAxisYLeft(axisY);

            // Both Y axes draw grid lines; no values are set on them, so the library lays out
            // their ticks.
            data.setAxisYRight(axisY2);
        } else {

            // Only the bottom and left axes are cleared on this branch.
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        chart.setZoomEnabled(false); // 设置放大
        chart.setZoomType(ZoomType.HORIZONTAL); // 允许缩放的方向
        chart.setInteractive(true); // 设置图表是否可以与用户互动。
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL); // 设置图表是可以在容器进行滚动。

        // Data must be set before the viewport, because the maximum viewport read below is worked
        // out from it.
        chart.setComboLineColumnChartData(data);

        // 设置点的初始可见区域
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1;
        v.right = 8;
        chart.setCurrentViewport(v);
    }

    /**
     * Generates lines.
     */
    private LineChartData generateLineData() {

        List<Line> lines = new ArrayList<Line>();

        for (int i = 0; i < numberOfLines; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            Line line = new Line(values);

            // Null entries are skipped but x stays the month index j, so a missing month leaves a
            // gap instead of shifting the later points left.
            if (i == 0) {
                for (int j = 0; j < tbArr.size(); j++) {
                    if (tbArr.get(j) != null) {
                        values.add(new PointValue(j, tbArr.get(j).floatValue()));
                    }
                }
                line.setColor(ChartUtils.COLOR_RED);
            } else if (i == 1) {
                for (int j = 0; j < hbArr.size(); j++) {
                    if (hbArr.get(j) != null) {
                        values.add(new PointValue(j, hbArr.get(j).floatValue()));
                    }
                }
                line.setColor(ChartUtils.COLOR_VIOLET);
            }

            line.setCubic(isCubic);
            line.setHasLabels(hasLabels);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            // Point labels get two decimal places and a trailing percent sign, e.g. 12.5 is shown
            // as 12.50%.
            line.setFormatter(new SimpleLineChartValueFormatter(2).setAppendedText("%".toCharArray()));
            lines.add(line);
        }

        LineChartData lineChartData = new LineChartData(lines);

        return lineChartData;

    }


    /**
     * Generates columns and subcolumns.
     */
    private ColumnChartData generateColumnData() {

        List<Column> columns = new ArrayList<Column>();

        List<SubcolumnValue> values;
        // Builds one column per entry of yearArr. lastYearArr is read at the same index, so it
        // needs at least as many entries, and none may be null, since doubleValue is called on
        // each.
        for (int i = 0; i < yearArr.size(); ++i) {

            values = new ArrayList<SubcolumnValue>();
            // Each column holds two subcolumns in a fixed order: last year in green first, then
            // the current year in blue.
            for (int j = 0; j < 2; ++j) {
                if (j == 0) {
                    values.add(new SubcolumnValue((float) lastYearArr.get(i).doubleValue(), ChartUtils.COLOR_GREEN));
                } else if (j == 1) {
                    values.add(new SubcolumnValue((float) yearArr.get(i).doubleValue(), ChartUtils.COLOR_BLUE));
                }
            }

            Column column = new Column(values);
            // Labels show each subcolumn's value above its bar.
            column.setHasLabels(true);
            columns.add(column);

        }

        return new ColumnChartData(columns);
    }

    private void scheduleDismiss() {
        // The Handler is tied to the looper of the thread that calls this, here the one running
        // onError.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // This dismisses whatever HUD the field holds after 2000 ms, which is the error
                // HUD unless a new load has replaced it by then.
                hud.dismiss();
            }
        }, 2000);
    }
}
