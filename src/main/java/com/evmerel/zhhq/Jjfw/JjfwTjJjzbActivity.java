/*
 * Shows a single-line chart of monthly values for one economic indicator, chosen through four
 * spinners (year, type, indicator and content), and fetched from a web service. Each spinner
 * change after its first callback runs loadTjInfo, which shows a progress HUD and posts the
 * current selections as JSON. TjCallback turns the reply into one JjfwTjzbBean per month.
 * onResponse then stores that list in listBean and calls generateData to rebuild the chart. The
 * current* fields, listBean and hud are shared state between the spinner listeners, the request,
 * the callback and the chart code.
 */
package com.evmerel.zhhq.Jjfw;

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

public class JjfwTjJjzbActivity extends AppCompatActivity {

    private LineChartView chart;
    private LineChartData data;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    /**
     * Twelve points, one per month; resetViewport uses it to set the right edge of the viewport to
     * 11.
     */
    private int numberOfPoints = 12;

    /**
     * Replaced on every load and on every error; dismiss calls act on whichever instance this
     * field holds at that moment.
     */
    KProgressHUD hud;

    /**
     * Field initializers run in declaration order, so both sizes are set here and the table is 4
     * rows of 12 values.
     */
    float[][] randomNumbersTab = new float[maxNumberOfLines][numberOfPoints];

    /**
     * Style switches read by generateData for the one line it builds.
     */
    private boolean pointsHaveDifferentColor,
            hasAxes = true,
            hasAxesNames = true,
            hasLines = true,
            hasPoints = true,
            isFilled = false,
            hasLabels = true,
            isCubic = false,
            hasLabelForSelected = false,
            hasGradientToTransparent=false;
    private ValueShape shape = ValueShape.CIRCLE;

    Spinner yearSpinner;
    Spinner lxSpinner;
    Spinner tjnrSpinner;
    Spinner tjzbSpinner;


    //请求、响应参数
    ArrayList<JjfwTjzbBean> listBean = new ArrayList<>();
    /**
     * Maps an indicator's display label to the id sent as "zbid".
     */
    Map<String,String> tjzbMap = new HashMap<>();
    /**
     * Maps a content label to the key sent as "key".
     */
    Map<String,String> tjnrMap = new HashMap<>();

    /**
     * Defaults used by the first request from onCreate. They are overwritten when each spinner
     * delivers its initial selection.
     */
    String currentYear = "2017";
    String currentLx = "完成";
    String currentTjzb = "780";
    String currentTjnr = "ljwc";

    //标识初次加载
    boolean isFirstYearLoad = true;
    boolean isFirstLxLoad = true;
    boolean isFirstTjzbLoad = true;
    boolean isFirstTjnrLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_jjzbtj);

        Toolbar toolbar= (Toolbar)findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chart = (LineChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        //加载指标分类
        tjzbMap.put("#生产性服务业投资","780");
        tjzbMap.put("地区生产总值","760");
        tjzbMap.put("其中:第一产业增加值","761");
        tjzbMap.put("第二产业增加值","762");
        tjzbMap.put("#工业","763");
        tjzbMap.put("建筑业","764");
        tjzbMap.put("第三产业增加值","765");
        tjzbMap.put("#服务业","766");
        tjzbMap.put("三产占比","767");
        tjzbMap.put("全口径财政收入","768");
        tjzbMap.put("一般公共预算收入","769");
        tjzbMap.put("规上其他营利性服务业营业收入","770");
        tjzbMap.put("限额以上社会消费品零售额","771");
        tjzbMap.put("工业总产值","772");
        tjzbMap.put("其中:规模以上","773");
        tjzbMap.put("#高新技术产业","774");
        tjzbMap.put("#新兴产业","775");
        tjzbMap.put("全社会固定资产投资","776");
        tjzbMap.put("其中:工业投资","777");
        tjzbMap.put("服务业投资","778");
        tjzbMap.put("#房地产","779");
        tjzbMap.put("其中:基础设施投入","781");
        tjzbMap.put("注册外资","782");
        tjzbMap.put("其中:服务业(注册外资)","783");
        tjzbMap.put("实际利用外资","784");
        tjzbMap.put("其中:服务业(实际利用外资)","785");
        tjzbMap.put("注册民资","786");
        tjzbMap.put("其中:服务业(注册民资)","787");
        tjzbMap.put("进出口总额","788");
        tjzbMap.put("其中:出口额","789");
        tjzbMap.put("进口额","790");

        //加载统计内容
        tjnrMap.put("累计完成","ljwc");
        tjnrMap.put("当月数","dys");
        tjnrMap.put("年计划","njh");
        tjnrMap.put("同比增长","tbzz");
        tjnrMap.put("环比增长","hbzz");
        tjnrMap.put("完成年计划","wcnjh");

        yearSpinner = (Spinner)findViewById(R.id.sp_year);
        // Set before the listener exists; the listener still receives the initial selection, so
        // currentYear becomes entry 1 of the year array.
        yearSpinner.setSelection(1);
        lxSpinner = (Spinner)findViewById(R.id.sp_type);
        tjnrSpinner = (Spinner)findViewById(R.id.sp_tjnr);
        tjzbSpinner = (Spinner)findViewById(R.id.sp_tjzb);


        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same string array that the spinner shows, so the
                // adapter and this array must list entries in the same order.
                String [] years = getResources().getStringArray(R.array.year);
                currentYear = years[position];
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstYearLoad) {
                    loadTjInfo();
                }
                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String [] types = getResources().getStringArray(R.array.jjfwlx);
                currentLx = types[position];
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstLxLoad) {
                    loadTjInfo();
                }
                isFirstLxLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tjnrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String [] tjnrList = getResources().getStringArray(R.array.jjfwtjnr);
                // The spinner label is turned into its request key through tjnrMap, e.g. "当月数"
                // gives "dys".
                currentTjnr = tjnrMap.get(tjnrList[position]);
                Log.i("currentTjnr",currentTjnr);
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstTjnrLoad) {
                    loadTjInfo();
                }
                isFirstTjnrLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tjzbSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String [] tjzbList = getResources().getStringArray(R.array.jjfwtjzb);
                // This looks up the label in tjzbMap in the same way. Labels that are absent give
                // null.
                currentTjzb = tjzbMap.get(tjzbList[position]);
                Log.i("currentTjzb",currentTjzb);
                ((TextView) view).setTextColor(Color.WHITE);
                if (!isFirstTjzbLoad) {
                    loadTjInfo();
                }
                isFirstTjzbLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //初次请求
        loadTjInfo();
    }

    /**
     * 加载统计项信息
     */
    private void loadTjInfo() {
        // Built fresh on each call, so every request carries the selections current at that
        // moment.
        Map<String,String> submitMap = new HashMap<>();
        submitMap.put("year",currentYear);
        submitMap.put("type",currentLx);
        submitMap.put("zbid",currentTjzb);
        submitMap.put("key",currentTjnr);

        //显示加载
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String url = MyApplication.mBaseUrl + "jjfw.asmx/jjzbtj";
        // Sends the map as a JSON string body; parsing and display are handled by TjCallback.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)//表明请求参数是json格式
                .content(new Gson().toJson(submitMap))//参数
                .build()
                .execute(new TjCallback());
    }

    /**
     *自定义 请求数据回调
     */
    public class TjCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once, so it is kept as a string for both parse steps.
            String getResponse = response.body().string();
            // The reply is a JSON object whose "d" field is itself a JSON string, so it is parsed
            // twice. For example, {"d":"[3,4.5]"} yields a list of 3.0 and 4.5.
            String d = (String) new Gson().fromJson(getResponse, Map.class).get("d");
            ArrayList list = new Gson().fromJson(d, ArrayList.class);
            ArrayList<JjfwTjzbBean> beanList  = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Gson stores untyped numbers as Double, so 3 becomes "3.0"; generateData parses
                // it back with Float.parseFloat.
                String sl = String.valueOf(list.get(i));
                // Labels come from the index, so the first value is "1月" and the twelfth is "12月".
                String month = (i+1) + "月";
                JjfwTjzbBean bean = new JjfwTjzbBean();
                bean.setSl(sl);
                bean.setMonth(month);
                beanList.add(bean);
            }
            return beanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // Swaps the spinning HUD for one showing an error image; scheduleDismiss hides it
            // after two seconds.
            ImageView mImageView = new ImageView(JjfwTjJjzbActivity.this);
            mImageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(JjfwTjJjzbActivity.this)
                    .setCustomView(mImageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            //一段时间后隐藏
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response",response.toString());
            hud.dismiss();
            // This cast holds because parseNetworkResponse always returns an ArrayList of
            // JjfwTjzbBean.
            listBean = (ArrayList<JjfwTjzbBean>)response;
            generateData();
        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onBefore(Request request, int id) {

        }
    }



    /**
     * Generates values for all lines.为所有线数据
     */
    private void generateData() {
        // A new list is built on each call, so the chart never keeps points from an earlier
        // selection.
        List<Line> lines = new ArrayList<Line>(); //多条线

        List<PointValue> values = new ArrayList<>();
        // Each point's x is its list index, so month 1 sits at x = 0 and month 12 at x = 11.
        for (int j = 0; j < listBean.size(); ++j) {
            JjfwTjzbBean bean = listBean.get(j);
            values.add(new PointValue(j, Float.parseFloat(bean.getSl())));
        }


            // Only one line is drawn, using the style switches set on the fields.
            Line line = new Line(values);//此条线
            line.setColor(ChartUtils.COLOR_BLUE);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels); //label one line
            line.setHasLabelsOnlyForSelected(hasLabelForSelected);
            line.setHasLines(hasLines);//have line connect between points
            line.setHasPoints(hasPoints);//have point
            // Shows two decimals followed by 万元, so a value of 3.456 is labelled "3.46万元".
            line.setFormatter(new SimpleLineChartValueFormatter(2).setAppendedText(new char[]{'万','元',}));

            lines.add(line); //add line

         data = new LineChartData(lines);//设置数据


        Axis axisX = new Axis();
        Axis axisY = new Axis().setHasLines(true);
        // Labels are looked up by point index, so k = 0 gives "一月".
        String [] months = new String[]{"一月","二月","三月","四月",
                "五月","六月","七月","八月","九月","十月","十一月","十二月"};
        List<AxisValue> mAxisValue = new ArrayList<>();
        // One x-axis label per point, placed at the same x as that point.
        for (int k = 0; k < listBean.size(); k++) {
            AxisValue values1 = new AxisValue(k);
            values1.setLabel(months[k]);
            mAxisValue.add(values1);
        }
        axisX.setValues(mAxisValue);

        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        // Zoom is off, while horizontal container scrolling lets the user pan along the months.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setLineChartData(data);
        // This copies the full data range and then narrows x to -1 through 8. About the first nine
        // months show, with a margin on the left, and the rest are reached by scrolling.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1;
        v.right = 8;

        chart.setCurrentViewport(v);
    }





    /**
     *  重置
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

    private void scheduleDismiss() {
        // The Handler binds to the calling thread's looper. After 2000 ms it dismisses the HUD
        // then held in hud, which may be a later one if a new load has started.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * Both callbacks are empty, so touching a point only triggers the chart's own selection
     * handling.
     */
    private class ValueTouchListener implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
        }

        @Override
        public void onValueDeselected() {

        }

    }

}
