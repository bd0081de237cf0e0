package com.evmerel.zhhq.EnvironmentManage;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageListActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 环境整治 jobs, each from the screen its home tile opens. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentManageTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    static <T extends android.app.Activity> T start(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The item in the stand-in. */
    static Map<String, String> item(String bh) {
        return Testing.record("zwjh", "bh", bh);
    }

    /** The last history row of the item in the stand-in. */
    static Map<String, String> lastStep(String bh) {
        java.util.List<Map<String, String>> rows = Testing.platform().table("zwjh_process");
        Map<String, String> last = null;
        synchronized (rows) {
            for (Map<String, String> r : rows) if (bh.equals(r.get("bh"))) last = r;
        }
        return last;
    }

    /** Opens the detail of the item titled {@code title} from the hub's list of scope {@code scaleType}. */
    static EnvironmentManageDetailActivity detailFromList(String scaleType, String title) {
        return detailFromList(list(scaleType), title);
    }

    /** The hub's list of scope {@code scaleType}. */
    static EnvironmentManageListActivity list(String scaleType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnvironmentManageListActivity.class);
        intent.putExtra("scaleType", scaleType);
        return open(EnvironmentManageListActivity.class, intent);
    }

    static EnvironmentManageDetailActivity detailFromList(EnvironmentManageListActivity list, String title) {
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 1);
        int position = 1;
        while (!rowText(lv, position, R.id.tv_event_title).endsWith(title)) position++;
        tapRow(lv, position);
        EnvironmentManageDetailActivity detail = follow(list, EnvironmentManageDetailActivity.class);
        ListView history = (ListView) detail.findViewById(R.id.lv_event_detail);
        Testing.waitFor(() -> history.getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void browseTheUnitsOpenItemsInTabs() {
        Testing.loginAs("staff");
        EnvironmentManageMainActivity main = start(EnvironmentManageMainActivity.class);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) main.findViewById(R.id.tabs);
        assertEquals("本单位未处结事项", tabs.getTabAt(0).getText());
        assertEquals("本单位所有事项", tabs.getTabAt(1).getText());

        ListView lv = waitForRows((PullToRefreshListView) main.findViewById(R.id.lv_emergency_plan), 2);
        assertEquals("[道路] 新华路人行道破损", rowText(lv, 1, R.id.tv_event_title));
        assertEquals("待处理", rowText(lv, 1, R.id.tv_circle));
        assertEquals("(2017)花环办第(15)号", rowText(lv, 1, R.id.tv_event_number));
        assertEquals("金塘河岸边堆放建筑垃圾", rowText(lv, 2, R.id.tv_event_title));
        assertEquals("未处结", rowText(lv, 2, R.id.tv_circle));
    }

    @Test
    public void leaderHubOpensTheUnfinishedItemsOfAllUnits() {
        Testing.loginAs("leader");
        EnvironmentManageLdMainNewTwoActivity hub = start(EnvironmentManageLdMainNewTwoActivity.class);
        assertEquals("未处结事项", text(hub, R.id.tv_sxtwo));
        EnvironmentManageListActivity list = tapAndFollow(hub, R.id.layout_wclsx, EnvironmentManageListActivity.class);
        assertEquals("未处结事项", text(list, R.id.tv_navi_titile));
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 4);
        assertEquals("夜间施工噪声扰民", rowText(lv, 1, R.id.tv_event_title));
        assertEquals("商业街占道经营", rowText(lv, 2, R.id.tv_event_title));
    }

    @Test
    public void itemDetailShowsItsHistoryPhotosAndPlace() {
        Testing.loginAs("leader");
        EnvironmentManageDetailActivity detail = detailFromList("unfinishAll", "新华路人行道破损");
        assertEquals("新华路人行道破损", text(detail, R.id.tv_sxbt));
        assertEquals("环境管理科", text(detail, R.id.tv_zbdw));
        assertEquals("120.6241,31.2987", text(detail, R.id.tv_dlwz));

        ListView history = (ListView) detail.findViewById(R.id.lv_event_detail);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("李明", ((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_sign_boss)).getText().toString());
        assertEquals("破损路面已修复完毕。", ((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.tv_cjsq)).getText().toString());
        GridView photos = (GridView) detail.findViewById(R.id.gv_photo);
        Testing.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 1);

        FastPathMapActivity map = tapAndFollow(detail, R.id.btn_wzck, FastPathMapActivity.class);
        assertEquals("120.6241", map.getIntent().getStringExtra("x"));
        assertEquals("31.2987", map.getIntent().getStringExtra("y"));
    }

    @Test
    public void unitAppliesToFinishAnItem() {
        Testing.loginAs("hjgl");
        EnvironmentManageDetailActivity detail = detailFromList("unfinishAll", "南河沿线漂浮垃圾");
        EnvironmentManageFinishApplyActivity apply = tapAndFollow(detail, R.id.btn_cjsq, EnvironmentManageFinishApplyActivity.class);
        ((TextView) apply.findViewById(R.id.et_finish_apply)).setText("垃圾已清运完毕");
        apply.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> "1".equals(item("hj007").get("ifcj")) && lastStep("hj007") != null && "申请处结".equals(lastStep("hj007").get("oType1")));
        waitForDialogText("提交成功!");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(apply.isFinishing());
        assertTrue(detail.isFinishing());
        assertEquals("申请处结 环境管理科 垃圾已清运完毕", lastStep("hj007").get("oType1") + " " + lastStep("hj007").get("sendPeople") + " " + lastStep("hj007").get("content"));
        assertTrue(lastStep("hj007").get("posttime").matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    @Test
    public void unitTransfersAnItemToAnotherDepartment() {
        Testing.loginAs("hjgl");
        EnvironmentManageDetailActivity detail = detailFromList("unfinishAll", "餐馆油污直排雨水井");
        EnvironmentManageBmzbAcitivity transfer = tapAndFollow(detail, R.id.btn_bmzb, EnvironmentManageBmzbAcitivity.class);
        EnvironmentManageBldwChooseActiviy chooser = tapAndFollow(transfer, R.id.tv_zbbm, EnvironmentManageBldwChooseActiviy.class);
        GridView departs = (GridView) chooser.findViewById(R.id.gv_sub_depart);
        Testing.waitFor(() -> departs.getAdapter() != null && departs.getAdapter().getCount() > 4);
        int position = 0;
        while (!((TextView) departs.getAdapter().getView(position, null, departs).findViewById(R.id.tv_sub_depart)).getText().toString().equals("安全监督科")) position++;
        departs.getAdapter().getView(position, null, departs).findViewById(R.id.tv_sub_depart).performClick();
        chooser.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("安全监督科", text(transfer, R.id.tv_zbbm));

        ((TextView) transfer.findViewById(R.id.et_zbsm)).setText("属排污问题,转安全监督科");
        transfer.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> "8108".equals(item("hj008").get("zbdwID")) && lastStep("hj008") != null && "部门转办".equals(lastStep("hj008").get("oType1")));
        assertEquals("安全监督科", item("hj008").get("zbdw"));
        assertEquals("部门转办 环境管理科 安全监督科", lastStep("hj008").get("oType1") + " " + lastStep("hj008").get("sendPeople") + " " + lastStep("hj008").get("zbdw"));
    }

    @Test
    public void infoSectionApprovesAFinishApplication() {
        Testing.loginAs("xxk");
        EnvironmentManageListActivity list = list("unsp");
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 1);
        // only the items whose unit has applied to finish them wait for approval
        int waiting = Testing.count("zwjh", "ifcj", "1");
        assertEquals(waiting, lv.getAdapter().getCount() - 2);
        for (int i = 1; i <= waiting; i++) assertEquals("待处理", rowText(lv, i, R.id.tv_circle));
        EnvironmentManageDetailActivity detail = detailFromList(list, "路灯损坏");
        assertEquals("处结审批", text(detail, R.id.btn_cjsq));
        EnvironmentManageSpActivity approve = tapAndFollow(detail, R.id.btn_cjsq, EnvironmentManageSpActivity.class);
        assertEquals("同意", text(approve, R.id.tv_title));
        ((TextView) approve.findViewById(R.id.et_content)).setText("同意处结");
        approve.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> "2".equals(item("hj009").get("ifcj")) && lastStep("hj009") != null && "领导审批".equals(lastStep("hj009").get("oType1")));
        assertEquals("申请处结 2 同意处结", lastStep("hj009").get("oType2") + " " + lastStep("hj009").get("checkStatus") + " " + lastStep("hj009").get("content"));
        // the approved item leaves the approval list, which reloads 3 s and 0.8 s after 审批成功!
        waitForDialogText("审批成功!");
        pass(3800);
        Testing.waitFor(() -> lv.getAdapter().getCount() - 2 == waiting - 1);
        assertTrue(rows(lv).stream().noneMatch(row -> row.contains("路灯损坏")));
        // the finished item counts for its unit in the year it was finished, not in 2017 when it was reported
        EnvironmentManageTjActivity perUnit = start(EnvironmentManageTjActivity.class);
        ColumnChartView columns = (ColumnChartView) perUnit.findViewById(R.id.chart);
        Testing.waitFor(() -> columns.getChartData().getAxisXBottom() != null && columns.getChartData().getColumns().size() == 4);
        assertEquals("[3.0, 2.0, 2.0, 1.0]", firstValues(columns).toString());
        Testing.pickThisYear(perUnit.findViewById(R.id.sp_year));
        Testing.waitFor(() -> firstValues(columns).toString().equals("[1.0, 0.0, 0.0, 0.0]"));
    }

    static java.util.List<Float> firstValues(ColumnChartView chart) {
        java.util.List<Float> out = new java.util.ArrayList<>();
        for (lecho.lib.hellocharts.model.Column c : chart.getColumnChartData().getColumns()) out.add(c.getValues().get(0).getValue());
        return out;
    }

    @Test
    public void statisticsFromTheHub() {
        Testing.loginAs("leader");
        EnvironmentManageLdMainNewTwoActivity hub = start(EnvironmentManageLdMainNewTwoActivity.class);

        EnvironmentManageTjActivity perUnit = tapAndFollow(hub, R.id.layout_dwclpm, EnvironmentManageTjActivity.class);
        ColumnChartView columns = (ColumnChartView) perUnit.findViewById(R.id.chart);
        // the chart starts with 4 sample columns of its own: wait for the loaded ones (they carry the unit axis)
        Testing.waitFor(() -> columns.getChartData().getAxisXBottom() != null && columns.getChartData().getColumns().size() == 4);
        // finished items of 2017 per unit, counted from zwjh: 环境管理科 3, 安全监督科 2, 党政办 2, 信息科 1
        assertEquals("[3.0, 2.0, 2.0, 1.0]", firstValues(columns).toString());
        ((android.widget.Spinner) perUnit.findViewById(R.id.sp_year)).setSelection(0, false); // 2016
        Testing.waitFor(() -> columns.getChartData().getColumns().get(0).getValues().get(0).getValue() == 8f);
        assertEquals("[8.0, 4.0, 2.0, 2.0]", firstValues(columns).toString());

        EnvironmentManageTjSxclzxtActivity monthly = tapAndFollow(hub, R.id.layout_sxgkbl, EnvironmentManageTjSxclzxtActivity.class);
        LineChartView line = (LineChartView) monthly.findViewById(R.id.chart);
        Testing.waitFor(() -> line.getLineChartData().getLines().size() == 1 && line.getLineChartData().getLines().get(0).getValues().size() == 12);
        assertEquals(5f, line.getLineChartData().getLines().get(0).getValues().get(3).getY(), 0f); // items of April 2017

        EnvironmentMangeSatisfyBltActivity pie = tapAndFollow(hub, R.id.layout_dxhfblt, EnvironmentMangeSatisfyBltActivity.class);
        PieChartView pieChart = (PieChartView) pie.findViewById(R.id.pie_chart);
        Testing.waitFor(() -> pieChart.getPieChartData().getValues().size() == 3);

        EnvironmentManageSatisfyRankActivity rank = tapAndFollow(hub, R.id.layout_dxhffx, EnvironmentManageSatisfyRankActivity.class);
        ColumnChartView ranked = (ColumnChartView) rank.findViewById(R.id.chart);
        Testing.waitFor(() -> ranked.getChartData().getAxisXBottom() != null && ranked.getChartData().getColumns().size() == 4);
        float first = ranked.getChartData().getColumns().get(0).getValues().get(0).getValue();
        float last = ranked.getChartData().getColumns().get(3).getValues().get(0).getValue();
        assertTrue(first >= last);
    }
}
