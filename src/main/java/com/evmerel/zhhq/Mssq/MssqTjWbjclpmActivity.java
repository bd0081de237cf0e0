/*
 * Shows a bar chart ranking departments by their handled count for a chosen year and month. The
 * spinners update currentYear and currentMonth and, after their initial callback, call loadTjInfo,
 * which shows a loading HUD and posts both values as JSON. TjCallback turns the reply into a list
 * of MsblWbjclBean, and generateDefaultData builds one bar per bean. Full names are kept in
 * departNameList so the touch listener can show them by column index. When the list is empty or
 * every count is zero, the chart is hidden and a notice dialog appears instead.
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
import com.evmerel.zhhq.Mssq.Bean.MsblWbjclBean;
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
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MssqTjWbjclpmActivity extends AppCompatActivity {

    private ColumnChartView chart;
    private ColumnChartData data;

    KProgressHUD hud;
    TextView zhtjTV;

    /**
     * Full titles in column order, rebuilt on each draw. The axis shows shortened labels, while
     * the dialog uses these full names.
     */
    List<String> departNameList = new ArrayList<String>();

    Spinner yearSpinner;
    Spinner monthSpinner;

    String currentYear = "2017";
    /**
     * An empty month means no single month is selected; see the month listener.
     */
    String currentMonth = "";
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;


    /**
     * Largest count from the latest draw; 0 means there is nothing to plot.
     */
    int currentMaxHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_dysxcl);
        Toolbar tb = (Toolbar)findViewById(R.id.tb_navigation);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView)findViewById(R.id.tv_navi_titile);
        title.setText("委办局处理排名");

        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Preselects the second year entry. The initial callback copies it into currentYear
        // without reloading.
        yearSpinner.setSelection(1);
        monthSpinner = (Spinner)findViewById(R.id.sp_month);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String years[] = getResources().getStringArray(R.array.year);
                currentYear = years[i];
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


        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String kinds[] = getResources().getStringArray(R.array.month);
                // Strips the month suffix, e.g. 3月 becomes 3. The entry 所有 is mapped to an empty
                // month instead.
                currentMonth = kinds[i].replace("月","");
                if (kinds[i].equals("所有")){
                    currentMonth = "";
                }
                // Only changes after the initial callback reload, because onCreate already sent
                // the first request.
                if (!isFirstMonthLoad){
                    loadTjInfo();
                }
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        loadTjInfo();

    }


    public int Dp2Px(float dp) {
        // Converts dp to pixels with rounding, e.g. 10 dp at density 2.0 gives 10 * 2 + 0.5 =
        // 20.5, truncated to 20.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public int Px2Dp(float px) {
        // Converts pixels to dp with rounding, e.g. 45 px at density 3.0 gives 15 + 0.5 = 15.5,
        // truncated to 15.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }



    /**
     * "yyear" and "month" go into the request body.
     */
    private void loadTjInfo(){
        // Posts the pair to the wbjclph service. The stored hud is the one TjCallback later
        // dismisses or replaces.
        Map<String,String> map = new HashMap<>();
        map.put("yyear", currentYear);
        map.put("month", currentMonth);
        hud = KProgressHUD.create(MssqTjWbjclpmActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url =MyApplication.mBaseUrl + "zwjh.asmx/wbjclph";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new TjCallback());
    }


    /**
     * Builds one single-bar column per bean in list order. currentMaxHeight and departNameList are
     * reset first, so they describe only this list.
     */
    private void generateDefaultData(List<MsblWbjclBean> bbjBeanList) {
        //定义条形图上的值
        currentMaxHeight = 0;
        departNameList.clear();
        int numberOfColumns = bbjBeanList.size();

        int numSubcolumns = 1;
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        List<Line> lines = new ArrayList<Line>();

        //初始化条形图
        Axis axisX = new Axis();

        for (int i = 0; i < numberOfColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                MsblWbjclBean msblBean = bbjBeanList.get(i);

                if (i == 0){
                    // The count arrives as a string and is parsed for the bar height, so it must
                    // hold an integer. The unparsed string is kept as the bar label.
                    SubcolumnValue sbv = new SubcolumnValue(Integer.parseInt(msblBean.getCount()), ChartUtils.pickColor());
                    sbv.setLabel(msblBean.getCount());
                    values.add(sbv);
                }else{
                    SubcolumnValue sbv = new SubcolumnValue(Integer.parseInt(msblBean.getCount()), ChartUtils.pickColor());
                    sbv.setLabel(msblBean.getCount());
                    values.add(sbv);
                }

                // Tracks the tallest bar, e.g. counts 0, 5 and 3 leave 5.
                if (currentMaxHeight < Integer.parseInt(msblBean.getCount())){
                    currentMaxHeight = Integer.parseInt(msblBean.getCount());
                }

                AxisValue axisValue = new AxisValue(i);

                String labelStr = msblBean.getTitle();
                departNameList.add(labelStr);
                // Axis labels keep at most four characters, so a six-character title shows only
                // its first four. The full title stays in departNameList.
                if (labelStr.length() > 4){
                    labelStr = labelStr.substring(0,4);
                }
                axisValue.setLabel(labelStr);
                axisValues.add(axisValue);
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);

        }


        // An empty list or all-zero counts leave the maximum at 0. The notice is shown, the chart
        // is hidden, and the method returns before any new data is set.
        if (currentMaxHeight == 0){
            new  AlertDialog.Builder(MssqTjWbjclpmActivity.this).setTitle("提示").setMessage("该时间段内所有单位都没有相关事项.").setPositiveButton("确定",null).show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }else{
            chart.setVisibility(View.VISIBLE);
        }

        axisX.setValues(axisValues);

        data = new ColumnChartData(columns);
        // Bars take 65% of each column slot.
        data.setFillRatio(0.65f);
        axisX.setHasLines(false);
        axisX.setTextSize(10);
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));

        data.setAxisXBottom(axisX);
        // Y轴是根据数据的大小自动设置Y轴上限
        Axis axisY = new Axis().setHasLines(true);
        data.setAxisYLeft(axisY);

        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);
        // Narrows the visible x range to -1..14, about fifteen bars at once, with the rest reached
        // by dragging.
        Viewport port = new Viewport(chart.getMaximumViewport());
        port.left = -1;
        port.right = 14;
        chart.setCurrentViewport(port);
    }


    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int i, int i1, SubcolumnValue subcolumnValue) {
            // i is the column index, which matches departNameList because names are added in
            // column order. The bar value is cast to int for the count.
            new  AlertDialog.Builder(MssqTjWbjclpmActivity.this).setTitle("").setMessage("单位: " + departNameList.get(i) + "\n\n办理数: " + (int)subcolumnValue.getValue() + "件").show();
        }

        @Override
        public void onValueDeselected() {
        }
    }


    public class TjCallback extends Callback<Object> {
        //在子线程 返回解析好了的数据对象
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The envelope's d member is a JSON string holding an object with a list array. Each
            // element of that array is mapped to a bean by Gson.
            String result = response.body().string();
            Map<String, String> resultMap = new Gson().fromJson(result, Map.class);
            result = resultMap.get("d");
            JSONObject jsonObj = new JSONObject(result);
            JSONArray dsrwArr = jsonObj.getJSONArray("list");
            List<MsblWbjclBean> list = new ArrayList<MsblWbjclBean>();
            for (int i = 0; i < dsrwArr.length(); i++){
                JSONObject dataObj = (JSONObject)dsrwArr.get(i);
                MsblWbjclBean model = new Gson().fromJson(dataObj.toString(),MsblWbjclBean.class);
                list.add(model);
            }

            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(MssqTjWbjclpmActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading HUD is replaced by an error HUD in the same field, so scheduleDismiss
            // closes the error HUD after its delay.
            hud.dismiss();
            hud = KProgressHUD.create(MssqTjWbjclpmActivity.this)
                    .setCustomView(imageView)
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
            // This is the list built in parseNetworkResponse.
            List<MsblWbjclBean> bbjBeanList = (List<MsblWbjclBean>)response;
            generateDefaultData(bbjBeanList);
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }
    }

    private void scheduleDismiss() {
        // The runnable reads hud when it fires 2000 ms later, so it dismisses whichever HUD the
        // field holds at that moment.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

}
