package com.evmerel.zhhq.Safety;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.CompanySearch.SafeCompanyDetailActiviy;
import com.evmerel.zhhq.Safety.CompanySearch.SafeCompanyInfoActivity;
import com.evmerel.zhhq.Safety.CompanySearch.SafeCompanySearchActivity;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.view.ColumnChartView;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 安全监察 jobs, each from the safety home or the screen that opens it. */
@RunWith(RobolectricTestRunner.class)
public class SafetyTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    /** The stand-in's check records of company {@code companyid}. */
    static List<Map<String, String>> checks(String companyid) {
        List<Map<String, String>> rows = Testing.platform().table("eq_check");
        synchronized (rows) {
            return rows.stream().filter(r -> companyid.equals(r.get("companyid"))).collect(java.util.stream.Collectors.toList());
        }
    }

    /** The device reports a fix at the given place. */
    static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens check {@code bh} from my check list. */
    static SafeJcInputActivity checkFromMyList(String bh) {
        SafeJcListActivity list = start(SafeJcListActivity.class, "checkType", "mine");
        List<Map<String, String>> mine = Testing.platform().table("eq_check");
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_check_list), 2);
        String company = null;
        for (Map<String, String> r : mine) if (bh.equals(r.get("bh"))) company = r.get("checkCompany");
        int position = 1;
        while (!rowText(lv, position, R.id.tv_company_name).equals(company)) position++;
        tapRow(lv, position);
        return follow(list, SafeJcInputActivity.class);
    }

    @Test
    public void homeShowsTheLatestCheckAndTheLawsMenu() {
        SafetyMainActivity home = start(SafetyMainActivity.class);
        List<Map<String, String>> all = Testing.platform().table("eq_check");
        Map<String, String> latest = all.stream().max((a, b) -> a.get("posttime").compareTo(b.get("posttime"))).get();
        Testing.waitFor(() -> text(home, R.id.tv_company_name).equals(latest.get("checkCompany")));
        assertEquals(latest.get("checkPeople"), text(home, R.id.tv_xcry_name));
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.tb_navigation);
        assertEquals("法律法规", toolbar.getMenu().findItem(R.id.item_laws).getTitle());

        SafeJcInputActivity shown = tapAndFollow(home, R.id.layout_jc, SafeJcInputActivity.class);
        assertEquals(latest.get("checkCompany"), text(shown, R.id.et_jcqy));
    }

    /** Opens the map once it lists nearby companies, searches it for {@code word} and picks the first result. */
    static SafeMapActivity searchAndPick(String word) {
        SafeMapActivity map = start(SafeMapActivity.class);
        ListView nearby = (ListView) map.findViewById(R.id.lv_company);
        Testing.waitFor(() -> nearby.getAdapter().getCount() >= 1);
        map.findViewById(R.id.btn_search_company_nearby).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_search_input)).setText(word);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        return map;
    }

    @Test
    public void mapSearchPicksANearbyCompany() {
        deviceAt(31.2992, 120.6250);
        SafeMapActivity map = searchAndPick("恒信");
        SafeQuickCheckInActivity company = follow(map, SafeQuickCheckInActivity.class);
        assertEquals("3", company.getIntent().getStringExtra("companyLoginid"));
    }

    @Test
    public void quickCheckInOnACompany() {
        SafeQuickCheckInActivity company = start(SafeQuickCheckInActivity.class, "companyLoginid", "5");
        assertEquals("新增监察", text(company, R.id.tv_navi_titile));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the list's first load ends (else the reload after the check-in is skipped as still refreshing),
        // and the check is prefilled from the company's profile once it has loaded
        PullToRefreshListView list = (PullToRefreshListView) company.findViewById(R.id.lv_company_check_list);
        Testing.waitFor(() -> "没有相关的监查记录!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && company.companyDetailList.size() == 1);
        company.findViewById(R.id.btn_quick_check_in).performClick();
        Testing.waitFor(() -> checks("5").size() == 1);
        Map<String, String> check = checks("5").get(0);
        assertEquals("新城建材有限公司", check.get("checkCompany"));
        assertEquals("安全员戊", check.get("eqzy"));
        assertEquals("张伟", check.get("checkPeople"));
        waitForDialogText("事项提交成功!");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ListView lv = waitForRows(list, 1);
        assertEquals("新城建材有限公司", rowText(lv, 1, R.id.tv_company_name));
    }

    @Test
    public void newSafetyCheckForm() {
        SafeJcInputActivity form = start(SafeJcInputActivity.class, "type", "add", "companyLoginid", "4");
        Testing.waitFor(() -> text(form, R.id.et_jcqy).equals("绿源化工有限公司"));
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("监察人员不能为空!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_jcry_input).performClick();
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("张伟", text(form, R.id.tv_jcry_input));
        ((EditText) form.findViewById(R.id.et_jcqk)).setText("危化品仓库通风已改善");
        form.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> checks("4").stream().anyMatch(r -> "危化品仓库通风已改善".equals(r.get("content"))));
        waitForDialogText("事项提交成功!");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(form.isFinishing());
    }

    @Test
    public void participantEditsACheck() {
        SafeJcInputActivity shown = checkFromMyList("1");
        assertEquals("华东精密机械有限公司", text(shown, R.id.et_jcqy));
        Toolbar toolbar = (Toolbar) shown.findViewById(R.id.tb_navigation);
        toolbar.getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("是否对本巡查表进行编辑?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        ((EditText) shown.findViewById(R.id.et_jcqk)).setText("复查: 消防通道保持畅通");
        shown.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> checks("1").get(0).get("content").equals("复查: 消防通道保持畅通"));
    }

    @Test
    public void myChecksListOnlyMine() {
        SafeJcListActivity list = start(SafeJcListActivity.class, "checkType", "mine");
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_check_list), 2);
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertTrue(rowText(lv, i, R.id.tv_jcry).contains("张伟"));
        }
    }

    @Test
    public void companySearchInfoAndDetail() {
        SafeCompanySearchActivity search = start(SafeCompanySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_company_search)).setText("绿源");
        search.findViewById(R.id.layout_search).performClick();
        ListView lv = (ListView) search.findViewById(R.id.lv_company_list);
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        tapRow(lv, 0);
        SafeCompanyInfoActivity info = follow(search, SafeCompanyInfoActivity.class);
        assertEquals("绿源化工有限公司", text(info, R.id.tv_company_name));
        SafeCompanyDetailActiviy detail = tapAndFollow(info, R.id.layout_basic_info, SafeCompanyDetailActiviy.class);
        ListView rows = (ListView) detail.findViewById(R.id.lv_company_detail);
        // the adapter always has its 22 rows: wait for the loaded company's values
        Testing.waitFor(() -> !rowText(rows, 0, R.id.tv_company_detail).isEmpty());
        assertEquals("绿源化工有限公司", rowText(rows, 0, R.id.tv_company_detail));
        SafeJcListActivity checks = tapAndFollow(info, R.id.layout_hb_info, SafeJcListActivity.class);
        assertEquals("4", checks.getIntent().getStringExtra("companyLoginid"));
    }

    @Test
    public void turnOutChart() {
        SafetyAndEnvironmentTjActivity chart = start(SafetyAndEnvironmentTjActivity.class, "type", "safe");
        ColumnChartView columns = (ColumnChartView) chart.findViewById(R.id.chart);
        Testing.waitFor(() -> columns.getChartData().getColumns().size() == 3);
        // checks each person took part in during 2017, counted from eq_check (张伟 6, 赵敏 5, 周涛 3)
        assertEquals(6f, columns.getChartData().getColumns().get(0).getValues().get(0).getValue(), 0f);
        assertEquals(3f, columns.getChartData().getColumns().get(2).getValues().get(0).getValue(), 0f);
        ((android.widget.Spinner) chart.findViewById(R.id.sp_year)).setSelection(0, false); // 2016
        Testing.waitFor(() -> columns.getChartData().getColumns().get(0).getValues().get(0).getValue() == 7f);
    }
}
