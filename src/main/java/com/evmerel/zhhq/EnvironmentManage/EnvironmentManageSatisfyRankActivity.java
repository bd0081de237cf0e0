/*
 * Shows a column chart of per-department satisfaction percentages for a chosen year and month,
 * fetched from the GetSatisfyList web method. Spinner selections update currentYear and
 * currentMonth and call loadTjInfo, which posts both as JSON while a progress HUD is shown.
 * TjCallback parses the reply, dropping one summary row, then sorts the list, stores it in
 * rankList and passes it to generateDefaultData to build the chart. Tapping a column looks up
 * rankList by column index, so the chart and rankList must come from the same sorted list.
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
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageSatisfryRankBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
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

public class EnvironmentManageSatisfyRankActivity extends AppCompatActivity {

    /**
     * Shared by loadTjInfo, TjCallback and scheduleDismiss; each load or error replaces the
     * instance held here.
     */
    KProgressHUD hud;

    private ColumnChartView chart;
    private ColumnChartData data;

    Spinner yearSpinner,monthSpinner;

    /**
     * Cleared and refilled with every department name on each chart rebuild.
     */
    List<String> departNameList = new ArrayList<>();

    List<EnvironmentManageSatisfryRankBean> rankList = new ArrayList<>();

    String currentYear = "2017";
    String currentMonth = "";

    /**
     * Let each spinner's first selection callback, which fires for its initial selection after the
     * listener is set, pass without a request, so onCreate's explicit loadTjInfo makes the only
     * initial call.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;

    /**
     * Largest satisfaction value truncated to int; 0 after a rebuild means no column rose to at
     * least 1 and the chart is hidden.
     */
    int currentMaxHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_tj);

        Toolbar toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        TextView tv = (TextView)this.findViewById(R.id.tv_navi_titile);
        tv.setText("满意度排名");

        yearSpinner = (Spinner)findViewById(R.id.sp_year);
        yearSpinner.setSelection(1);
        monthSpinner = (Spinner)findViewById(R.id.sp_month);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String[] yearArray = getResources().getStringArray(R.array.year);
                // The year is taken by position from R.array.year, so that array's order must
                // match the spinner's entries.
                EnvironmentManageSatisfyRankActivity.this.currentYear = yearArray[position];
                ((TextView) view).setTextColor(Color.WHITE);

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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String[] monthArray = getResources().getStringArray(R.array.month);
                // Strips the month suffix character, so an entry like 3月 is sent as 3; the one
                // named entry checked next is sent as an empty month instead.
                EnvironmentManageSatisfyRankActivity.this.currentMonth = monthArray[position].replace("月","");
                if(monthArray[position].equals("所有"))
                    EnvironmentManageSatisfyRankActivity.this.currentMonth = "";
                ((TextView) view).setTextColor(Color.WHITE);

                if (!isFirstMonthLoad)
                    loadTjInfo();

                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loadTjInfo();


    }





    private void loadTjInfo(){

        Map<String, Object> map =new HashMap<String, Object>();
        map.put("year", currentYear);
        map.put("month", currentMonth);

        // The HUD cannot be cancelled by the user; it is dismissed in onResponse, or replaced by
        // an error HUD in onError.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String url = MyApplication.mBaseUrl + "hjbgt.asmx/GetSatisfyList";
        // The body is the map serialized by Gson, with keys year and month holding the current
        // spinner values as strings.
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
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            // The reply is JSON whose d member is itself a JSON-encoded string, so it is decoded
            // twice: first by Gson into a Map, then by JSONObject to reach the list array.
            String responseStr = response.body().string();
            Map<String,String> map = new Gson().fromJson(responseStr,Map.class);
            String dStr = map.get("d");
            JSONObject jo = new JSONObject(dStr);
            JSONArray ja = jo.getJSONArray("list");

            List<EnvironmentManageSatisfryRankBean> result = new ArrayList<>();

            for(int i=0;i<ja.length();i++)
            {
                JSONObject jo2 = (JSONObject) ja.get(i);
                String strjo2 = jo2.toString();
                // Each list element is re-serialized and mapped onto the bean class by Gson, one
                // bean per row.
                EnvironmentManageSatisfryRankBean bean = new Gson().fromJson(strjo2,EnvironmentManageSatisfryRankBean.class);

                //排出全部，特珠情况
                if (bean.getDepart().equals("全部"))
                    continue;

                result.add(bean);
            }

            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();

            // Replaces the loading HUD with an error image and label, which scheduleDismiss
            // removes two seconds later.
            ImageView view = new ImageView(EnvironmentManageSatisfyRankActivity.this);
            view.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(EnvironmentManageSatisfyRankActivity.this) //error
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

            // The value here is the list returned by parseNetworkResponse.
            List<EnvironmentManageSatisfryRankBean> bean = (List<EnvironmentManageSatisfryRankBean>)response;

            // Ordering comes from the bean's own Comparable implementation; the sorted list is
            // what both the chart and the tap lookup use.
            Collections.sort(bean);

            rankList = bean;

            generateDefaultData(bean);


        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

    }


    /**
     * Builds one column per bean with a single subcolumn whose height is myzb parsed as a float
     * and whose label is myzb plus a percent sign; for example, myzb 87.5 gives a column 87.5 high
     * labelled 87.5% and raises currentMaxHeight to 87.
     */
    private void generateDefaultData(List<EnvironmentManageSatisfryRankBean> beans) {

        currentMaxHeight = 0;
        departNameList.clear();

        // With one subcolumn the inner loop body runs once per bean, adding one subcolumn and one
        // axis value for each.
        int numSubcolumns = 1;
        int numColumns = beans.size();

        List<Column> columns = new ArrayList<Column>();
        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<String> bottomAxisValues = new ArrayList<String>();
        Axis axisX = new Axis(); //X轴

        for (int i = 0; i < numColumns; ++i) {

            List<SubcolumnValue> subcolumnValueList = new ArrayList<SubcolumnValue>();
            SubcolumnValue subcolumnValue;

            for (int j = 0; j < numSubcolumns; ++j) {

                EnvironmentManageSatisfryRankBean bean = beans.get(i);

                if(i == 0)
                {
                    subcolumnValue = new SubcolumnValue(Float.parseFloat(bean.getMyzb()), ChartUtils.pickColor());
                    subcolumnValue.setLabel(bean.getMyzb()+"%");
                    subcolumnValueList.add(subcolumnValue);
                }
                else {

                    subcolumnValue = new SubcolumnValue(Float.parseFloat(bean.getMyzb()), ChartUtils.pickColor());
                    subcolumnValue.setLabel(bean.getMyzb()+"%");
                    subcolumnValueList.add(subcolumnValue);
                }

                if(currentMaxHeight < Float.parseFloat(bean.getMyzb())){
                    // Truncation matters: values 0.4 and 0.9 both leave currentMaxHeight at 0, so
                    // that result is treated as no data.
                    currentMaxHeight = (int)Float.parseFloat(bean.getMyzb());
                }

                AxisValue av = new AxisValue(i);

                String value = bean.getDepart();
                departNameList.add(bean.getDepart());
                // Axis labels keep at most the first four characters of the department name; the
                // full name stays in departNameList and rankList.
                if(value.length() > 4)
                    value = value.substring(0,4);
                av.setLabel(value);
                axisValues.add(av);
            }

            Column column = new Column(subcolumnValueList);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }


        // An empty list or only sub-1 values shows a notice and hides the chart, and the method
        // returns before any chart data is set.
        if(currentMaxHeight == 0) {
            new AlertDialog.Builder(EnvironmentManageSatisfyRankActivity.this)
                    .setTitle("提示")
                    .setMessage("未查询到该时间段内的满意度排名.").setPositiveButton("确定", null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }
        else {
            chart.setVisibility(View.VISIBLE);
        }


        ///////////////////设置X轴//////////////////////
        axisX.setValues(axisValues);



        // A fill ratio of 0.65 makes each column take 65% of its slot's width.
        data = new ColumnChartData(columns);
        data.setFillRatio(0.65f); //宽度

        axisX.setHasLines(false);
        axisX.setTextSize(10);
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        //特别注意要放在  chart.setColumnChartData(data);之前
        data.setAxisXBottom(axisX);
        Axis Axis_y = new Axis().setHasLines(true);//y轴带网格线
        //特别注意要放在  chart.setColumnChartData(data);之前
        data.setAxisYLeft(Axis_y);////y轴在左
        // Zoom is off, but horizontal container scrolling lets the user swipe through columns
        // beyond the visible range.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        //设置是否可以滑动
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);

        // The maximum viewport is read after setColumnChartData so it reflects the new columns;
        // left -1 and right 10 show about eleven column slots at once.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1;
        v.right = 10;
        chart.setCurrentViewport(v);

    }

    /**
     * Listener for touches on histogram columns.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {

            // columnIndex maps directly into rankList, which holds the same sorted list the
            // columns were built from.
            EnvironmentManageSatisfryRankBean bean = rankList.get(columnIndex);
            new AlertDialog.Builder(EnvironmentManageSatisfyRankActivity.this)
                    .setTitle("")
                    .setMessage("部门: " + bean.getDepart()+"\n\n全部事项: "+bean.getQbsxs()+"件"+"\n\n发送回访短信: "+bean.getHfdxs()+"次\n\n"+"回复数: "+bean.getHfs()+"次\n\n"+"满意度: "+ bean.getMyzb()+"%")
                    .show();
        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * Dismisses whatever HUD the hud field refers to 2000 ms after this call, using a Handler
     * bound to the calling thread's looper.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }



}
