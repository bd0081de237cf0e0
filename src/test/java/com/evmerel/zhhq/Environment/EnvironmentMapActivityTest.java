package com.evmerel.zhhq.Environment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.evmerel.zhhq.Environment.Tzzlb.TzzlbQuickCheckInActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import platform.Platform;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentMapActivityTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    /** Opens the map from the home tile and lets the device report a fix about 20 m from 华东精密机械. */
    EnvironmentMapActivity mapWithFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        EnvironmentMainActivity home = EnvironmentMainActivityTest.home();
        home.findViewById(R.id.tv_aqjc).performClick();
        EnvironmentMapActivity map = follow(home, EnvironmentMapActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.3171);
        fix.setLongitude(120.6392);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Testing.waitFor(() -> text(map, R.id.tv_lat).equals("纬度:31.3171"));
        assertEquals("经度:120.6392", text(map, R.id.tv_log));
        ListView lv = (ListView) map.findViewById(R.id.lv_company);
        Testing.waitFor(() -> lv.getAdapter().getCount() >= 1
                && mapView(map).getMap().getOverlays().size() == lv.getAdapter().getCount());
        return map;
    }

    @Test
    public void aFixShowsNearbyCompaniesAndTheChosenOneGetsItsForm() {
        EnvironmentMapActivity map = mapWithFix();
        ListView lv = (ListView) map.findViewById(R.id.lv_company);
        // the screen spans about 160 m: the other companies, 1 to 3 km away, are not nearby
        assertEquals(1, lv.getAdapter().getCount());
        int row = rowWith(lv, R.id.tv_company_name, "华东精密机械有限公司");
        assertEquals("工业园区纬二路18号", rowText(lv, row, R.id.tv_company_address));
        tapRow(lv, row);
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_choose_company).getVisibility());
        map.findViewById(R.id.btn_choose_company).performClick();
        tapInDialog("环保检查登记表");
        Intent next = started(map, EnvironmentQuickCheckInActivity.class);
        assertEquals("1", next.getStringExtra("companyLoginid"));
    }

    @Test
    public void aCompanyFoundByNameButFarAwayCannotBeChosen() {
        EnvironmentMapActivity map = mapWithFix();
        map.findViewById(R.id.btn_search_company_nearby).performClick();
        android.support.v7.app.AlertDialog input = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_search_input)).setText("东湖");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() != input && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        choose("东湖食品有限公司");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("您不在企业附近,无法选择该企业!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void aNewCompanyIsRegisteredAtMyPosition() {
        EnvironmentMapActivity map = mapWithFix();
        map.findViewById(R.id.btn_add_company).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_search_input)).setText("滨江印染有限公司");
        pressDialog(DialogInterface.BUTTON_POSITIVE);

        Map<String, String> added = waitForRecord(platform.table("hb_company"), "companyName", "滨江印染有限公司");
        assertEquals("120.6392", added.get("x"));
        assertEquals("31.3171", added.get("y"));
        assertEquals("101", added.get("loginid"));
        Testing.waitFor(() -> dialogMessage().equals("是否选择\"滨江印染有限公司进行检查/巡查?"));
        ListView lv = (ListView) map.findViewById(R.id.lv_company);
        assertEquals("滨江印染有限公司", rowText(lv, 0, R.id.tv_company_name));

        pressDialog(DialogInterface.BUTTON_POSITIVE);
        tapInDialog("环境管理登记表");
        Intent next = started(map, TzzlbQuickCheckInActivity.class);
        assertEquals(added.get("companyLoginid"), next.getStringExtra("companyLoginid"));
        assertEquals("滨江印染有限公司", next.getStringExtra("companyName"));
        assertEquals("input", next.getStringExtra("checkType"));
        assertTrue(mapView(map).getMap().getOverlays().size() > 0);
    }

    @Test
    public void aCompanyAddedWhileAnotherIsChosenLeavesTheChoiceOnIt() {
        EnvironmentMapActivity map = mapWithFix();
        ListView lv = (ListView) map.findViewById(R.id.lv_company);
        tapRow(lv, rowWith(lv, R.id.tv_company_name, "华东精密机械有限公司"));
        map.findViewById(R.id.btn_add_company).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_search_input)).setText("滨江印染有限公司");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Testing.waitFor(() -> dialogMessage().equals("是否选择\"滨江印染有限公司进行检查/巡查?"));
        pressDialog(DialogInterface.BUTTON_NEGATIVE);

        map.findViewById(R.id.btn_choose_company).performClick();
        tapInDialog("环保检查登记表");
        assertEquals("1", started(map, EnvironmentQuickCheckInActivity.class).getStringExtra("companyLoginid"));
    }

    @Test
    public void aCompanyRegisteredAlreadyIsNotAddedAgain() {
        EnvironmentMapActivity map = mapWithFix();
        map.findViewById(R.id.btn_add_company).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        android.support.v7.app.AlertDialog name = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_search_input)).setText("东湖食品有限公司");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Testing.waitFor(() -> "该企业已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Testing.count("hb_company", "companyName", "东湖食品有限公司"));
        assertEquals(1, ((ListView) map.findViewById(R.id.lv_company)).getAdapter().getCount());
    }

    static MapView mapView(EnvironmentMapActivity map) {
        return (MapView) map.findViewById(R.id.bmapView);
    }
}
