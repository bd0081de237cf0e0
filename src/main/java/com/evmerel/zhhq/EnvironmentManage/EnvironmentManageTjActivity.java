/*
 * Shows a column chart of one count per department for a chosen year and month. Changing either
 * spinner stores the choice in currentYear or currentMonth and calls loadTjInfo. loadTjInfo posts
 * both values as JSON to the zbdwclsxph endpoint behind a spinner HUD. TjCallback turns the reply
 * into a list of EnvironmentManageTjBean, and generateDefaultData rebuilds the chart and
 * departNameList from it. Tapping a column shows the full department name, looked up in
 * departNameList by column index, and its count. Every load replaces hud, and the callback
 * dismisses it.
 */
package com.evmerel.zhhq.EnvironmentManage;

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
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageTjBean;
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
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvironmentManageTjActivity extends AppCompatActivity {
    private ColumnChartView chart;
    private ColumnChartData data;
    Spinner yearSpinner,monthSpinner;
    KProgressHUD hud;
    /**
     * departNameList holds the full department names in column order, so a column index from the
     * touch listener maps straight to a name. It is cleared and refilled on each rebuild.
     */
    List<String> departNameList = new ArrayList<>();
    String currentYear = "2017";
    String currentMonth = "";
    /**
     * These flags skip the onItemSelected call each spinner makes when its initial selection is
     * first laid out. That way onCreate's own loadTjInfo is not followed by duplicate requests.
     */
    boolean isFirstYearLoad =true;
    boolean isFirstMonthLoad =true;
    /**
     * currentMaxHeight holds the largest count in the last list. It stays 0 when the list is empty
     * or every count is 0.
     */
    int currentMaxHeight =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_tj);
        Toolbar tb_back = (Toolbar) findViewById(R.id.tb_navigation);
        tb_back.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());
        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        yearSpinner.setSelection(1);
        monthSpinner = (Spinner) findViewById(R.id.sp_month);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] yearArray = getResources().getStringArray(R.array.year);
                // The position indexes the same string array the spinner displays, so the selected
                // label is the exact year string sent to the server.
                currentYear = yearArray[position];
                ((TextView)view).setTextColor(Color.WHITE);
                if(!isFirstYearLoad){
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
                // The 月 suffix is stripped, so "3月" becomes "3". 所有 becomes an empty month, which
                // is sent as "".
                currentMonth = monthArray[position].replace("月","");
                if(monthArray[position].equals("所有"))
                {
                    currentMonth = "";
                }
                ((TextView)view).setTextColor(Color.WHITE);
                if(!isFirstMonthLoad){
                    loadTjInfo();
                }
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This is the initial load with the default year and month.
        loadTjInfo();
    }
    /**
     * Callback for the chart request. parseNetworkResponse builds the bean list, onResponse draws
     * it, and onError shows a temporary error HUD.
     */
    public class TjCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String postData = response.body().string();
            Gson gson = new Gson();
            Map map = gson.fromJson(postData,Map.class);
            // The body is a JSON object whose d field is itself a JSON string, so it is parsed a
            // second time to reach its list array. A body in any other shape makes this method
            // throw, and the library reports that through onError.
            String postData_d = (String)map.get("d");
            JSONObject jsonObjectWeatherBean = new JSONObject(postData_d);
            JSONArray jsonArray = jsonObjectWeatherBean.getJSONArray("list");
            List<EnvironmentManageTjBean> beanList = new ArrayList<>();
            for(int i =0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // Each list element is re-serialised and mapped onto EnvironmentManageTjBean by
                // Gson. Server order is kept and becomes column order.
                EnvironmentManageTjBean bean = new Gson().fromJson(jsonObject.toString(), EnvironmentManageTjBean.class);
                beanList.add(bean);
            }
            return beanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentManageTjActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The spinner is closed before the error HUD takes its place in hud. scheduleDismiss
            // then closes the error HUD after 2 seconds.
            hud.dismiss();
            hud = KProgressHUD.create(EnvironmentManageTjActivity.this).setCustomView(imageView).setLabel("数据加载错误!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response",response.toString());
            hud.dismiss();
            // This cast holds because parseNetworkResponse returns a List of
            // EnvironmentManageTjBean whenever it returns at all.
            List<EnvironmentManageTjBean> beanList = (List<EnvironmentManageTjBean>) response;
            generateDefaultData(beanList);
        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onBefore(Request request, int id) {

        }
    }

    /**
     * Each call posts the current year and month as a JSON object and shows a new spinner, stored
     * in hud, that TjCallback dismisses.
     */
    private void loadTjInfo() {
        Map<String,String> map = new HashMap<>();
        map.put("year",currentYear);
        map.put("month",currentMonth);
        hud = KProgressHUD.create(EnvironmentManageTjActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f).show();
        String url = MyApplication.mBaseUrl+"hjbgt.asmx/zbdwclsxph";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map)).build().execute(new TjCallback());
    }

    /**
     * 默认填充图形数据
     */
    private void generateDefaultData(List<EnvironmentManageTjBean> beanList) {

        // State is reset first, so a reload with fewer departments leaves no stale names or stale
        // maximum behind.
        currentMaxHeight =0;
        departNameList.clear();
        int numColumns =beanList.size();
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<PointValue> ktyValues = new ArrayList<PointValue>();
        Axis axisY = new Axis();

        for (int i = 0; i < numColumns; i++) {
            values = new ArrayList<SubcolumnValue>();
            // This inner loop runs exactly once, so each column has a single subcolumn. Its height
            // and label come from the bean's sl parsed as an integer; a non-numeric sl makes
            // parseInt throw NumberFormatException.
            for (int j = 0; j < 1; ++j) {
                EnvironmentManageTjBean bean = beanList.get(i);
                if(i==0){
                    SubcolumnValue subcolumnValue = new SubcolumnValue(Integer.parseInt(bean.getSl()),ChartUtils.pickColor());
                    subcolumnValue.setLabel(bean.getSl());
                    values.add(subcolumnValue);
                }else{
                    SubcolumnValue subcolumnValue = new SubcolumnValue(Integer.parseInt(bean.getSl()),ChartUtils.pickColor());
                    subcolumnValue.setLabel(bean.getSl());
                    values.add(subcolumnValue);
                }
                if(currentMaxHeight<Integer.parseInt(bean.getSl()))
                {
                    currentMaxHeight = Integer.parseInt(bean.getSl());
                }
                // Axis value i lines up with column i. Labels longer than four characters are cut
                // to their first four, while departNameList keeps the full name for the tap
                // dialog.
                AxisValue  axisValueEntryName = new AxisValue(i);
                String labelName = bean.getDepartName();
                departNameList.add(labelName);
                if(labelName.length()>4)
                {
                    labelName = labelName.substring(0,4);
                }
                axisValueEntryName.setLabel(labelName);
                axisValues.add(axisValueEntryName);
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }
        // When every count is 0 or the list is empty, a notice dialog is shown and the chart is
        // hidden without being given new data.
        if(currentMaxHeight==0)
        {
            new AlertDialog.Builder(EnvironmentManageTjActivity.this).setTitle("提示").setMessage("该时间段内所有单位都没有办结事项.").setPositiveButton("确定",null).show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }else{
            chart.setVisibility(View.VISIBLE);
        }
        // axisY carries the department labels and goes on the bottom axis. axisX is the plain left
        // axis, which shows the counts with grid lines.
        axisY.setValues(axisValues);

        data = new ColumnChartData(columns);
        // Each column fills 65% of its slot's width.
        data.setFillRatio(0.65f);
        axisY.setHasLines(false);
        axisY.setTextSize(10);
        axisY.setMaxLabelChars(3);
        axisY.setTextColor(getResources().getColor(R.color.monsoon));

        data.setAxisXBottom(axisY);

        Axis axisX = new Axis().setHasLines(true);
        data.setAxisYLeft(axisX);

        // Zoom is turned off, but the chart stays interactive, so columns can be tapped and the
        // view scrolled sideways.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        chart.setColumnChartData(data);
        // The window starts from the full viewport and is narrowed to x from -1 to 14. Column i
        // sits at x = i, so about 15 columns are visible at once and the rest are reached by
        // scrolling horizontally.
        Viewport viewport = new Viewport(chart.getMaximumViewport());
        viewport.left = -1;
        viewport.right=14;
        chart.setCurrentViewport(viewport);
    }
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // hud is read only when the 2-second delay ends, which closes the error HUD shown
                // by onError.
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * The column index reported by the chart is also the index into departNameList. The dialog
     * therefore shows the untruncated name and the value cast to int, so 7.0 displays as 7.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            new AlertDialog.Builder(EnvironmentManageTjActivity.this).setTitle("").setMessage("部门: "+departNameList.get(columnIndex)+"\n\n办结数: "+(int)value.getValue()+"件").show();
        }

        @Override
        public void onValueDeselected() {
        }

    }
}
