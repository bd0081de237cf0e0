/*
 * Shows a per-department column chart for a chosen year and month, like the main statistics screen
 * but posting to the tj1 service method with a "yyear" key. onCreate sets up the toolbar, the
 * chart touch listener, a statistics TextView that opens a two-item popup, and the year and month
 * spinners, then starts one load. Each load shows a blocking HUD, posts the period as JSON, and
 * hands the parsed beans to generateDefaultData, which rebuilds the chart and departNameList
 * together. Spinner changes after the first automatic selection trigger a new load, and taps on a
 * column open a dialog with that department's name and count.
 */
package com.evmerel.zhhq.Mssq;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/* 民生诉求 历史 统计 界面 */
public class MssqOldMainTjActivity extends AppCompatActivity {

    private ColumnChartView chart;
    private ColumnChartData data;
    /**
     * The HUD currently on screen; it is replaced by loadTjInfo and onError and dismissed by
     * onResponse and scheduleDismiss.
     */
    KProgressHUD hud;
    Spinner yearSpinner, monthSpinner  ;
    TextView zhtjTV ;
    /**
     * Department names in the same order as the chart columns, refilled by each successful load
     * and read by index in ValueTouchListener.
     */
    List<String> departNameList = new ArrayList<>();
    /**
     * An empty currentMonth is what the "所有" month entry maps to.
     */
    String currentYear = "2017",
            currentMonth = "" ;
    /**
     * Each flag lets its spinner's first onItemSelected pass without loading, since Android
     * delivers that initial selection on its own and onCreate already loads once.
     */
    boolean isFirstYearLoad = true,
            isFirstMonthLoad = true ;
    /**
     * Reset to zero per load and raised to the largest count; zero afterwards means there is
     * nothing to plot.
     */
    int currentMaxHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_tj_old);

        //设置标题栏
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //初始化图表
        chart = (ColumnChartView) findViewById(R.id.chart);
        chart.setOnValueTouchListener(new ValueTouchListener());

        //----- 初始化统计按钮弹出PopupWindow -----
        zhtjTV = (TextView) findViewById(R.id.tv_tj);
        // The statistics button starts hidden, so its popup can open only if the view is later
        // made visible.
        zhtjTV.setVisibility(View.GONE);
        zhtjTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 设置统计弹出菜单
                LayoutInflater inflater = MssqOldMainTjActivity.this.getLayoutInflater();
                View view = inflater.inflate(R.layout.popup_window_jjfw, null);
                // The popup is 150 by 81 dp converted with Dp2Px, e.g. 300 by 162 px at density
                // 2.0.
                final PopupWindow showAtLocationwindow = new PopupWindow(view,Dp2Px(150),Dp2Px(81));
                showAtLocationwindow.setAnimationStyle(R.style.popup_window_anim);
                showAtLocationwindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
                showAtLocationwindow.setFocusable(true);// 设置PopupWindow可获得焦点
                showAtLocationwindow.setOutsideTouchable(true);// 设置PopupWindow可触摸
                // 更新popupWindow的状态
                showAtLocationwindow.update();
                // 以下拉的方式显示，并且可以设置显示的位置
                showAtLocationwindow.showAsDropDown(zhtjTV, 0, 20);
                // The inflated layout's two TextViews get new text here: the first starts
                // MssqSxgkblActivity with extra "type" set to "sxgkbl", and the second starts
                // MssqDysxslActivity with no extras.
                TextView smzqButton = (TextView) view.findViewById(R.id.tv_qyzctj);
                smzqButton.setText("事项概况比例图");
                smzqButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到事项概况比例 Activity
                        Intent mainIntent = new Intent(MssqOldMainTjActivity.this,MssqSxgkblActivity.class);
                        mainIntent.putExtra("type","sxgkbl");
                        startActivity(mainIntent);
                    }
                });
                TextView sxclButton = (TextView) view.findViewById(R.id.tv_czzltj);
                sxclButton.setText("单月事项处理");
                sxclButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到单月事项处理 Activity
                        Intent mainIntent = new Intent(MssqOldMainTjActivity.this,MssqDysxslActivity.class);
                        startActivity(mainIntent);
                    }
                });
            }
        });

        //初始化下拉列表
        yearSpinner=(Spinner) findViewById(R.id.sp_year);
        // Preselects position 1 of the year array before the listener is attached; the callback
        // that this selection causes is absorbed by isFirstYearLoad.
        yearSpinner.setSelection(1);

        monthSpinner=(Spinner) findViewById(R.id.sp_month);

        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into R.array.year, so that array and the spinner entries
                // must share one order.
                String[] years = getResources().getStringArray(R.array.year);
                currentYear = years[position];
                //设置选中下拉框的字体颜色
                // The item view is cast to TextView, so the spinner's item layout must be a
                // TextView. It is null when the spinner reports a selection before laying out.
                if (view != null) ((TextView)view).setTextColor(Color.WHITE);
                //默认自动选中的第一个下拉选项不需要加载数据
                if (! isFirstYearLoad)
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
                String[] months = getResources().getStringArray(R.array.month);
                // "3月" becomes "3"; the "所有" entry has the suffix removed too but is then replaced
                // by an empty string.
                currentMonth = months[position].replace("月","") ;
                if (months[position].equals("所有"))
                    currentMonth = "";
                if (! isFirstMonthLoad)
                    loadTjInfo();
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //加载默认参数
        loadTjInfo();
    }

    /**
     * dp与px之间的转换
     */
    public int Dp2Px(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (dp*scale + 0.5f);
    }
    /**
     * Inverse of Dp2Px with the same rounding, e.g. 300 px at density 2.0 gives 150 dp.
     */
    public int Px2Dp(float px) {
        final float scale = this.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Posts the year and the month, e.g. {"yyear":"2017","month":"3"}. The non-cancellable HUD
     * shown here is dismissed only by the callback.
     */
    private void loadTjInfo() {
        Map objModel = new HashMap() ;
        objModel.put("yyear",currentYear) ;
        objModel.put("month",currentMonth) ;

        //显示加载
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // Endpoint is the MyApplication base URL followed by "zwjh.asmx/tj1".
        String url = MyApplication.mBaseUrl + "zwjh.asmx/" + "tj1" ;
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(objModel))
                .build()
                .execute(new TjCallback()) ;
    }

    /**
     * 对单位办结事项统计进行回调的接口
     */
    public class TjCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // The reply carries its payload as a JSON string under "d", which is parsed a second
            // time; each element of its "list" array is converted to a bean through Gson. A
            // missing key, a non-string "d" or a non-object element throws here.
            String ret = response.body().string() ;
            Map retMap = new Gson().fromJson(ret,Map.class) ;
            String resultStr = (String)retMap.get("d") ;
            JSONObject json = new JSONObject(resultStr) ;
            JSONArray rs = json.getJSONArray("list") ;
            List<EnvironmentManageTjBean> tjList = new ArrayList<EnvironmentManageTjBean>() ;
            for (int x=0 ; x < rs.length() ; x++) {
                JSONObject obj = (JSONObject) rs.get(x) ;
                EnvironmentManageTjBean tj = new Gson().fromJson(obj.toString(),EnvironmentManageTjBean.class) ;
                tjList.add(tj) ;
            }
            return tjList ;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // The loading HUD is closed and a non-cancellable error HUD takes its place;
            // scheduleDismiss then removes it after two seconds.
            e.printStackTrace();

            //显示错误
            ImageView imageView = new ImageView(MssqOldMainTjActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(MssqOldMainTjActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            //2秒后自动退出
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object o, int i) {
            Log.i("Response",o.toString()) ;
            hud.dismiss() ;

            // Safe to cast because parseNetworkResponse returns the bean list it built.
            List<EnvironmentManageTjBean> tjList = (List<EnvironmentManageTjBean>) o ;
            generateDefaultData(tjList) ;
        }

        @Override
        public void onBefore(Request request, int i) {

        }

        @Override
        public void onAfter(int i) {

        }
    }

    /**
     * Each bean becomes one column holding a single subcolumn, with sl parsed as an int for the
     * height and kept as text for the label; a non-numeric sl throws NumberFormatException. With
     * sl values "0", "7" and "3", the columns sit at x 0, 1 and 2 and currentMaxHeight ends at 7.
     */
    private void generateDefaultData(List<EnvironmentManageTjBean> tjList) {

        currentMaxHeight = 0;
        departNameList.clear();
        int numSubcolumns = tjList.size();
        // 每个柱子只有1个子柱
        int numColumns = 1;
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        List<AxisValue> axisValues = new ArrayList<AxisValue>();

        //初始化X坐标轴
        Axis axis = new Axis();

        // i serves as both the column index and the AxisValue position, which keeps departNameList
        // aligned with the columns.
        for (int i = 0; i < numSubcolumns; ++i) {
            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numColumns; ++j) {
                EnvironmentManageTjBean tjBean = tjList.get(i) ;
                if (i == 0)
                    values.add(new SubcolumnValue(Integer.parseInt(tjBean.getSl()), ChartUtils.pickColor()).setLabel(tjBean.getSl()));
                else
                    values.add(new SubcolumnValue(Integer.parseInt(tjBean.getSl()), ChartUtils.pickColor()).setLabel(tjBean.getSl()));
                //初始化高度为最高值
                if (currentMaxHeight < Integer.parseInt(tjBean.getSl()))
                    currentMaxHeight = Integer.parseInt(tjBean.getSl()) ;
                //设置X坐标值
                AxisValue axisvalue = new AxisValue(i);
                String departName = tjBean.getDepartName() ;
                departNameList.add(departName) ;
                // Long names are cut to four characters for the axis only, e.g. a five-character
                // name loses its last character; the dialog uses the full name from
                // departNameList.
                if (departName.length() > 4)
                    departName = departName.substring(0,4) ;
                axisvalue.setLabel(departName);
                axisValues.add(axisvalue);
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        // An empty list or all-zero counts leads to a notice dialog and a hidden chart, and the
        // method returns before axes and data are set.
        if (currentMaxHeight == 0) {
            new AlertDialog.Builder(MssqOldMainTjActivity.this).setTitle("提示").setMessage("该时间段内所有单位都没有办结事项.").setPositiveButton("确定", null).show();
            chart.setVisibility(View.INVISIBLE);
            return ;
        }else {
            chart.setVisibility(View.VISIBLE);
        }

        axis.setValues(axisValues);
        data = new ColumnChartData(columns);
        data.setFillRatio(0.65f) ;

        axis.setHasLines(false);
        axis.setTextSize(10) ;
        axis.setMaxLabelChars(3) ;
        axis.setTextColor(getResources().getColor(R.color.monsoon)) ;
        data.setAxisXBottom(axis);

        Axis axisY = new Axis().setHasLines(true);
        data.setAxisYLeft(axisY);

        // With zoom turned off, horizontal container scrolling is the only way to reach columns
        // beyond the initial viewport.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);
        Viewport v = new Viewport(chart.getMaximumViewport());
        // The current viewport runs from x = -1 to 14, so roughly fifteen columns fit on screen,
        // with a margin before column 0.
        v.left = -1 ;
        v.right = 14 ;
        chart.setCurrentViewport(v) ;
    }

    /**
     * 点击柱子时弹出该部门名称及办结数
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // columnIndex equals the bean's position in the last loaded list, which is also its
            // index in departNameList.
            new AlertDialog.Builder(MssqOldMainTjActivity.this).setTitle("")
                    .setMessage("部门: " + departNameList.get(columnIndex) + "\n\n办结数: " + (int)value.getValue() + "件")
                    .show();
        }

        @Override
        public void onValueDeselected() {

        }

    }

    /**
     * After 2000 ms on the calling thread's looper, this dismisses whatever HUD the hud field
     * refers to at that moment.
     */
    private void scheduleDismiss() {
        Handler handler=new Handler();
        handler.postDelayed(new Runnable(){
            public void run() {
                hud.dismiss();
            }
        }, 2000 );   //2秒后取消加载
    }

}
