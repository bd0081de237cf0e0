/*
 * Shows an asset-statistics column chart for one company or for all companies, filtered by a year
 * and a unit chosen in two spinners. onCreate reads the company name from the saved state or the
 * intent, sets up the toolbar, chart and spinners, fills the eight column titles and calls
 * loadTjInfo. loadTjInfo posts year, unit and company as JSON under a progress HUD. TjCallback
 * splits the comma-separated "d" field of the reply into strings and passes them to
 * generateSubcolumnsData, which draws them with the matching titles on the X axis. Touching a
 * column opens a dialog that reads the same index from totalTjBeanList and qyColumnNameList.
 */
package com.evmerel.zhhq.Jjfw;

import android.content.Intent;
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

public class JjfwQyzctjActivity extends AppCompatActivity {
    Spinner yearSpinner, tjdwSpinner;
    String companyName = "";
    /**
     * Column titles in the order the server returns its values; index i labels the i-th value and
     * also titles the touch dialog for column i.
     */
    List<String> qyColumnNameList = new ArrayList<>();
    /**
     * Raw value strings of the last reply, kept so the touch dialog shows the amount exactly as
     * sent rather than the parsed float.
     */
    List<String> totalTjBeanList = new ArrayList<>();
    /**
     * Used by the request made at the end of onCreate; the year spinner's first selection event
     * later overwrites it without reloading.
     */
    String currentYear = "2015";
    /**
     * Stays true until the year spinner's first selection event, which only records the year, so
     * the initial selection does not send a second request.
     */
    boolean isFirstYearLoad = true;
    String currentTjdw = "人民币";//统计单位
    boolean isFirstTjdwLoad = true;
    /**
     * Largest value, rounded up to an int; if it is still 0 after parsing, the chart is hidden and
     * a no-data dialog is shown instead.
     */
    int currentMaxHeight = 0;//当前最大高度
    KProgressHUD hud;
    private ColumnChartView chart;
    private ColumnChartData data;
    /**
     * Listener that shows a dialog with the amount of the touched column.
     */
    private ValueTouchListener valueTouchListener = new ValueTouchListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_qyzctj);
        Intent intent = getIntent();

        //恢复的都是 onSaveInstanceState 方法中保存的值

        if (savedInstanceState == null) {
            companyName = intent.getStringExtra("companyName");
        } else {
            // The saved value takes priority; the intent extra is only the fallback when the
            // bundle lacks the key.
            companyName = savedInstanceState.getString("companyName", intent.getStringExtra("companyName"));
        }
        /**
         * 设置标题
         */
        TextView tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        // "所有" marks the all-companies case; loadTjInfo sends it to the server as an empty company
        // name.
        if (companyName.equals("所有")) {
            tvTitle.setText("所有企业资产统计");
        } else {
            tvTitle.setText(companyName + " 资产统计");
        }
        /**
         * 设置工具栏
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(valueTouchListener);

        //下拉列表
        /**
         * 设置左侧spinner
         */
        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        yearSpinner.setSelection(3);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes R.array.jjfwyear, so that array must list the same entries,
                // in the same order, as the spinner.
                String[] yearstr = getResources().getStringArray(R.array.jjfwyear);
                currentYear = yearstr[position];
                ((TextView) view).setTextColor(0xffffffff);
                if (!isFirstYearLoad) {
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        /**
         * 设置右侧spinner
         */
        tjdwSpinner = (Spinner) findViewById(R.id.sp_money_type);
        tjdwSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                String[] tjdwstr = getResources().getStringArray(R.array.tjdw);
                // Same rule as the year spinner: position indexes R.array.tjdw, and the chosen
                // text is sent as tj_type and shown in the touch dialog.
                currentTjdw = tjdwstr[position];
                ((TextView) view).setTextColor(0xffffffff);
                if (!isFirstTjdwLoad) {
                    loadTjInfo();
                }
                isFirstTjdwLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Eight titles; generateSubcolumnsData looks up qyColumnNameList.get(i) for each returned
        // value, so the reply must follow this order.
        qyColumnNameList.add("注册资本");
        qyColumnNameList.add("资产总额");
        qyColumnNameList.add("固定资产");
        qyColumnNameList.add("所有者权益");
        qyColumnNameList.add("工业总产值");
        qyColumnNameList.add("主营业务收入");
        qyColumnNameList.add("利税总额");
        qyColumnNameList.add("利润总额");
        loadTjInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the company name survives recreation; year and unit return to their field defaults.
        savedInstanceState.putString("companyName", companyName);
    }

    /**
     * 让对话框消失
     */
    private void scheduleDismiss() {
        // Reads the hud field when the delay ends, so the HUD dismissed after two seconds is
        // whichever one the field holds at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    private void loadTjInfo() {
        // Cleared before the request; onResponse then assigns a new list rather than refilling
        // this one.
        totalTjBeanList.clear();
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("year", currentYear);
        paraMap.put("tj_type", currentTjdw);
        // An empty name asks for all companies.
        paraMap.put("companyName", companyName.equals("所有") ? "" : companyName);
        Log.i("currentyear", currentYear + "," + currentTjdw);
        // Non-cancellable, so it blocks the screen until onResponse or onError dismisses it; each
        // call creates a new HUD and overwrites the field.
        hud = KProgressHUD.create(JjfwQyzctjActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
        String url = MyApplication.mBaseUrl + "jjfw.asmx/tj_qyzc";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paraMap)).build().execute(new TjCallback());
    }

    public class TjCallback extends Callback<Object> {

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String respnoseStr = response.body().string();
            // Gson parses the body into a map, and the payload is the string under "d", e.g.
            // {"d":"120.5,80,0"} gives "120.5,80,0".
            Map<String, String> responseData = new Gson().fromJson(respnoseStr, Map.class);
            String resultStr = responseData.get("d");
            Log.i("respnoseStr", resultStr + "hahaha");
            List<String> resultList = new ArrayList<>();
            // String.split drops trailing empty strings, so "1,2,," yields two entries; the
            // strings are kept untrimmed.
            String[] resultArray = resultStr.split(",");
            for (int i = 0; i < resultArray.length; i++) {
                resultList.add(resultArray[i]);
            }

            return resultList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView errorView = new ImageView(JjfwQyzctjActivity.this);
            errorView.setImageResource(R.drawable.error);
            // The loading HUD is dismissed before the field is replaced; otherwise it would stay
            // on screen with no reference left to close it.
            hud.dismiss();
            hud = KProgressHUD.create(JjfwQyzctjActivity.this).setCustomView(errorView)
                    .setLabel("数据加载错误!").setDimAmount(0.5f).setCancellable(false)
                    .show();
            // The error HUD is not cancellable, so this timed dismissal is what removes it.
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The object is the List<String> built in parseNetworkResponse.
            totalTjBeanList = (List<String>) response;
            generateSubcolumnsData(totalTjBeanList);
        }
    }

    /**
     * Generates one column per value, each with a single subcolumn in a picked color.
     */
    private void generateSubcolumnsData(List<String> params) {
        // Reset so the maximum from an earlier load cannot hide an all-zero result.
        currentMaxHeight = 0;
        int numSubcolumns = 1;
        int numColumns = params.size();

        // One subcolumn in each column, one column per value.
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<AxisValue> axisValuesY = new ArrayList<>();
        final Axis axisX = new Axis();
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                if (j == 0) {
                    if (i == 0) {
                        // The label shows the raw server string, not the float, so "80.00" stays
                        // "80.00" above the column.
                        SubcolumnValue tempSubValue = new SubcolumnValue(Float.parseFloat(params.get(i)), ChartUtils.pickColor());
                        tempSubValue.setLabel(params.get(i));
                        values.add(tempSubValue);
                    } else {
                        SubcolumnValue tempSubValue = new SubcolumnValue(Float.parseFloat(params.get(i)), ChartUtils.pickColor());
                        tempSubValue.setLabel(params.get(i));
                        values.add(tempSubValue);
                    }
                    // The max is rounded up to int, so any positive value (e.g. "0.4,0.9")
                    // gives a max of at least 1 and the data is not treated as empty.
                    if (currentMaxHeight < (int) Math.ceil(Float.parseFloat(params.get(i)))) {
                        currentMaxHeight = (int) Math.ceil(Float.parseFloat(params.get(i)));
                    }
                }
            }

            // The column's X position is its index, which ties the title list to the value list.
            AxisValue axisValue = new AxisValue(i);
            axisValue.setLabel(qyColumnNameList.get(i));
            axisValues.add(axisValue);

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        // Zero only when no value rounds up above 0, e.g. "0,-2.5" gives ceil values 0 and -2, the
        // max stays 0, and the no-data dialog is shown.
        if (currentMaxHeight == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(JjfwQyzctjActivity.this);
            alertDialog.setTitle("提示").setMessage("没有相关企业该年度的资产统计信息.").setPositiveButton("确定", null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        axisX.setValues(axisValues);
        data = new ColumnChartData(columns);
        // Each column takes 65% of its slot width, leaving gaps between columns.
        data.setFillRatio(0.65f);

        axisX.setHasLines(false);
        axisX.setTextSize(12);
        // Limits the space reserved for X labels to three characters, so longer titles are cut.
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axisX);
        Axis axisY = new Axis().setHasLines(true);
        // Reserves room for the digits of the max plus two, e.g. a max of 12345 allows 7
        // characters per Y label.
        axisY.setMaxLabelChars(String.valueOf(currentMaxHeight).length() + 2);
        axisY.setName("万元");
        data.setAxisYLeft(axisY);
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);// 是否可滑动
        // Lets a horizontal drag on the chart take priority over a scrolling parent container.
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);
        // The visible window runs from x = -1 to x = 7, keeping the maximum viewport's vertical
        // range; values beyond that are reached by horizontal scrolling.
        Viewport tempViewport = new Viewport(chart.getMaximumViewport());
        tempViewport.left = -1;
        tempViewport.right = 7;
        chart.setCurrentViewport(tempViewport);
    }

    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(JjfwQyzctjActivity.this);
            // columnIndex indexes both lists, so the title and the raw amount come from the same
            // position; the selected unit is shown in brackets.
            alertDialog.setTitle(qyColumnNameList.get(columnIndex)).setMessage("金额: " + totalTjBeanList.get(columnIndex) + " 万元" + "(" + currentTjdw + ")\n")
                    .show();
        }

        @Override
        public void onValueDeselected() {

        }

    }
}
