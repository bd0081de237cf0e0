package com.evmerel.zhhq.Environment.Tzzlb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.MapActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import cn.refactor.library.SmoothCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.Platform;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 环境管理登记表: its list with quick check-in and the form. */
@RunWith(RobolectricTestRunner.class)
public class TzzlbTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    /** The list as the map's form sheet opens it for 华东精密机械. */
    static TzzlbQuickCheckInActivity companyChecks() {
        return open(TzzlbQuickCheckInActivity.class, new Intent(RuntimeEnvironment.getApplication(), TzzlbQuickCheckInActivity.class)
                .putExtra("companyLoginid", "1").putExtra("companyName", "华东精密机械有限公司").putExtra("checkType", "input"));
    }

    /** Taps segment {@code index} (0 是, 1 否) of a two-segment control. */
    static void tapSegment(View control, int index) {
        float x = control.getWidth() * (index + 0.5f) / 2, y = control.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        control.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        control.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static boolean checked(TzzlbInputActivity form, int id) {
        return ((SmoothCheckBox) form.findViewById(id)).isChecked();
    }

    @Test
    public void theCompanysChecksListAndAQuickOneIsStored() {
        TzzlbQuickCheckInActivity checks = companyChecks();
        ListView lv = waitForRows(checks, R.id.lv_company_check_list, 1);
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertEquals("华东精密机械有限公司", rowText(lv, i, R.id.tv_company_name));
        }
        Testing.waitFor(() -> checks.companyDetailList.size() == 1);
        Map<String, String> stored = quickCheckIn(checks, "hb_brxdcheck");
        assertEquals("华东精密机械有限公司", stored.get("companyName"));
        assertEquals("1", stored.get("companyLoginid"));
        assertEquals("张伟", stored.get("checker"));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), stored.get("checkDate"));
        assertEquals("120.6391", stored.get("x"));
        assertEquals("31.3170", stored.get("y"));

        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        Testing.waitFor(() -> checks.newJcDetailList.size() > 0 && checks.newJcDetailList.get(0).getBh().equals(stored.get("bh")));
        assertEquals(stored.get("posttime"), rowText(lv, 1, R.id.tv_jc_time));
        assertEquals("张伟", rowText(lv, 1, R.id.tv_jcry));
    }

    @Test
    public void aFilledFormIsStoredWithItsAnswersAndPosition() {
        TzzlbQuickCheckInActivity checks = companyChecks();
        checks.findViewById(R.id.btn_add_check).performClick();
        ActivityController<TzzlbInputActivity> controller = Robolectric.buildActivity(TzzlbInputActivity.class,
                started(checks, TzzlbInputActivity.class)).setup();
        TzzlbInputActivity form = controller.get();
        Testing.waitFor(() -> text(form, R.id.et_qymc).equals("华东精密机械有限公司"));
        assertEquals("周国平", text(form, R.id.et_frdb));
        assertEquals("张伟", text(form, R.id.et_jcry));

        tapSegment(form.findViewById(R.id.sc_bz1), 0);
        tapSegment(form.findViewById(R.id.sc_bz2), 1);
        tapSegment(form.findViewById(R.id.sc_bz17), 0);
        form.findViewById(R.id.cb_17_yes).performClick();
        form.findViewById(R.id.cb_17_yjfq).performClick();
        assertFalse(checked(form, R.id.cb_17_yes));
        assertTrue(checked(form, R.id.cb_17_yjfq));
        form.findViewById(R.id.cb_3_fs).performClick();
        form.findViewById(R.id.cb_3_gf).performClick();
        form.findViewById(R.id.cb_trq).performClick();

        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("受检查人不能为空!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_sjcr, "周国平");

        // 经纬度: a point picked on the map comes back through onNewIntent
        form.findViewById(R.id.tv_jwd_choose).performClick();
        Intent pick = started(form, MapActivity.class);
        assertEquals("2", pick.getStringExtra("from"));
        MapActivity map = open(MapActivity.class, pick);
        ((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(31.3175, 120.6395));
        map.findViewById(R.id.btn_confirm).performClick();
        controller.newIntent(started(map, TzzlbInputActivity.class));
        assertEquals("120.639500,31.317500", text(form, R.id.et_jwd));

        form.findViewById(R.id.btn_upload).performClick();
        Map<String, String> stored = waitForRecord(platform.table("hb_brxdcheck"), "bchecker", "周国平");
        assertEquals("华东精密机械有限公司", stored.get("companyName"));
        assertEquals("是", stored.get("ifhp"));
        assertEquals("否", stored.get("ifstsys"));
        assertEquals("", stored.get("ifpwxkz"));
        assertEquals("是", stored.get("ifgyfq"));
        assertEquals("有机废气", stored.get("gyfqifyzzpf"));
        assertEquals("废水,固废", stored.get("pwxkz"));
        assertEquals("天然气", stored.get("glrl"));
        assertEquals("120.639500", stored.get("x"));
        assertEquals("31.317500", stored.get("y"));
        waitForDialogText("事项提交成功!");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());
    }

    @Test
    public void anEditInterruptedByRecreationReopensReadOnly() {
        TzzlbQuickCheckInActivity checks = companyChecks();
        ListView lv = waitForRows(checks, R.id.lv_company_check_list, 1);
        tapRow(lv, rowWith(lv, R.id.tv_jc_time, "2019/5/10 11:00:00"));
        ActivityController<TzzlbInputActivity> controller = Robolectric.buildActivity(TzzlbInputActivity.class,
                started(checks, TzzlbInputActivity.class)).setup();
        ((Toolbar) controller.get().findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_upload).getVisibility());

        controller.recreate();
        TzzlbInputActivity form = controller.get();
        assertEquals("陈静", text(form, R.id.et_sjcr));
        assertEquals(View.GONE, form.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_total_back).getVisibility());
        ((Toolbar) form.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("是否对本检查表进行编辑?", dialogMessage());
    }

    @Test
    public void onlyItsCheckerEditsAManagementCheck() {
        TzzlbQuickCheckInActivity all = open(TzzlbQuickCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TzzlbQuickCheckInActivity.class).putExtra("checkType", "all"));
        ListView lv = waitForRows(all, R.id.lv_company_check_list, 2);
        tapRow(lv, rowWith(lv, R.id.tv_company_name, "新城建材有限公司"));
        TzzlbInputActivity other = follow(all, TzzlbInputActivity.class);
        assertEquals("杨帆", text(other, R.id.et_sjcr));
        ((Toolbar) other.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("非本人提交的检查表,无法进行修改!", dialogMessage());
        assertEquals(View.GONE, other.findViewById(R.id.btn_upload).getVisibility());
    }
}
