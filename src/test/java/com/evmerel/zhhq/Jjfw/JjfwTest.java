package com.evmerel.zhhq.Jjfw;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.SafeJcListActivity;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 经济服务 jobs, each from the module menu or the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class JjfwTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void menuTilesOpenTheirScreens() {
        JjfwMainActivity menu = start(JjfwMainActivity.class);
        menu.findViewById(R.id.layout_wdzf).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(JjfwJcListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("mine", next.getStringExtra("checkType"));
        menu.findViewById(R.id.layout_czzltj).performClick();
        next = org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(JjfwCzzltjActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("所有", next.getStringExtra("companyName"));
        tapAndFollow(menu, R.id.layout_jjzf, JifwMapActivity.class);
    }

    /** Searches the map's company register for {@code word}, picks the one result and opens its visit list. */
    static JifwQuickCheckInActivity searchAndPick(JifwMapActivity map, String word) {
        map.findViewById(R.id.btn_search_company_nearby).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_search_input)).setText(word);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() != input && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog results = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, results.getListView().getAdapter().getCount());
        results.getListView().performItemClick(null, 0, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        return follow(map, JifwQuickCheckInActivity.class);
    }

    /** Registers a company of this name at the device's position. */
    static void addCompany(JifwMapActivity map, String name) {
        map.findViewById(R.id.btn_add_company).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_input)).setText(name);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void mapSearchPicksACompanyAndAddsOne() {
        JifwMapActivity map = start(JifwMapActivity.class);
        JifwQuickCheckInActivity visits = searchAndPick(map, "东湖");
        assertEquals("东湖食品有限公司", visits.getIntent().getStringExtra("companyName"));
        assertEquals("2", visits.getIntent().getStringExtra("companyLoginid"));

        addCompany(map, "城南物流有限公司");
        Testing.waitFor(() -> Testing.count("company", "companyName", "城南物流有限公司") == 1);
        Testing.waitFor(() -> dialogMessage().contains("城南物流有限公司"));
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        // the new company has its own id, and a visit filed from 是 is stored under it
        String id = Testing.record("company", "companyName", "城南物流有限公司").get("comloginid");
        assertTrue(!id.isEmpty());
        JjfwAddAskCompanyActivity form = tapAndFollow(follow(map, JifwQuickCheckInActivity.class), R.id.btn_add_check, JjfwAddAskCompanyActivity.class);
        fileVisit(form, "希望办理用地手续");
        Testing.waitFor(() -> Testing.count("jjfw_visit", "zfxtxx", "希望办理用地手续") == 1);
        assertEquals(id, Testing.record("jjfw_visit", "zfxtxx", "希望办理用地手续").get("comloginid"));
        assertEquals(id, searchAndPick(map, "城南").getIntent().getStringExtra("companyLoginid"));

        addCompany(map, "城南物流有限公司");
        Testing.waitFor(() -> "该企业已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Testing.count("company", "companyName", "城南物流有限公司"));
    }

    @Test
    public void quickCheckInOnACompanysVisitList() {
        JifwQuickCheckInActivity visits = start(JifwQuickCheckInActivity.class, "companyLoginid", "2", "companyName", "东湖食品有限公司");
        ListView lv = waitForRows((PullToRefreshListView) visits.findViewById(R.id.lv_company_check_list), 1);
        assertEquals("东湖食品有限公司", rowText(lv, 1, R.id.tv_company_name));
        assertEquals("李明", rowText(lv, 1, R.id.tv_jcry));

        visits.findViewById(R.id.btn_quick_check_in).performClick();
        Testing.waitFor(() -> Testing.count("eq_check", "checkCompany", "东湖食品有限公司") == 2);
        Map<String, String> check = Testing.platform().table("eq_check").get(Testing.platform().table("eq_check").size() - 1);
        assertEquals("2", check.get("companyid"));
        assertEquals("张伟", check.get("checkPeople"));
    }

    /** Picks 张伟 as visitor and today as the date, types the need and uploads the visit. */
    static void fileVisit(JjfwAddAskCompanyActivity form, String need) {
        form.findViewById(R.id.tv_jcry_input_add_ask).performClick();
        GridView names = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_dia_name);
        Testing.waitFor(() -> names.getAdapter().getCount() > 0);
        int position = 0;
        while (!"张伟".equals(((TextView) names.getAdapter().getView(position, null, names).findViewById(R.id.tv_dia_item_name)).getText().toString())) position++;
        names.performItemClick(null, position, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        form.findViewById(R.id.tv_date_add_ask).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        ((EditText) form.findViewById(R.id.et_need_ask)).setText(need);
        form.findViewById(R.id.btn_upload_add_ask).performClick();
    }

    @Test
    public void addAVisitRecord() {
        JjfwAddAskCompanyActivity form = start(JjfwAddAskCompanyActivity.class, "companyLoginid", "3", "companyName", "恒信电子科技有限公司");
        assertEquals("恒信电子科技有限公司", text(form, R.id.et_jcqy_add_ask));
        ((EditText) form.findViewById(R.id.et_qyfr_add_ask)).setText("郑伟");
        fileVisit(form, "希望对接高校研发团队");
        assertEquals("张伟", text(form, R.id.tv_jcry_input_add_ask));
        Testing.waitFor(() -> Testing.count("jjfw_visit", "zfxtxx", "希望对接高校研发团队") == 1);
        Testing.waitFor(form::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myVisitsListTheVisitsIMade() {
        JjfwJcListActivity list = start(JjfwJcListActivity.class, "checkType", "mine");
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_check_list), 2);
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) assertTrue(rowText(lv, i, R.id.tv_jcry).contains("张伟"));
        tapRow(lv, 1);
        JjfwAddAskCompanyActivity record = follow(list, JjfwAddAskCompanyActivity.class);
        // the record's visitors show once the name list has loaded
        Testing.waitFor(() -> text(record, R.id.tv_jcry_input_add_ask).contains("张伟"));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_add_ask_right).getVisibility());
    }

    @Test
    public void aVisitIsEditableOnlyByItsVisitors() {
        // 张伟 is not among this visit's visitors, though his name is part of one
        Map<String, String> visit = new java.util.LinkedHashMap<>(Testing.record("jjfw_visit", "bh", "2"));
        visit.put("bh", "4");
        visit.put("zfrid", "301");
        visit.put("zfrName", "张伟东");
        Testing.platform().table("jjfw_visit").add(visit);
        JifwQuickCheckInActivity visits = start(JifwQuickCheckInActivity.class, "companyLoginid", "2", "companyName", "东湖食品有限公司");
        ListView lv = waitForRows((PullToRefreshListView) visits.findViewById(R.id.lv_company_check_list), 2);
        tapRow(lv, rowWith(lv, R.id.tv_jcry, "张伟东"));
        JjfwAddAskCompanyActivity record = follow(visits, JjfwAddAskCompanyActivity.class);
        Testing.waitFor(() -> text(record, R.id.tv_jcry_input_add_ask).equals("张伟东"));
        assertEquals(View.GONE, record.findViewById(R.id.tv_add_ask_right).getVisibility());
    }

    @Test
    public void companySearchInfoDetailsAndChecks() {
        JjfwCompanySearchActivity search = start(JjfwCompanySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_company_search)).setText("精密");
        search.findViewById(R.id.layout_search).performClick();
        ListView lv = waitForRows((ListView) search.findViewById(R.id.lv_company_list), 1);
        assertEquals("华东精密机械有限公司", rowText(lv, 0, R.id.tv_company_name));
        tapRow(lv, 0);
        JjfwCompanyInfoActivity info = follow(search, JjfwCompanyInfoActivity.class);
        assertEquals("华东精密机械有限公司", text(info, R.id.tv_company_name));
        JjfwCompanyDetailActiviy detail = tapAndFollow(info, R.id.layout_basic_info, JjfwCompanyDetailActiviy.class);
        ListView rows = (ListView) detail.findViewById(R.id.lv_company_detail);
        assertTrue(rows.getAdapter().getCount() > 30);
        SafeJcListActivity checks = tapAndFollow(info, R.id.layout_hb_info, SafeJcListActivity.class);
        ListView clv = waitForRows((PullToRefreshListView) checks.findViewById(R.id.lv_check_list), 1);
        assertEquals("华东精密机械有限公司", rowText(clv, 1, R.id.tv_company_name));
    }

    @Test
    public void economicStatistics() {
        JjfwQyzctjActivity assets = start(JjfwQyzctjActivity.class, "companyName", "所有");
        ColumnChartView chart = (ColumnChartView) assets.findViewById(R.id.chart);
        Testing.waitFor(() -> chart.getChartData().getColumns().size() == 8);
        // 全部企业: the five companies' 2015 registered capital summed (RMB), then its 美元 copy
        assertEquals(9750f, chart.getChartData().getColumns().get(0).getValues().get(0).getValue(), 0.01f);
        ((android.widget.Spinner) assets.findViewById(R.id.sp_money_type)).setSelection(1, false);
        Testing.waitFor(() -> Math.abs(chart.getChartData().getColumns().get(0).getValues().get(0).getValue() - 1422.84f) < 0.01f);
        // another year: the 2016 figures summed (10500 RMB)
        ((android.widget.Spinner) assets.findViewById(R.id.sp_year)).setSelection(4, false);
        Testing.waitFor(() -> Math.abs(chart.getChartData().getColumns().get(0).getValues().get(0).getValue() - 1532.29f) < 0.01f);

        JjfwTongJiActivity companies = start(JjfwTongJiActivity.class);
        ListView lv = waitForRows((ListView) companies.findViewById(R.id.lv_company_list), 5);
        tapRow(lv, 1);
        tapInDialog("产值增量统计");
        JjfwCzzltjActivity growth = follow(companies, JjfwCzzltjActivity.class);
        assertEquals("东湖食品有限公司", growth.getIntent().getStringExtra("companyName"));
        ColumnChartView years = (ColumnChartView) growth.findViewById(R.id.chart);
        Testing.waitFor(() -> years.getChartData().getColumns().size() == 1 && years.getChartData().getColumns().get(0).getValues().size() == 8);

        JjfwTjJjzbActivity indicators = start(JjfwTjJjzbActivity.class);
        LineChartView line = (LineChartView) indicators.findViewById(R.id.chart);
        Testing.waitFor(() -> line.getLineChartData().getLines().size() == 1 && line.getLineChartData().getLines().get(0).getValues().size() == 12);
    }
}
