package com.evmerel.zhhq.Hzz;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.Hzz.LdHandle.HzzDepartApplyChangeActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzDepartApplyFinishActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Hzz.CaseDispatchTest.P3;
import static com.evmerel.zhhq.Hzz.CaseDispatchTest.openRecord;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.rowText;
import static com.evmerel.zhhq.Testing.rowWith;
import static com.evmerel.zhhq.Testing.waitForRows;
import static com.evmerel.zhhq.Testing.tapAndFollow;
import static com.evmerel.zhhq.Testing.text;
import static com.evmerel.zhhq.Testing.type;
import static com.evmerel.zhhq.Testing.waitForDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the lead and co-departments see and file, and the read-only record views. */
@RunWith(RobolectricTestRunner.class)
public class DepartmentTest {

    static final String P4 = "刘芳 [重点河道] 清水河 2024年04月 第1次河道巡查记录";
    static final String P11 = "陈军 [重点河道] 清水河 2024年05月 第4次河道巡查记录";
    static final String P6 = "刘芳 [市级河道] 花园河 2024年05月 第2次河道巡查记录";

    @Before
    public void setUp() {
        Testing.platform();
    }

    static HzbMainActivity unitHome() {
        Testing.loginAs("unit");
        return open(HzbMainActivity.class, new Intent());
    }

    private static java.util.List<String> titles(HzbMainActivity home, int tile, int rows) {
        XhRecordListActivity list = tapAndFollow(home, tile, XhRecordListActivity.class);
        return CaseDispatchTest.titles(waitForRows(list, R.id.lv_check_list, rows));
    }

    @Test
    public void eachUnitAccountGetsTheItemsAssignedToItsOwnId() {
        // 环境管理科's account and the unit 环境管理科 of the chooser are one id
        Testing.loginAs("hjgl");
        HzbMainActivity home = open(HzbMainActivity.class, new Intent());
        Testing.waitFor(() -> home.findViewById(R.id.spot_zbdwcl).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.spot_xbdwck).getVisibility() == View.VISIBLE);
        assertEquals(java.util.Collections.singletonList(P6), titles(home, R.id.layout_zbdwcl, 1));
        assertEquals(java.util.Collections.singletonList(P3), titles(home, R.id.layout_xbdwck, 1));
        // 党政办 (11) is a co-department of P6, not of P10, whose co-department is 统计站 (8110)
        java.util.List<String> cooperating = titles(unitHome(), R.id.layout_xbdwck, 1);
        assertTrue(cooperating.toString(), cooperating.contains(P6) && !cooperating.contains(CaseDispatchTest.P10));
    }

    @Test
    public void theLeadDepartmentAppliesForAChange() {
        XhRecordDetailActivity detail = openRecord(unitHome(), R.id.layout_zbdwcl, P3, R.id.layout_zbdwcl);
        assertTrue(text(detail, R.id.btn_bgsq), text(detail, R.id.btn_bgsq).contains("已申请变更"));
        HzzDepartApplyChangeActivity apply = tapAndFollow(detail, R.id.btn_bgsq, HzzDepartApplyChangeActivity.class);
        apply.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择变更事项", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.cb_change_time).performClick();
        apply.findViewById(R.id.cb_change_main_depart).performClick();
        type(apply, R.id.et_change_apply, "建筑垃圾属城建范围，申请改由城管牵头并延期。");
        apply.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("提交成功!");
        Map<String, String> row = record("river_process", "content", "建筑垃圾属城建范围，申请改由城管牵头并延期。");
        assertEquals("3", row.get("bh"));
        assertEquals("反馈提交", row.get("oType1"));
        assertEquals("变更期限,变更主办单位", row.get("oType2"));
        assertEquals("0", row.get("checkStatus"));
        assertEquals("党政办", row.get("sendPeople"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theLeadDepartmentAppliesForClosure() {
        XhRecordDetailActivity detail = openRecord(unitHome(), R.id.layout_zbdwcl, P11, R.id.layout_zbdwcl);
        assertEquals("处结申请", text(detail, R.id.btn_cjsq));
        HzzDepartApplyFinishActivity apply = tapAndFollow(detail, R.id.btn_cjsq, HzzDepartApplyFinishActivity.class);
        assertEquals("党政办", text(apply, R.id.tv_apply_depart));
        apply.findViewById(R.id.btn_upload).performClick();
        assertEquals("请填写处结申请!", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_finish_apply, "棚屋已拆除，场地已清理，申请处结。");
        apply.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("提交成功!");
        Map<String, String> row = record("river_process", "content", "棚屋已拆除，场地已清理，申请处结。");
        assertEquals("11", row.get("bh"));
        assertEquals("申请处结", row.get("oType1"));
        assertEquals("cj" + row.get("id"), row.get("bh1"));

        // the leader now finds one closure to decide on the record
        XhRecordDetailActivity leaderView = openRecord(CaseDispatchTest.home("leader"), R.id.layout_dsp, P11, R.id.layout_ld_hz_cl);
        assertTrue(text(leaderView, R.id.btn_cjsp), text(leaderView, R.id.btn_cjsp).contains("已申请处结1次"));
    }

    @Test
    public void aClosedRecordReadOnlyWithItsWholeProcess() {
        HzbMainActivity home = unitHome();
        XhRecordListActivity list = tapAndFollow(home, R.id.layout_zbdwclall, XhRecordListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 3);
        int row = rowWith(lv, R.id.tv_event_title, P4);
        assertEquals("已处结", rowText(lv, row, R.id.tv_circle));
        Testing.tapRow(lv, row);
        XhRecordDetailActivity detail = Testing.follow(list, XhRecordDetailActivity.class);
        ListView process = detail.findViewById(R.id.lv_event_detail);
        Testing.waitFor(() -> process.getAdapter().getCount() == 5);
        // newest first, each application followed by the leader's decision on it
        assertEquals("清淤完成，河道行洪通畅，申请处结。", rowText(process, 0, R.id.tv_finish_apply));
        assertEquals("同意", rowText(process, 1, R.id.tv_check_status));
        assertEquals("清淤船只调度中，申请延期至4月25日。", rowText(process, 2, R.id.tv_change_content));
        assertEquals("同意延期。", rowText(process, 3, R.id.tv_check_content));
        assertEquals("请党政办组织清淤。", rowText(process, 4, R.id.tv_check_content));
        assertEquals("2024-4-25", rowText(process, 4, R.id.tv_end_time));
        for (int id : new int[]{R.id.layout_hzb_dfs, R.id.layout_ld_dsp, R.id.layout_zbdwcl, R.id.layout_ld_hz_cl}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aUnitReplyIsShownAmongTheProcessRows() {
        HzzMainActivity home = CaseDispatchTest.home("hezhang");
        XhRecordListActivity list = tapAndFollow(home, R.id.layout_ybj, XhRecordListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 5);
        Testing.tapRow(lv, rowWith(lv, R.id.tv_event_title, P3));
        XhRecordDetailActivity detail = Testing.follow(list, XhRecordDetailActivity.class);
        ListView process = detail.findViewById(R.id.lv_event_detail);
        Testing.waitFor(() -> process.getAdapter().getCount() >= 4);
        int reply = rowWith(process, R.id.tv_change_content, "已安排人员到现场查看，正在组织清运。");
        assertEquals("党政办", rowText(process, reply, R.id.tv_change_depart));
        assertEquals("2024-05-11 16:10:00", rowText(process, reply, R.id.tv_change_time));
    }

    @Test
    public void theDetailKeepsItsListTypeWhenRecreated() {
        Testing.loginAs("hezhang");
        Intent intent = new Intent().putExtra("type", "hz_dfs").putExtra("bh", "1").putExtra("qfsj", "")
                .putExtra("zbdw", "").putExtra("xbdw", "").putExtra("zbdwId", "").putExtra("xbdwId", "").putExtra("clsxjy", "");
        ActivityController<XhRecordDetailActivity> controller = Robolectric.buildActivity(XhRecordDetailActivity.class, intent).setup();
        Testing.waitFor(() -> controller.get().findViewById(R.id.layout_hzb_dfs).getVisibility() == View.VISIBLE);
        controller.recreate();
        XhRecordDetailActivity again = controller.get();
        Testing.waitFor(() -> again.findViewById(R.id.layout_hzb_dfs).getVisibility() == View.VISIBLE);
        assertEquals("花园镇北闸下游", text(again, R.id.tv_xcdd));
    }
}
