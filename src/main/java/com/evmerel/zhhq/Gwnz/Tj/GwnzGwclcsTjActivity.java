/*
 * Shows a column chart of how many times each person or department handled documents in a chosen
 * year, with one column per row returned by the server. onCreate reads the "type" extra or its
 * saved copy, wires the year and month spinners, and calls loadTjInfo. loadTjInfo posts the
 * request, and TjCallback parses the reply into GwnzTjBean rows and hands them to
 * generateDefaultData. That method builds one column per row from either the yearly total or the
 * chosen month. Tapping a column opens that row's monthly breakdown, looked up by column index in
 * tjBeanList and departNameList, which the chart builder fills in the same order.
 */
package com.evmerel.zhhq.Gwnz.Tj;

import android.content.Intent;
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

public class GwnzGwclcsTjActivity extends AppCompatActivity {

    private ColumnChartView chart;
    private ColumnChartData data;

    /**
     * Full userName per column, in column order. Axis labels are cut to four characters, so the
     * tap dialog reads the untruncated name from here.
     */
    List<String> departNameList = new ArrayList<>();
    /**
     * Replaced on each successful response and indexed by the touched column, so it must stay the
     * list the current chart was built from.
     */
    List<GwnzTjBean> tjBeanList = new ArrayList<>();

    Spinner yearSpinner;
    Spinner monthSpinner;

    String currentYear = "2017";
    /**
     * Empty means the whole year, otherwise a month number "1" to "12" that selects which count
     * generateDefaultData plots.
     */
    String currentMonth = "";


    TextView monthTV;

    /**
     * Either "people" or "depart"; it picks the request's kind and the dialog's label prefix, and
     * must be non-null because it is compared with equals.
     */
    String type;

    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;

    /**
     * Largest plotted count from the last build; zero means nothing to show.
     */
    int currentMaxHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_gwclcs_tj);
        Toolbar tb_navigation = (Toolbar) findViewById(R.id.tb_navigation);
        tb_navigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chart = (ColumnChartView) findViewById(R.id.chart);

        chart.setOnValueTouchListener(new ValueTouchListener());
        ((TextView)findViewById(R.id.tv_navi_titile)).setText("公文处理次数");
        Intent intent = getIntent();
        if (savedInstanceState == null)
            type = intent.getStringExtra("type");
        else
            type = savedInstanceState.getString("type");

        yearSpinner = (Spinner) findViewById(R.id.sp_year);
        // Set before the listener is attached, and currentYear is read from the same array index,
        // so the first request asks for the year the spinner shows.
        yearSpinner.setSelection(1);
        currentYear = getResources().getStringArray(R.array.year)[yearSpinner.getSelectedItemPosition()];
        monthSpinner = (Spinner) findViewById(R.id.sp_month);
        monthTV = (TextView) findViewById(R.id.tv_month);

        // The spinner reports its initial selection once after layout. On a fresh start onCreate
        // already loads at the end, so that first callback is skipped to avoid a second request;
        // after recreation the first callback loads the restored year instead.
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] yearArrays = getResources().getStringArray(R.array.year);
                currentYear = yearArrays[position];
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
                String[] monthArrays = getResources().getStringArray(R.array.month);
                // "3月" becomes "3", and the "所有" entry becomes empty, meaning the yearly total.
                currentMonth = monthArrays[position].replace("月", "");
                if (monthArrays[position].equals("所有"))
                    currentMonth = "";
                // The request carries only the year, so a month change refetches the same rows and
                // the month is applied while rebuilding the chart.
                if (!isFirstMonthLoad)
                    loadTjInfo();
                isFirstMonthLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The month flag stays true on recreation, so the month spinner's first callback is
        // skipped and only the year callback issues a request.
        if (savedInstanceState == null)
            loadTjInfo();
        else
            isFirstYearLoad = false;

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the type is stored; year and month are taken again from the spinner callbacks after
        // recreation.
        outState.putString("type", type);
    }

    private void loadTjInfo() {
        // The map stays empty, so the posted JSON body is "{}" and every filter travels in the
        // query string.
        HashMap<String, Object> params = new HashMap();
        // Any type other than the two known values sends an empty kind.
        String kind = "";
        if (type.equals("people")) {
            kind = "people";
        } else if (type.equals("depart")) {
            kind = "depart";
        }
        // Kept in the field so the callback can dismiss it; it is not cancellable, which blocks
        // the screen until a response or error arrives.
        hud = KProgressHUD.create(GwnzGwclcsTjActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        // Rows come back sorted by yearly count, descending, so the columns appear in that order
        // even when a single month is plotted.
        String url = MyApplication.mBaseUrlShort+"workflow/tj/gettjs.ashx?kind="+kind+"&&year="+currentYear+"&&sort=countYear&&order=desc";

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new TjCallback());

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
            // The rows are copied into a new list, which onResponse casts back from Object into
            // the field.
            String retString = response.body().string();
            GwnzTjListBean listBean = new Gson().fromJson(retString, GwnzTjListBean.class);
            List<GwnzTjBean> tjBeanList = new ArrayList<>();
            for (int i = 0; i < listBean.getRows().size(); i++) {
                tjBeanList.add(listBean.getRows().get(i));
            }
            return tjBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(GwnzGwclcsTjActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading HUD is dismissed before the field is reassigned, because afterwards only
            // the error HUD can be reached.
            hud.dismiss();
            hud = KProgressHUD.create(GwnzGwclcsTjActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            // The error HUD cannot be cancelled by the user, so this delayed call is what removes
            // it, after 2000 ms.
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The field is updated before the chart is built, so taps index the same rows the
            // chart shows.
            tjBeanList = (List<GwnzTjBean>) response;
            generateDefaultData(tjBeanList);
        }
    }

    private void generateDefaultData(List<GwnzTjBean> tjBeanList) {
        // Both are reset because each build starts new columns from index 0 and departNameList
        // must line up with them.
        currentMaxHeight = 0;
        departNameList.clear();
        // With one subcolumn the inner loop runs once per row, adding exactly one value, one name
        // and one axis label per column.
        int numSubcolumns = 1;
        int numColumns = tjBeanList.size();

        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;

        List<AxisValue> axisValues = new ArrayList<>();
        Axis axisX = new Axis();


        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<>();
            for (int j = 0; j < numSubcolumns; ++j) {
                GwnzTjBean gwnzTjBean = tjBeanList.get(i);
                String value = "0";
                // For example, currentMonth "3" plots getMonth3 and "" plots getCountYear; any
                // other string leaves the value at "0".
                switch (currentMonth) {
                    case "":
                        value = gwnzTjBean.getCountYear();
                        break;
                    case "1":
                        value = gwnzTjBean.getMonth1();
                        break;
                    case "2":
                        value = gwnzTjBean.getMonth2();
                        break;
                    case "3":
                        value = gwnzTjBean.getMonth3();
                        break;
                    case "4":
                        value = gwnzTjBean.getMonth4();
                        break;
                    case "5":
                        value = gwnzTjBean.getMonth5();
                        break;
                    case "6":
                        value = gwnzTjBean.getMonth6();
                        break;
                    case "7":
                        value = gwnzTjBean.getMonth7();
                        break;
                    case "8":
                        value = gwnzTjBean.getMonth8();
                        break;
                    case "9":
                        value = gwnzTjBean.getMonth9();
                        break;
                    case "10":
                        value = gwnzTjBean.getMonth10();
                        break;
                    case "11":
                        value = gwnzTjBean.getMonth11();
                        break;
                    case "12":
                        value = gwnzTjBean.getMonth12();
                        break;
                }
                if (i == 0) {
                    // Each bar gets a color from ChartUtils.pickColor and its count as label;
                    // Integer.parseInt throws if the server sends a non-numeric count.
                    SubcolumnValue subValue1 = new SubcolumnValue(Integer.parseInt(value), ChartUtils.pickColor());
                    subValue1.setLabel(value);
                    values.add(subValue1);
                } else {
                    SubcolumnValue subValue = new SubcolumnValue(Integer.parseInt(value), ChartUtils.pickColor());
                    subValue.setLabel(value);
                    values.add(subValue);
                }
                // For counts 5, 12 and 0 this leaves currentMaxHeight at 12.
                if (currentMaxHeight < Integer.parseInt(value)) {
                    currentMaxHeight = Integer.parseInt(value);
                }
                AxisValue axisValue = new AxisValue(i);
                String userName = gwnzTjBean.getUserName();
                departNameList.add(userName);
                // A six-character name shows only its first four characters on the axis.
                if (userName.length() > 4)
                    userName = userName.substring(0, 4);
                axisValue.setLabel(userName);
                axisValues.add(axisValue);
            }

            Column column = new Column(values);
            column.setHasLabels(true);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        // Reached when every count is zero or there are no rows; the chart is hidden and returns
        // before new data is set, so its old data is not shown.
        if (currentMaxHeight == 0) {
            new AlertDialog.Builder(GwnzGwclcsTjActivity.this)
                    .setTitle("提示")
                    .setMessage("该时间段没有已经处理的公文.")
                    .setPositiveButton("确定", null)
                    .show();
            chart.setVisibility(View.INVISIBLE);
            return;
        }
        chart.setVisibility(View.VISIBLE);

        axisX.setValues(axisValues);


        data = new ColumnChartData(columns);
        // Each column takes 65% of its slot, leaving gaps between bars.
        data.setFillRatio(0.65f);
        axisX.setHasLines(false);
        axisX.setTextSize(10);
        axisX.setMaxLabelChars(3);
        axisX.setTextColor(getResources().getColor(R.color.monsoon));
        data.setAxisXBottom(axisX);
        Axis axisY = new Axis().setHasLines(true);

        data.setAxisYLeft(axisY);

        // Zoom stays off, but horizontal container scrolling lets the user pan sideways through
        // columns beyond the visible window.
        chart.setZoomEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setInteractive(true);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setColumnChartData(data);


        // Column i sits at x = i, so a window from -1 to 14 shows columns 0 to 13 with a margin on
        // the left; the rest are reached by scrolling.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = -1;
        v.right = 14;
        chart.setCurrentViewport(v);
    }

    KProgressHUD hud;

    private void scheduleDismiss() {
        // Dismisses whatever HUD the field holds when the 2000 ms delay ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    /***
     * A touch listener for columns chart.
     *
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {
        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // The label prefix follows the type: a unit name for departments, a person's name
            // otherwise.
            String prefix="";
            if(type.equals("depart"))
                prefix="单位: ";
            else
                prefix="姓名: ";
            // Columns were built in list order, so columnIndex is also the row index in both
            // lists.
            GwnzTjBean gwnzTjBean = tjBeanList.get(columnIndex);
            String displayTitle = prefix + departNameList.get(columnIndex) + "\n\n";
            displayTitle += "一月：" + gwnzTjBean.getMonth1() + "次" + "\n\n";
            displayTitle += "二月：" + gwnzTjBean.getMonth2() + "次" + "\n\n";
            displayTitle += "三月：" + gwnzTjBean.getMonth3() + "次" + "\n\n";
            displayTitle += "四月：" + gwnzTjBean.getMonth4() + "次" + "\n\n";
            displayTitle += "五月：" + gwnzTjBean.getMonth5() + "次" + "\n\n";
            displayTitle += "六月：" + gwnzTjBean.getMonth6() + "次" + "\n\n";
            displayTitle += "七月：" + gwnzTjBean.getMonth7() + "次" + "\n\n";
            displayTitle += "八月：" + gwnzTjBean.getMonth8() + "次" + "\n\n";
            displayTitle += "九月：" + gwnzTjBean.getMonth9() + "次" + "\n\n";
            displayTitle += "十月：" + gwnzTjBean.getMonth10() + "次" + "\n\n";
            displayTitle += "十一月：" + gwnzTjBean.getMonth11() + "次" + "\n\n";
            displayTitle += "十二月：" + gwnzTjBean.getMonth12() + "次" + "\n\n";
            displayTitle += "全年：" + gwnzTjBean.getCountYear() + "次" + "\n\n";
            displayTitle += "总计：" + gwnzTjBean.getCountAll() + "次" + "\n\n";
            // The title uses the year now selected in the spinner.
            new AlertDialog.Builder(GwnzGwclcsTjActivity.this)
                    .setTitle(currentYear + "公文处理次数")
                    .setMessage(displayTitle)
                    .show();
        }

        @Override
        public void onValueDeselected() {

        }

    }



}
