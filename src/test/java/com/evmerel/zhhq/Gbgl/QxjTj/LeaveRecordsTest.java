package com.evmerel.zhhq.Gbgl.QxjTj;

import android.content.DialogInterface;
import android.widget.ListView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

import static com.evmerel.zhhq.Gbgl.GbglTesting.hub;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Leave records of my unit or the district, and the per-person and per-unit statistics. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRecordsTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    static List<String> applicants(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) out.add(rowText(lv, i, R.id.tv_event_number).split(" +")[1]);
        return out;
    }

    /** The chart's bottom-axis labels once it has {@code columns} columns. */
    static List<String> labels(ColumnChartView chart, int columns) {
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().size() == columns);
        List<String> out = new ArrayList<>();
        for (AxisValue v : chart.getColumnChartData().getAxisXBottom().getValues()) out.add(new String(v.getLabelAsChars()));
        return out;
    }

    @Test
    public void myUnitsLeaveRecords() {
        Testing.loginAs("staff");
        MyDepartQxjListActivity list = tapAndFollow(hub(), R.id.layout_bdwqxjjl, MyDepartQxjListActivity.class);
        assertEquals("本单位请销假记录", text(list, R.id.tv_navi_titile));
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 4);
        assertTrue(applicants(lv).contains("陈静"));
        for (String who : applicants(lv)) assertTrue(who, who.equals("张伟") || who.equals("陈静"));
        MyDepartQxjTjMainActivity tj = tapAndFollow(list, R.id.tv_tjtb, MyDepartQxjTjMainActivity.class);
        assertEquals("12", tj.getIntent().getStringExtra("departid"));
    }

    @Test
    public void districtLeaveRecords() {
        Testing.loginAs("leader");
        MyDepartQxjListActivity list = tapAndFollow(hub(), R.id.layout_qzqxjtj, MyDepartQxjListActivity.class);
        assertEquals("全区请销假记录", text(list, R.id.tv_navi_titile));
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 8);
        assertTrue(applicants(lv).containsAll(java.util.Arrays.asList("张伟", "陈静", "周敏", "孙丽", "李明")));
        int rejected = rowWith(lv, R.id.tv_event_title, "[事假]处理家中房屋事宜");
        assertEquals("不通过", rowText(lv, rejected, R.id.tv_circle));
        assertEquals("已取消", rowText(lv, rejected, R.id.tv_xjqk));
        tapAndFollow(list, R.id.tv_tjtb, AllDepartQxjTjMainActivity.class);
    }

    @Test
    public void perPersonStatisticsOfMyUnit() {
        Testing.loginAs("staff");
        MyDepartQxjTjMainActivity tj = tapAndFollow(hub(), R.id.layout_bdwqxjtj, MyDepartQxjTjMainActivity.class);
        ColumnChartView chart = (ColumnChartView) tj.findViewById(R.id.chart);
        assertEquals("[张伟, 陈静]", labels(chart, 2).toString());
        assertEquals("2017", ((android.widget.Spinner) tj.findViewById(R.id.sp_year)).getSelectedItem()); // the year it loaded
        Column zhang = chart.getColumnChartData().getColumns().get(0);
        assertEquals(10f, zhang.getValues().get(0).getValue(), 0f); // days in 2017
        assertEquals(4f, zhang.getValues().get(1).getValue(), 0f);  // times
        chart.getOnValueTouchListener().onValueSelected(1, 0, chart.getColumnChartData().getColumns().get(1).getValues().get(0));
        assertTrue(dialogMessage(), dialogMessage().startsWith("合计请假天数: 3天\n合计请假次数: 3次"));
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        // 2018: counted from that year's leave records (张伟 事假 2 days and 年休假 4 days; 陈静 调休 1 day)
        ((android.widget.Spinner) tj.findViewById(R.id.sp_year)).setSelection(2, false);
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue() == 6f);
        assertEquals(2f, chart.getColumnChartData().getColumns().get(0).getValues().get(1).getValue(), 0f);
        assertEquals(1f, chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
    }

    @Test
    public void perUnitStatisticsOfTheDistrictLeadToAUnitsPeople() {
        Testing.loginAs("leader");
        AllDepartQxjTjMainActivity tj = tapAndFollow(hub(), R.id.layout_qqqxjtj, AllDepartQxjTjMainActivity.class);
        ColumnChartView chart = (ColumnChartView) tj.findViewById(R.id.chart);
        assertEquals("[党政办, 环境管理科, 安全监督科, 企服科, 信息科]", labels(chart, 5).toString());
        ColumnChartData data = chart.getColumnChartData();
        chart.getOnValueTouchListener().onValueSelected(3, 0, data.getColumns().get(3).getValues().get(0));
        assertTrue(dialogMessage(), dialogMessage().contains("病假: 6天\n病假: 2次"));
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        MyDepartQxjTjMainActivity unit = follow(tj, MyDepartQxjTjMainActivity.class);
        // 2018 counts granted leaves only: not 孙丽's rejected 事假 (信息科) nor 周敏's pending 公出 (企服科)
        ((android.widget.Spinner) tj.findViewById(R.id.sp_year)).setSelection(2, false);
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().get(4).getValues().get(1).getValue() == 1f);
        assertEquals(3f, chart.getColumnChartData().getColumns().get(4).getValues().get(0).getValue(), 0f);
        assertEquals(0f, chart.getColumnChartData().getColumns().get(3).getValues().get(0).getValue(), 0f);
        assertEquals("14", unit.getIntent().getStringExtra("departid"));
        assertEquals("[周敏]", labels((ColumnChartView) unit.findViewById(R.id.chart), 1).toString());
    }
}
