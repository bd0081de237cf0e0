package com.evmerel.zhhq.Mssq;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 民生诉求: the hub, handled items and their detail, the statistics, the report page and the 民生110 handling tabs. */
@RunWith(RobolectricTestRunner.class)
public class MssqTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    /** The 民生诉求 tile of the home screens opens the hub, with no extras. */
    static MssqMainActivity hub() {
        return open(MssqMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MssqMainActivity.class));
    }

    static List<Float> heights(ColumnChartView chart, int columns) {
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().size() == columns);
        List<Float> out = new ArrayList<>();
        for (Column c : chart.getColumnChartData().getColumns()) out.add(c.getValues().get(0).getValue());
        return out;
    }

    @Test
    public void hubScopesTheItemListsByRole() {
        Testing.loginAs("leader");
        MssqMainActivity hub = hub();
        assertEquals("所有已处理事项查看", text(hub, R.id.tv_event_title));
        MssqListActivity list = tapAndFollow(hub, R.id.layout_lhb, MssqListActivity.class);
        assertEquals("民生110", list.getIntent().getStringExtra("scaleType"));

        // a unit account other than 党政办's (prefs as the login screen stores them)
        Testing.loginAs("unit");
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
                .putString("loginid", "14").putString("departid", "14").putString("depart", "企服科").commit();
        MssqMainActivity unitHub = hub();
        assertEquals("本单位所有事项查看", text(unitHub, R.id.tv_event_title));
        assertEquals("depart网络舆情", tapAndFollow(unitHub, R.id.layout_tsb, MssqListActivity.class).getIntent().getStringExtra("scaleType"));

        Testing.loginAs("staff");
        MssqMainActivity staffHub = hub();
        staffHub.findViewById(R.id.layout_jsb).performClick();
        assertEquals("您没有权限，请用单位账号登录查看!", dialogMessage());
    }

    @Test
    public void handledItemsAndOneItemsDetailWithAttachments() {
        Testing.loginAs("leader");
        MssqListActivity list = tapAndFollow(hub(), R.id.layout_lhb, MssqListActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 2);
        assertEquals(4, lv.getAdapter().getCount()); // the two handled 民声110 items
        int row = rowWith(lv, R.id.tv_event_number, "(2018)花批办第(015)号");
        assertEquals("已处结", rowText(lv, row, R.id.tv_circle));
        tapRow(lv, row);
        MssqDetailActivity detail = follow(list, MssqDetailActivity.class);
        assertEquals("城市管理 -> 占道经营", text(detail, R.id.tv_sy));
        assertEquals("[投诉]花溪路菜场门口占道经营", text(detail, R.id.tv_bt));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_dwdf).getVisibility());
        assertEquals("环境管理科", text(detail, R.id.tv_dfdx));
        AdapterView<?> files = (AdapterView<?>) detail.findViewById(R.id.gv_photo);
        Testing.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);

        files.getAdapter().getView(0, null, files).findViewById(R.id.iv_grid_point_image).performClick();
        ImagePreviewActivity preview = follow(detail, ImagePreviewActivity.class);
        assertEquals(Testing.platform().url() + "zwjh/upload/ms2018001.png", preview.getIntent().getStringExtra("strUrl"));

        files.getAdapter().getView(1, null, files).findViewById(R.id.iv_grid_point_image).performClick();
        Testing.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent wps = shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.wps.moffice.documentmanager.PreStartActivity2", wps.getComponent().getClassName());
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "zhhqFileDownload/ms2018001.txt");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void handledItemsPerUnit() {
        Testing.loginAs("leader");
        MssqOldMainTjActivity tj = tapAndFollow(hub(), R.id.layout_dwclpm, MssqOldMainTjActivity.class);
        ColumnChartView chart = (ColumnChartView) tj.findViewById(R.id.chart);
        // finished (ifcj 2) items of 2017 per unit, counted from msbl
        assertEquals("[6.0, 6.0, 3.0, 3.0, 3.0]", heights(chart, 5).toString());
        ((android.widget.Spinner) tj.findViewById(R.id.sp_year)).setSelection(2, false); // 2018
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().get(3).getValues().get(0).getValue() == 1f);
        assertEquals("[6.0, 4.0, 3.0, 1.0, 1.0]", heights(chart, 5).toString());
        ((android.widget.Spinner) tj.findViewById(R.id.sp_month)).setSelection(2, false); // 2018, 2月: 党政办's one item
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue() == 0f);
        assertEquals("[1.0, 0.0, 0.0, 0.0, 0.0]", heights(chart, 5).toString());
    }

    @Test
    public void fourPieChartsInTabs() {
        Testing.loginAs("leader");
        MssqSxgkbltActivity pies = tapAndFollow(hub(), R.id.layout_sxgkbl, MssqSxgkbltActivity.class);
        ShadowLooper.idleMainLooper();
        PieChartView pie = (PieChartView) pies.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.pie_chart);
        Testing.waitFor(() -> pie.getPieChartData().getValues().size() == 6);
        List<String> labels = new ArrayList<>();
        for (SliceValue v : pie.getPieChartData().getValues()) labels.add(new String(v.getLabelAsChars()));
        // the 2018 items by kind of reason; 交通运输 (1 of 22, not over 5%) is folded into 其他
        assertEquals("[城市管理：36.4%, 环境保护：22.7%, 社会保障：13.6%, 规划建设：13.6%, 科教文卫：9.1%, 其他:4.5%]", labels.toString());
        assertEquals(4, ((android.support.design.widget.TabLayout) pies.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void monthlyHandledCounts() {
        Testing.loginAs("leader");
        MssqDysxslActivity tj = tapAndFollow(hub(), R.id.layout_dysxcl, MssqDysxslActivity.class);
        List<Float> months = heights((ColumnChartView) tj.findViewById(R.id.chart), 12);
        assertEquals("[2.0, 1.0, 3.0, 3.0, 4.0, 2.0, 2.0, 1.0, 3.0, 2.0, 2.0, 3.0]", months.toString()); // 2017
    }

    @Test
    public void commissionRanking() {
        Testing.loginAs("leader");
        MssqTjWbjclpmActivity tj = tapAndFollow(hub(), R.id.layout_wbjclpm, MssqTjWbjclpmActivity.class);
        assertEquals("委办局处理排名", text(tj, R.id.tv_navi_titile));
        assertEquals("[8.0, 8.0, 4.0, 4.0, 4.0]", heights((ColumnChartView) tj.findViewById(R.id.chart), 5).toString());
        ((android.widget.Spinner) tj.findViewById(R.id.sp_month)).setSelection(3, false); // 3月 of 2017
        assertEquals("[2.0, 1.0]", heights((ColumnChartView) tj.findViewById(R.id.chart), 2).toString());
    }

    static ComboLineColumnChartData combo(ComboLineColumnChartView chart, int months) {
        Testing.waitFor(() -> chart.getComboLineColumnChartData().getColumnChartData().getColumns().size() == months);
        return chart.getComboLineColumnChartData();
    }

    @Test
    public void monthlyVolumeYearOnYear() {
        Testing.loginAs("leader");
        MssqSxclzlActivity tj = tapAndFollow(hub(), R.id.layout_sxclzl, MssqSxclzlActivity.class);
        ComboLineColumnChartData data = combo((ComboLineColumnChartView) tj.findViewById(R.id.chart), 12);
        Column jan = data.getColumnChartData().getColumns().get(0);
        assertEquals(1f, jan.getValues().get(0).getValue(), 0f); // 2016
        assertEquals(2f, jan.getValues().get(1).getValue(), 0f); // 2017
        assertEquals(100f, data.getLineChartData().getLines().get(0).getValues().get(0).getY(), 0.01f); // 同比: 2 against 1
        assertEquals("2016", text(tj, R.id.tv_last_year));
        assertEquals(12, data.getLineChartData().getLines().get(1).getValues().size()); // 环比: January against December 2016
    }

    @Test
    public void yearOnYearByKindOfReason() {
        Testing.loginAs("leader");
        MssqTjTbsythbfxActivity tj = tapAndFollow(hub(), R.id.layout_tbsythbfx, MssqTjTbsythbfxActivity.class);
        ComboLineColumnChartData data = combo((ComboLineColumnChartView) tj.findViewById(R.id.chart), 12);
        assertEquals(1f, data.getColumnChartData().getColumns().get(3).getValues().get(1).getValue(), 0f); // April 2017
        assertEquals(0f, data.getColumnChartData().getColumns().get(8).getValues().get(1).getValue(), 0f);
        assertEquals(2, data.getLineChartData().getLines().get(0).getValues().size()); // 同比 only where 2016 had items (April, November)
        assertEquals("科教文卫", ((android.widget.Spinner) tj.findViewById(R.id.sp_month)).getSelectedItem());
    }

    @Test
    public void reportPageInAWebView() {
        Testing.loginAs("leader");
        GwnzMainActivity gwnz = open(GwnzMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), GwnzMainActivity.class));
        MssqSxgkblActivity page = tapAndFollow(gwnz, R.id.lin_tj_gwclly, MssqSxgkblActivity.class);
        WebView web = (WebView) page.findViewById(R.id.webView_new);
        assertEquals(Testing.platform().url() + "workflow/tj/tj5.aspx", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void reportPageKeepsItsPageWhenRecreated() {
        Testing.loginAs("leader");
        GwnzMainActivity gwnz = open(GwnzMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), GwnzMainActivity.class));
        gwnz.findViewById(R.id.lin_tj_gwclly).performClick();
        ActivityController<MssqSxgkblActivity> page = Robolectric.buildActivity(MssqSxgkblActivity.class, started(gwnz, MssqSxgkblActivity.class)).setup();
        page.recreate(); // e.g. the phone is turned
        WebView web = (WebView) page.get().findViewById(R.id.webView_new);
        assertEquals(Testing.platform().url() + "workflow/tj/tj5.aspx", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void handlingTabsOfTheNewerHub() {
        Testing.loginAs("unit");
        MssqMainActivity_new desks = tapAndFollow(hub(), R.id.tv_msbl, MssqMainActivity_new.class);
        Ms110BlActivity tabs = tapAndFollow(desks, R.id.layout_lhb, Ms110BlActivity.class);
        assertEquals("民生110办理", text(tabs, R.id.tv_navi_titile));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView unsigned = ((PullToRefreshListView) tabs.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.pull_msbl)).getRefreshableView();
        Testing.waitFor(() -> unsigned.getAdapter().getCount() == 3);
        assertEquals("未签收", rowText(unsigned, 1, R.id.tv_circle));
        assertEquals("(2018)花批办第(027)号", rowText(unsigned, 1, R.id.tv_event_number));
        assertEquals(View.GONE, row(unsigned, 1).findViewById(R.id.tv_cs).getVisibility());

        tabs.findViewById(R.id.tv_two).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView toAnswer = ((PullToRefreshListView) tabs.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.pull_msbl)).getRefreshableView();
        Testing.waitFor(() -> toAnswer.getAdapter().getCount() == 4);
        int late = rowWith(toAnswer, R.id.tv_event_number, "(2018)花批办第(030)号");
        assertEquals(View.VISIBLE, row(toAnswer, late).findViewById(R.id.tv_cs).getVisibility());
    }
}
