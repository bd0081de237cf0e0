/*
 * Loads one department's leave totals for a year and draws them as a column chart, one column per
 * person. onCreate gets the department id from the intent or saved state, wires the toolbar, chart
 * and year spinner, and calls loadTjInfo. loadTjInfo posts the year and id as JSON behind a
 * blocking progress HUD. TjCallback parses the reply into beans, dismisses the HUD and passes the
 * list to generateSubcolumnsData. Tapping a column opens a detail dialog that finds the bean and
 * full name by column index, so totalTjBeanList, departNameList and the chart columns must stay in
 * the same order.
 */
package com.evmerel.zhhq.Gbgl.QxjTj;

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

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gbgl.Bean.QxjTjBean;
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

public class MyDepartQxjTjMainActivity extends AppCompatActivity {

    /**
     * Sent as the "departid" request parameter and written to the saved state so a recreated
     * activity asks for the same department.
     */
    String departId = "";
    private ColumnChartView chart;
    private ColumnChartData data;
    Spinner yearSpinner;
    /**
     * Full names by column index; the axis labels are cut to six characters, so the tap dialog
     * takes its title from here.
     */
    List<String> departNameList = new ArrayList<>();
    /**
     * Emptied when a load starts and replaced when the reply arrives; the touch listener indexes
     * it by chart column.
     */
    List<QxjTjBean> totalTjBeanList = new ArrayList<>();
    /**
     * Sent as "nowyear"; the first load uses this default, and later loads use the string the
     * spinner picks from R.array.year.
     */
    String currentYear = "2017";
    boolean isFirstYearLoad = true;
    /**
     * Largest tj1 or tj2 value in the latest reply; it stays 0 when the list is empty or every
     * value is 0, and then no chart is drawn.
     */
    int currentMaxHeight = 0;
    /**
     * One shared reference: loadTjInfo and onError each replace it, and whichever HUD it holds is
     * the one that gets dismissed.
     */
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_depart_qxjtj);
        Intent intent = getIntent();
        // On a fresh start the id comes only from the intent.
        if(savedInstanceState == null){
            departId = intent.getStringExtra("departid");
        }else{
            // The saved state may lack the id; the launching intent still carries it.
            departId = savedInstanceState.getString("departid", intent.getStringExtra("departid"));
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDepartQxjTjMainActivity.this.finish();
            }
        });

        chart = (ColumnChartView)findViewById(R.id.chart);
        chart.setOnValueTouchListener(new MyDepartQxjTjMainActivity.ValueTouchListener());

        yearSpinner = (Spinner)findViewById(R.id.sp_year);
        // Preselects the second entry of R.array.year; the listener below decides whether this
        // differs from the year already loaded.
        yearSpinner.setSelection(1);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String[] yearArray = getResources().getStringArray(R.array.year);
                boolean yearChanged = !yearArray[i].equals(currentYear);
                currentYear = yearArray[i];
                // A Spinner reports its initial selection once after layout. onCreate has already
                // loaded, so that first callback reloads only if the year differs, and later picks reload.
                if(!isFirstYearLoad || yearChanged){
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // First load, using the default currentYear because the spinner callback has not fired
        // yet.
        loadTjInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("departid",departId);
    }

    private void loadTjInfo() {
        // With the list empty while a request is in flight, a tap on an old column fails the size
        // check in onValueSelected and shows nothing.
        totalTjBeanList.clear();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("nowyear", currentYear);
        paramsMap.put("departid", departId);
        Log.i("currentyear", currentYear+","+departId);
        // The HUD cannot be cancelled, so it stays until onResponse dismisses it or onError
        // replaces it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String getTjUrl = MyApplication.mBaseUrl + "leave.asmx/get_tj_depart_ry";

        OkHttpUtils
                .postString()
                .url(getTjUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsMap))
                .build()
                .execute(new MyDepartQxjTjMainActivity.TjCallback());
    }

    public class TjCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            // The reply is an object whose "d" field holds another JSON string, for example
            // {"d":"{\"list\":[...]}"}, so the text is parsed twice to reach "list".
            Map<String, String> map = new Gson().fromJson(responseStr, Map.class);
            String detailJson = map.get("d");
            JSONObject jsonObject = new JSONObject(detailJson);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<QxjTjBean> qxjTjBeanList = new ArrayList<>();
            for(int i = 0;i<jsonArray.length();i++){
                JSONObject object = (JSONObject) jsonArray.get(i);
                // Each element is turned back into text and mapped onto QxjTjBean by Gson field
                // names.
                QxjTjBean qxjTjBean = new Gson().fromJson(object.toString(), QxjTjBean.class);
                qxjTjBeanList.add(qxjTjBean);
            }
            // The library passes this list to onResponse as its Object argument, which is why that
            // method casts it back.
            return qxjTjBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // The loading HUD is replaced by an error HUD with an image, which cannot be
            // cancelled, so scheduleDismiss hides it after two seconds.
            ImageView view = new ImageView(MyDepartQxjTjMainActivity.this);
            view.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(MyDepartQxjTjMainActivity.this)
                    .setCustomView(view)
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
            // The field now holds the parsed list, keeping column indices in line with the beans
            // for the touch listener.
            totalTjBeanList = (List<QxjTjBean>) response;
            generateSubcolumnsData(totalTjBeanList);
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {

        }
    }

    /**
     * Builds one Column per bean, with two subcolumns in fixed order: tj1 first and tj2 second,
     * each labelled with its raw text. Axis value i matches column i.
     */
    private void generateSubcolumnsData(List<QxjTjBean> qxjTjBeanList) {
        currentMaxHeight = 0;
        departNameList.clear();
        int numSubcolumns = qxjTjBeanList.size();
        int numColumns = 2;
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        Axis axisX = new Axis();
        // The outer loop runs once per bean, and the inner loop runs twice, once for each of the
        // two values.
        for (int i = 0; i < numSubcolumns; ++i) {
            values = new ArrayList<>();
            QxjTjBean qxjTjBean = qxjTjBeanList.get(i);
            for (int j = 0; j < numColumns; ++j) {
                if(j == 0){
                    if(i == 0){
                        // Integer.parseInt throws NumberFormatException if tj1 is null or not a
                        // whole number, and that ends the chart build.
                        SubcolumnValue value = new SubcolumnValue(Integer.parseInt(qxjTjBean.getTj1()), ChartUtils.pickColor());
                        value.setLabel(qxjTjBean.getTj1());
                        values.add(value);
                    }else {
                        SubcolumnValue value = new SubcolumnValue(Integer.parseInt(qxjTjBean.getTj1()), ChartUtils.pickColor());
                        value.setLabel(qxjTjBean.getTj1());
                        values.add(value);
                    }
                    // Tracks the tallest value across both subcolumns of every column; only a zero
                    // result is used, as the empty-chart test.
                    if(currentMaxHeight < Integer.parseInt(qxjTjBean.getTj1())){
                        currentMaxHeight = Integer.parseInt(qxjTjBean.getTj1());
                    }
                }else if (j == 1){
                    if(i == 0){
                        SubcolumnValue value = new SubcolumnValue(Integer.parseInt(qxjTjBean.getTj2()), ChartUtils.pickColor());
                        value.setLabel(qxjTjBean.getTj2());
                        values.add(value);
                    }else {
                        SubcolumnValue value = new SubcolumnValue(Integer.parseInt(qxjTjBean.getTj2()), ChartUtils.pickColor());
                        value.setLabel(qxjTjBean.getTj2());
                        values.add(value);
                    }
                    if(currentMaxHeight < Integer.parseInt(qxjTjBean.getTj2())){
                        currentMaxHeight = Integer.parseInt(qxjTjBean.getTj2());
                    }
                }

            }
            AxisValue axisValue = new AxisValue(i);
            String qxjTjName = qxjTjBean.getName();
            departNameList.add(qxjTjName);
            // Long names are cut to their first six characters, so an eight-character name shows
            // only six under its column.
            if(qxjTjName.length()>6){
                qxjTjName = qxjTjName.substring(0,6);
            }
            axisValue.setLabel(qxjTjName);
            axisValues.add(axisValue);
            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        // Reached when the list is empty or every count is zero: a notice is shown and the chart
        // is hidden without being given new data.
        if(currentMaxHeight == 0){
            new AlertDialog.Builder(MyDepartQxjTjMainActivity.this)
                    .setTitle("提示")
                    .setMessage("该年度该单位所有工作人员都没有请假记录.")
                    .setPositiveButton("确定",null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);
        axisX.setValues(axisValues);
        data = new ColumnChartData(columns);
        // Each column takes 65% of its slot, leaving gaps between people.
        data.setFillRatio(0.65f);

        axisX.setHasLines(false);
        axisX.setTextSize(10);
        // Lets the axis reserve width for only three characters of each label.
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis().setHasLines(true);
        data.setAxisYLeft(axisY);

        // Zoom is off, and horizontal container scrolling lets the chart scroll sideways inside a
        // scrolling parent.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);

        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        chart.setColumnChartData(data);

        // Show only a horizontal slice of the columns; the rest is reached by scrolling.
        Viewport v = new Viewport(chart.getMaximumViewport());
        // Columns are centred at x = 0, 1, 2 and so on, so the window from -1 to 7 shows columns 0
        // to 6 with margins; with 20 people, columns 7 to 19 are reached by scrolling.
        v.left = -1;
        v.right = 7;
        chart.setCurrentViewport(v);
    }

    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyDepartQxjTjMainActivity.this);
            if(columnIndex >= totalTjBeanList.size()){
                return;
            }
            QxjTjBean tjBean = totalTjBeanList.get(columnIndex);
            // After the two totals, the message lists nine leave types, each as days from an x1
            // field and then a count from an x2 field.
            builder.setTitle(departNameList.get(columnIndex))
                    .setMessage("合计请假天数: "+tjBean.getTj1()+"天"
                            +"\n合计请假次数: "+tjBean.getTj2()+"次"
                            + "\n\n病假: "     + tjBean.getA1()+"天"
                            + "\n病假: "     + tjBean.getA2()+"次"
                            + "\n\n事假: "     + tjBean.getB1()+"天"
                            + "\n事假: "     + tjBean.getB2()+"次"
                            + "\n\n婚假: "     + tjBean.getC1()+"天"
                            + "\n婚假: "     + tjBean.getC2()+"次"
                            + "\n\n产假: "     + tjBean.getD1()+"天"
                            + "\n产假: "     + tjBean.getD2()+"次"
                            + "\n\n探亲假: "     + tjBean.getE1()+"天"
                            + "\n探亲假: "     + tjBean.getE2()+"次"
                            + "\n\n丧假: "     + tjBean.getF1()+"天"
                            + "\n丧假: "     + tjBean.getF2()+"次"
                            + "\n\n年休假: "     + tjBean.getG1()+"天"
                            + "\n年休假: "     + tjBean.getG2()+"次"
                            + "\n\n调休: "     + tjBean.getH1()+"天"
                            + "\n调休: "     + tjBean.getH2()+"次"
                            + "\n\n陪护假: "     + tjBean.getI1()+"天"
                            + "\n陪护假: "     + tjBean.getI2()+"次"
                    )
                    .show();
        }

        @Override
        public void onValueDeselected() {

        }
    }
    private void scheduleDismiss() {
        // The Handler is created on the thread that calls this method, and hud is read when the
        // two-second timer fires, not when it is scheduled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
}
