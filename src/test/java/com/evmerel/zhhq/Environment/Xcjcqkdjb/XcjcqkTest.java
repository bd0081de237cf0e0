package com.evmerel.zhhq.Environment.Xcjcqkdjb;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.Platform;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 现场检查 week tables, their check records and the 现场检查情况登记表. */
@RunWith(RobolectricTestRunner.class)
public class XcjcqkTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    /** The week tables as the map's form sheet opens them for 华东精密机械. */
    static XcjcqkBigListActivity weekTables() {
        return open(XcjcqkBigListActivity.class, new Intent(RuntimeEnvironment.getApplication(), XcjcqkBigListActivity.class)
                .putExtra("companyLoginid", "1").putExtra("companyName", "华东精密机械有限公司").putExtra("checkType", "input"));
    }

    /** The records of week table 1 for 华东精密机械, opened from its row. */
    static XcjcqkdjbQuickCheckInActivity weekOne() {
        XcjcqkBigListActivity tables = weekTables();
        ListView lv = waitForRows(tables, R.id.lv_company_check_list, 2);
        tapRow(lv, rowWith(lv, R.id.tv_title, "2019年第19周现场检查"));
        Intent next = started(tables, XcjcqkdjbQuickCheckInActivity.class);
        assertEquals("1", next.getStringExtra("titleid"));
        assertEquals("input", next.getStringExtra("checkType"));
        return open(XcjcqkdjbQuickCheckInActivity.class, next);
    }

    @Test
    public void aWeekTableIsCreated() {
        XcjcqkBigListActivity tables = weekTables();
        waitForRows(tables, R.id.lv_company_check_list, 2);
        tables.findViewById(R.id.btn_add_week_table).performClick();
        assertEquals("请确认本周的周检查报表还未创建,如已创建,请点击对应的周报表!", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        android.support.v7.app.AlertDialog title = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.et_search_input)).setText("2026年第1周现场检查");
        pressDialog(DialogInterface.BUTTON_POSITIVE);

        Map<String, String> stored = waitForRecord(platform.table("hb_checktitle"), "title", "2026年第1周现场检查");
        assertEquals("101", stored.get("loginid"));
        assertEquals("12", stored.get("departid"));
        Testing.waitFor(() -> !tables.searchDialog.isShowing());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows(tables, R.id.lv_company_check_list, 3);
        assertEquals("2026年第1周现场检查", rowText(lv, 1, R.id.tv_title));
    }

    @Test
    public void aWeekTableListsTheCompanysChecksAndTakesAQuickOne() {
        XcjcqkdjbQuickCheckInActivity checks = weekOne();
        ListView lv = waitForRows(checks, R.id.lv_company_check_list, 1);
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertEquals("华东精密机械有限公司", rowText(lv, i, R.id.tv_company_name));
            assertEquals("检查部门: ", rowText(lv, i, R.id.tv_jcry_head));
        }
        int before = lv.getAdapter().getCount();
        Testing.waitFor(() -> checks.companyDetailList.size() == 1);
        Map<String, String> stored = quickCheckIn(checks, "hb_weekcheck");
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(today, stored.get("jcsj"));
        assertEquals("1", stored.get("title_id"));
        assertEquals("华东精密机械有限公司", stored.get("companyName"));
        assertEquals("否", stored.get("sfsbahjscl"));
        assertEquals("101", stored.get("loginid"));
        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        Testing.waitFor(() -> lv.getAdapter().getCount() == before + 1);
        assertEquals(today, rowText(lv, 1, R.id.tv_jc_time));
    }

    @Test
    public void aFieldCheckIsFilledAndItsAuthorEditsIt() {
        XcjcqkdjbQuickCheckInActivity checks = weekOne();
        checks.findViewById(R.id.btn_add_check).performClick();
        Intent next = started(checks, XcjcqkInputActivity.class);
        assertEquals("add", next.getStringExtra("type"));
        XcjcqkInputActivity form = open(XcjcqkInputActivity.class, next);
        Testing.waitFor(() -> text(form, R.id.et_qymc).equals("华东精密机械有限公司"));
        assertEquals("工业园区纬二路18号", text(form, R.id.et_qydz));
        type(form, R.id.et_jcbm, "环境管理科");
        type(form, R.id.et_jcjl, "危废仓库已设置标志牌");
        form.findViewById(R.id.tv_sfsb_input).performClick();
        choose("是");
        form.findViewById(R.id.btn_upload).performClick();
        Map<String, String> stored = waitForRecord(platform.table("hb_weekcheck"), "jcjl", "危废仓库已设置标志牌");
        assertEquals("1", stored.get("title_id"));
        assertEquals("1", stored.get("companyLoginid"));
        assertEquals("华东精密机械有限公司", stored.get("companyName"));
        assertEquals("是", stored.get("sfsbahjscl"));
        waitForDialogText("事项提交成功!");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());

        // the author opens it again from the list and edits it
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows(checks, R.id.lv_company_check_list, 1);
        Testing.waitFor(() -> checks.newJcDetailList.get(0).getBh().equals(stored.get("bh")));
        tapRow(lv, 1);
        XcjcqkInputActivity shown = follow(checks, XcjcqkInputActivity.class);
        assertEquals("危废仓库已设置标志牌", text(shown, R.id.et_jcjl));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_upload).getVisibility());
        ((Toolbar) shown.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("是否对本巡查表进行编辑?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        type(shown, R.id.et_bz, "已复查");
        shown.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> "已复查".equals(stored.get("bz")));
        assertEquals("1", stored.get("companyLoginid"));
        assertEquals("1", stored.get("title_id"));
    }

    @Test
    public void someoneElsesFieldCheckCannotBeEdited() {
        XcjcqkdjbQuickCheckInActivity checks = open(XcjcqkdjbQuickCheckInActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XcjcqkdjbQuickCheckInActivity.class).putExtra("checkType", "all"));
        ListView lv = waitForRows(checks, R.id.lv_company_check_list, 3);
        tapRow(lv, rowWith(lv, R.id.tv_company_name, "恒信电子科技有限公司"));
        XcjcqkInputActivity shown = follow(checks, XcjcqkInputActivity.class);
        ((Toolbar) shown.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("非本人提交的巡查表,无法进行修改!", dialogMessage());
    }
}
