/*
 * Shows a column chart of per-department leave totals for the year picked in a spinner, and opens
 * a breakdown dialog when a column is tapped. onCreate wires the toolbar, chart and spinner, then
 * calls loadTjInfo, which posts the year and shows a loading HUD. TjCallback unwraps the reply
 * into QxjTjBean objects, and onResponse stores them and calls generateSubcolumnsData to draw the
 * chart. totalTjBeanList and departNameList are both indexed by chart column, so the touch
 * listener depends on the chart being built in list order. On a failed request the chart is hidden
 * and an error HUD is shown for two seconds.
 */
package com.evmerel.zhhq.Gbgl.QxjTj;

import android.content.DialogInterface;
import android.content.Intent;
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

public class AllDepartQxjTjMainActivity extends AppCompatActivity {
    private ColumnChartView chart;
    private ColumnChartData data;

    /**
     * Full department names, one per column, in the same order as the columns; the dialog title
     * uses these because the axis labels are cut short.
     */
    List<String> departNameList = new ArrayList<>();

    /**
     * Beans from the last successful load, where list index equals column index; cleared at the
     * start of each load and replaced on success.
     */
    List<QxjTjBean> totalTjBeanList = new ArrayList<>();

    /**
     * Year sent to the service as "nowyear"; the spinner overwrites it when a year is chosen.
     */
    String currentYear = "2017";
    Spinner yearSpinner;

    /**
     * The spinner reports its initial selection once through onItemSelected; this flag makes that
     * first call only record the year, since onCreate already starts a load.
     */
    boolean isFirstYearLoad = true;

    /**
     * One more than the integer part of the largest Tj1 or Tj2 value; for values "3.5" and "2" it
     * becomes max(3+1, 2+1) = 4.
     */
    int currentMaxHeight = 0;
    KProgressHUD hud;//loading animation

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_depart_qxj_tj_main);

        Toolbar tb_navigation = (Toolbar) findViewById(R.id.tb_navigation);
        tb_navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Preselects the second entry before the listener is attached.
        yearSpinner.setSelection(1);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes R.array.year, so the spinner's entries must follow that
                // array's order.
                String[] years = getResources().getStringArray(R.array.year);
                currentYear = years[i];
                if(!isFirstYearLoad){
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // First load, using the year held in currentYear.
        loadTjInfo();


    }

    /**
     * Starts one request per call. A new non-cancellable HUD is stored in hud, and TjCallback
     * later dismisses whichever HUD the field holds.
     */
    private void loadTjInfo() {

        totalTjBeanList.clear();

        Map<String,String> params = new HashMap<>();
        // The request body is the JSON object {"nowyear": currentYear}.
        params.put("nowyear", currentYear);
        hud = KProgressHUD.create(AllDepartQxjTjMainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = MyApplication.mBaseUrl + "leave.asmx/get_tj_depart";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new TjCallback());
    }


    /**
     * columnIndex picks both the bean and the full name. The subcolumn is ignored, so either bar
     * of a department opens the same dialog.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AllDepartQxjTjMainActivity.this);
            final QxjTjBean bean = totalTjBeanList.get(columnIndex);
            // Lists the two totals, then a days line from the X1 getter and a count line from the
            // X2 getter for each leave type.
            alertDialog.setTitle(departNameList.get(columnIndex))
                    .setMessage(
                            "合计请假天数: " + bean.getTj1() + "天\n" +
                                    "合计请假次数: " + bean.getTj2() + "次\n" +
                                    "\n" +
                                    "病假: " + bean.getA1() + "天\n" +
                                    "病假: " + bean.getA2() + "次\n"+
                                    "\n" +
                                    "事假: " + bean.getB1() + "天\n" +
                                    "事假: " + bean.getB2() + "次\n"+
                                    "\n" +
                                    "婚假: " + bean.getC1() + "天\n" +
                                    "婚假: " + bean.getC2() + "次\n"+
                                    "\n" +
                                    "产假: " + bean.getD1() + "天\n" +
                                    "产假: " + bean.getD2() + "次\n"+
                                    "\n" +
                                    "探亲假: " + bean.getE1() + "天\n" +
                                    "探亲假: " + bean.getE2() + "次\n"+
                                    "\n" +
                                    "丧假: " + bean.getF1() + "天\n" +
                                    "丧假: " + bean.getF2() + "次\n"+
                                    "\n" +
                                    "年休假: " + bean.getG1() + "天\n" +
                                    "年休假: " + bean.getG2() + "次\n"+
                                    "\n" +
                                    "调休: " + bean.getH1() + "天\n" +
                                    "调休: " + bean.getH2() + "次\n"+
                                    "\n" +
                                    "陪护假: " + bean.getI1() + "天\n" +
                                    "陪护假: " + bean.getI2() + "次"
                    )
                    .setPositiveButton("继续查看该单位人员请假情况", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(AllDepartQxjTjMainActivity.this,MyDepartQxjTjMainActivity
                                            .class);
                                    // Passes the tapped department's id under "departid" to the
                                    // per-department screen.
                                    intent.putExtra("departid",bean.getId());
                                    startActivity(intent);
                                }
                            })
                    .setNegativeButton("取消", null)
                    .show();
        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * Turns the service reply into a List of QxjTjBean in parseNetworkResponse; onResponse then
     * receives that list.
     */
    public class TjCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so it is kept as a string.
            String responseStr = response.body().string();
            // The outer JSON object carries a string member "d" that itself holds JSON, such as
            // {"d":"{\"list\":[...]}"}, so it is parsed a second time to reach the "list" array.
            Map map = new Gson().fromJson(responseStr, Map.class);
            String responseStrSub = (String) map.get("d");
            JSONArray array = new JSONObject(responseStrSub).getJSONArray("list");
            List<QxjTjBean> beans = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = (JSONObject) array.get(i);
                // Each array element is turned back into text and mapped by Gson onto QxjTjBean
                // fields.
                QxjTjBean bean = new Gson().fromJson(jsonObject.toString(), QxjTjBean.class);
                beans.add(bean);
            }
            return beans;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(AllDepartQxjTjMainActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading HUD must be dismissed before hud is reassigned below, or no reference to
            // it would remain.
            hud.dismiss();
            // Hides any chart left over from an earlier year so it is not mistaken for the failed
            // year.
            chart.setVisibility(View.INVISIBLE);



            hud = KProgressHUD.create(AllDepartQxjTjMainActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            // The error HUD cannot be cancelled by the user, so this timed dismissal is what
            // closes it.
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The cast matches the list returned by parseNetworkResponse.
            List<QxjTjBean> qxjTjBeanList = (List<QxjTjBean>) response;
            totalTjBeanList = qxjTjBeanList;
            // Rebuilds departNameList and the chart from the new list, keeping both in the list's
            // order.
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
     * Each bean becomes one column holding two subcolumns, Tj1 then Tj2, each labelled with its
     * raw string. It also rebuilds the name list, tracks currentMaxHeight, and decides whether the
     * chart is shown.
     */
    private void generateSubcolumnsData(List<QxjTjBean> list) {
        this.currentMaxHeight = 0;
        departNameList.clear();

        // Two bars per department: total days (Tj1) and total count (Tj2).
        int subcolumnsCount = 2;
        int columnsCount = list.size();

        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<String> subcolumnsHeader = new ArrayList<>();

        Axis axis = new Axis();
        for (int i = 0; i < columnsCount; ++i) {

            values = new ArrayList<SubcolumnValue>();
            QxjTjBean bean = list.get(i);
            for (int k = 0; k < subcolumnsCount; ++k) {
                if (k == 0) {
                    if (i == 0) {
                        // Tj1 must be a numeric string; Float.parseFloat throws on anything else,
                        // and on null.
                        SubcolumnValue value = new SubcolumnValue(Float.parseFloat(bean.getTj1()),
                                ChartUtils.pickColor());
                        value.setLabel(bean.getTj1());
                        values.add(value);
                    } else {
                        SubcolumnValue value = new SubcolumnValue(Float.parseFloat(bean.getTj1()),
                                ChartUtils.pickColor());
                        value.setLabel(bean.getTj1());
                        values.add(value);
                    }
                    // The value is raised to at least 1 by any value from 0 up, so a department
                    // with zero leave still counts.
                    if (this.currentMaxHeight < ((int) (Float.parseFloat(bean.getTj1()))+1))
                        this.currentMaxHeight = ((int) (Float.parseFloat(bean.getTj1())))+1;
                } else if (k == 1) {
                    if (i == 0) {
                        SubcolumnValue value = new SubcolumnValue(Float.parseFloat(bean.getTj2()),
                                ChartUtils.pickColor());
                        value.setLabel(bean.getTj2());
                        values.add(value);
                    } else {
                        SubcolumnValue value = new SubcolumnValue(Float.parseFloat(bean.getTj2()),
                                ChartUtils.pickColor());
                        value.setLabel(bean.getTj2());
                        values.add(value);
                    }
                    // The same height tracking for the count bar.
                    if (this.currentMaxHeight < ((int) (Float.parseFloat(bean.getTj2()))+1))
                        this.currentMaxHeight = ((int) (Float.parseFloat(bean.getTj2())))+1;
                }
            }

            AxisValue value = new AxisValue(i);
            String label = bean.getName();
            // The untruncated name is stored before the axis label is shortened.
            this.departNameList.add(label);
            // Names longer than six characters are cut for the axis; "ABCDEFGH" becomes "ABCDEF".
            if (label.length() > 6) label = label.substring(0, 6);
            value.setLabel(label);
            axisValues.add(value);

            Column column = new Column(values);
            column.setHasLabels(true);

            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        // Any value of 0 or more sets the height to at least 1, so this branch runs when the list
        // was empty or every value was below 0. The previous chart data stays set but hidden.
        if(this.currentMaxHeight==0){
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("该年度所有单位都没有请假记录.")
                    .setPositiveButton("确定",null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }
        else
            chart.setVisibility(View.VISIBLE);



        axis.setValues(axisValues);

        data = new ColumnChartData(columns);



        // Each column fills 65% of its slot width.
        data.setFillRatio(0.65f);

        axis.setHasLines(false);
        axis.setTextSize(10);
        // The axis draws at most three characters of each label, however long the stored label is.
        axis.setMaxLabelChars(3);
        axis.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axis);
        Axis axis1 = new Axis().setHasLines(true);
        data.setAxisYLeft(axis1);


        // Zoom is off, but horizontal container scrolling lets the user pan across departments.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);


        // Columns sit at x = 0 to n-1, so a viewport from -1 to 7 shows about columns 0 through 6
        // with a left margin; later columns are reached by scrolling.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1;
        v.right = 7;
        chart.setCurrentViewport(v);
    }


    /**
     * Dismisses the progress HUD after a short delay.
     */
    private void scheduleDismiss() {
        // After 2000 ms, closes whatever HUD the field refers to at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
}
