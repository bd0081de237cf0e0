/*
 * Shows a pie chart of satisfied, neutral and unsatisfied counts for a chosen year and an optional
 * month. The two spinner listeners drive all loading: each selection updates currentYear or
 * currentMonth and calls loadTjInfo. loadTjInfo zeroes the three counters, shows a HUD and posts
 * both values. TjCallback writes the counters straight from the reply. onResponse draws the chart
 * through generateData only when at least one counter is non-zero, and otherwise shows a no-data
 * message. The counter fields are the state shared between the callback and generateData.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class EnvironmentMangeSatisfyBltActivity extends AppCompatActivity {
    Spinner yearSpinner;
    private PieChartView chart;
    private PieChartData data;

    KProgressHUD hud;

    private boolean hasLabels = true;
    private boolean hasLabelsOutside = true;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;
    Spinner monthSpinner;
    /**
     * This year is sent until the year spinner reports a selection.
     */
    String currentYear ="2017";
    /**
     * An empty string means no month filter; otherwise it holds the month number as text, e.g.
     * "3".
     */
    String currentMonth ="";
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;

    /**
     * Written by TjCallback.parseNetworkResponse and read by onResponse and generateData.
     */
    private int satisfyCount = 0;
    private int midSatisfyCount = 0;
    private int unSatisfyCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_satisfry_blt);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chart = (PieChartView) findViewById(R.id.pie_chart);
        chart.setViewportCalculationEnabled(true);
        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Position 1 is selected before the listener is attached; currentYear keeps its initial
        // value until the listener reports a selection.
        yearSpinner.setSelection(1,true);
        monthSpinner = (Spinner) findViewById(R.id.sp_month);
        yearSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                String[] typeS = getResources().getStringArray(R.array.year);
                currentYear = typeS[i];

                loadTjInfo();

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        monthSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int i, long l) {
                String[] typeS = getResources().getStringArray(R.array.month);
                // Stripping the 月 suffix sends "3月" as "3".
                currentMonth = typeS[i].replace("月","");

                // “所有”表示不限月份
                if (typeS[i].equals("所有")) {
                    currentMonth = "";
                }
                loadTjInfo();

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    private void loadTjInfo() {
        // The counters are cleared before each request so that counts from an earlier request are
        // not drawn again.
        satisfyCount = 0;
        midSatisfyCount = 0;
        unSatisfyCount = 0;

        Map<String,String> map = new HashMap();
        // Body example: {"year":"2017","month":"3"}, or month "" for the whole year.
        map.put("year",currentYear);
        map.put("month",currentMonth);
        hud =  KProgressHUD.create(EnvironmentMangeSatisfyBltActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = MyApplication.mBaseUrl + "hjbgt.asmx/GetSatisfyData";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new TjCallback() );
    }
    /**
     * Generates values for PieChart.
     *
     */
    private void generateData() {


        // The sum is stored as a float so the percentages below use float division. onResponse
        // calls this only when the sum is above zero, so total is never zero here.
        float total = (unSatisfyCount + satisfyCount  +  midSatisfyCount);
        List<SliceValue> values = new ArrayList<SliceValue>();

        DecimalFormat df=new DecimalFormat("0.0");


        SliceValue sliceValue = new SliceValue(unSatisfyCount, ChartUtils.COLOR_RED);
        // Each label is count*100/total with one decimal. Counts 1, 2 and 7 give a total of 10 and
        // labels 10.0%, 20.0% and 70.0%; counts 1, 1 and 1 give 33.3% each.
        sliceValue.setLabel("不满意："+df.format((unSatisfyCount * 100 /total))+"%");
        values.add(sliceValue);
        SliceValue sliceValue1 = new SliceValue(midSatisfyCount, ChartUtils.COLOR_BLUE);
        sliceValue1.setLabel("一般："+df.format((midSatisfyCount * 100 /total))+"%");
        values.add(sliceValue1);
        SliceValue sliceValue2 = new SliceValue(satisfyCount, ChartUtils.COLOR_GREEN);
        sliceValue2.setLabel("满意："+df.format((satisfyCount * 100 /total))+"%");
        values.add(sliceValue2);

        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);


        if (isExploded) {
            data.setSlicesSpacing(24);
        }



        chart.setPieChartData(data);

        // The pie fills 70% of the view, leaving room for the labels drawn outside the slices.
        chart.setCircleFillRatio(0.7f);
    }

    /**
     * Closes the HUD two seconds later, reading the hud field when it runs, so it dismisses the
     * message HUD set just before.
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
     * 获取满意度统计数据
     */
    public class TjCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The "d" member is a JSON string, parsed again here as an object with integer fields
            // Satisfy, midSatisfy and unSatisfy.
            Map<String, String> dataMap = new Gson().fromJson(response.body().string(), Map.class);
            String tj = dataMap.get("d");
            JSONObject t = new JSONObject(tj);
            Log.i("jsonObject",t.toString());
            // getInt throws JSONException if a field is missing or not numeric.
            satisfyCount = t.getInt("Satisfy");
            midSatisfyCount = t.getInt("midSatisfy");
            unSatisfyCount = t.getInt("unSatisfy");

            // onResponse ignores this return value and reads the counter fields instead.
            return satisfyCount;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentMangeSatisfyBltActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud =  KProgressHUD.create(EnvironmentMangeSatisfyBltActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();

            // All-zero counts would make total zero in generateData, so that case shows a message
            // instead of a chart.
            if (satisfyCount !=0 || unSatisfyCount !=0 || midSatisfyCount != 0 ){
                generateData();
            }
            else{
                ImageView imageView = new ImageView(EnvironmentMangeSatisfyBltActivity.this);
                imageView.setImageResource(R.drawable.error);
                // The no-data HUD takes the loading HUD's place in the same field, so
                // scheduleDismiss closes it after two seconds.
                hud =  KProgressHUD.create(EnvironmentMangeSatisfyBltActivity.this)
                        .setCustomView(imageView)
                        .setLabel("此时间段没有相关的满意度数据!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();
                scheduleDismiss();
            }
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }
}
