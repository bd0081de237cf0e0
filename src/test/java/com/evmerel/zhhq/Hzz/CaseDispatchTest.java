package com.evmerel.zhhq.Hzz;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.Hzz.LdHandle.HzzChooseDepartActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzLdChangeCheckActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzLdFininshCheckActivity;
import com.evmerel.zhhq.Hzz.LdHandle.XhUnHandleChangeListActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Testing.choose;
import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.rowText;
import static com.evmerel.zhhq.Testing.rowWith;
import static com.evmerel.zhhq.Testing.started;
import static com.evmerel.zhhq.Testing.waitForRows;
import static com.evmerel.zhhq.Testing.tapAndFollow;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.text;
import static com.evmerel.zhhq.Testing.type;
import static com.evmerel.zhhq.Testing.waitForDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The river chief's to-send list and the leader's to-approve list, with what the leader decides. */
@RunWith(RobolectricTestRunner.class)
public class CaseDispatchTest {

    static final String P2 = "陈军 [重点河道] 清水河 2024年05月 第2次河道巡查记录";
    static final String P3 = "陈军 [市级河道] 花园河 2024年05月 第1次河道巡查记录";
    static final String P7 = "陈军 [市级河道] 花园河 2024年05月 第2次河道巡查记录";
    static final String P9 = "陈军 [市级河道] 花园河 2024年05月 第0次河道巡查记录";
    static final String P10 = "刘芳 [村级河道] 前进村小河 2024年05月 第0次河道巡查记录";

    @Before
    public void setUp() {
        Testing.platform();
    }

    /** Opens a record list from its home tile and the record titled {@code title}; waits for its buttons. */
    static XhRecordDetailActivity openRecord(Activity home, int tile, String title, int buttons) {
        XhRecordListActivity list = tapAndFollow(home, tile, XhRecordListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 1);
        tapRow(lv, rowWith(lv, R.id.tv_event_title, title));
        XhRecordDetailActivity detail = follow(list, XhRecordDetailActivity.class);
        Testing.waitFor(() -> detail.findViewById(buttons).getVisibility() == View.VISIBLE);
        return detail;
    }

    static HzzMainActivity home(String user) {
        Testing.loginAs(user);
        return open(HzzMainActivity.class, new Intent());
    }

    @Test
    public void theChiefSendsARecordToALeader() {
        HzzMainActivity home = home("hezhang");
        XhRecordListActivity list = tapAndFollow(home, R.id.layout_dfs, XhRecordListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 2);
        int row = rowWith(lv, R.id.tv_event_title, P7);
        assertEquals("待处理", rowText(lv, row, R.id.tv_circle));
        assertEquals("巡查人：陈军", rowText(lv, row, R.id.tv_event_number));
        assertEquals("巡查时间:2024/5/19", rowText(lv, row, R.id.tv_event_time));

        tapRow(lv, row);
        XhRecordDetailActivity detail = follow(list, XhRecordDetailActivity.class);
        Testing.waitFor(() -> detail.findViewById(R.id.layout_hzb_dfs).getVisibility() == View.VISIBLE);
        assertEquals("河西村码头", text(detail, R.id.tv_xcdd));
        detail.findViewById(R.id.btn_fsgld).performClick();
        waitForDialogText("请选择要发送的领导");
        choose("李明");
        waitForDialogText("事项提交成功!");
        Map<String, String> sent = record("river_patrol", "title", P7);
        assertEquals("201", sent.get("fgldid"));
        assertEquals("2", sent.get("iffs"));

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Testing.waitFor(() -> lv.getAdapter().getCount() >= 3 && !titles(lv).contains(P7));
    }

    static java.util.List<String> titles(ListView lv) {
        java.util.List<String> t = new java.util.ArrayList<>();
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) t.add(rowText(lv, i, R.id.tv_event_title));
        return t;
    }

    @Test
    public void theLeadersToApproveList() {
        HzzMainActivity home = home("leader");
        XhRecordListActivity list = tapAndFollow(home, R.id.layout_dsp, XhRecordListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 4);
        assertTrue(titles(lv).containsAll(Arrays.asList(P2, P3, P10)));
        assertFalse(titles(lv).contains("刘芳 [重点河道] 清水河 2024年04月 第1次河道巡查记录"));
        int row = rowWith(lv, R.id.tv_event_title, P3);
        assertEquals("编号：(2024)花河办第(12)号", rowText(lv, row, R.id.tv_event_number));
        assertEquals("签发时间:2024/05/10 09:30:00", rowText(lv, row, R.id.tv_event_time));

        tapRow(lv, row);
        XhRecordDetailActivity detail = follow(list, XhRecordDetailActivity.class);
        Testing.waitFor(() -> detail.findViewById(R.id.layout_ld_hz_cl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_ld_dsp).getVisibility());
        assertTrue(text(detail, R.id.btn_cjsp), text(detail, R.id.btn_cjsp).contains("已申请处结1次"));
    }

    @Test
    public void theLeaderAssignsTheLeadAndCoDepartments() {
        HzzMainActivity home = home("leader");
        XhRecordDetailActivity detail = openRecord(home, R.id.layout_dsp, P2, R.id.layout_ld_dsp);
        HzzChooseDepartActivity assign = tapAndFollow(detail, R.id.btn_ld_dsp, HzzChooseDepartActivity.class);
        Calendar week = Calendar.getInstance();
        week.add(Calendar.DATE, 7);
        String deadline = new SimpleDateFormat("yyyy-MM-dd").format(week.getTime());
        assertEquals(deadline, text(assign, R.id.tv_clsx));
        // the departments are taken only from a sender of this app
        assertEquals(Collections.singletonList(MyApplication.BROADCAST_PERMISSION), Testing.receivers(HzzChooseDepartActivity.Receiver.class));

        // what the department chooser answers for 党政办 (lead) and 环境管理科, 安全监督科 (co-departments)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("getSingleChooseCompany")
                .putExtra("subDepartBean", new SubDepartDetailBean("11", "党政办", 1)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("getMutiChooseCompany")
                .putExtra("subDepartBeanList", (Serializable) Arrays.asList(new SubDepartDetailBean("12", "环境管理科", 1), new SubDepartDetailBean("8108", "安全监督科", 1))));
        ShadowLooper.idleMainLooper();
        assertEquals("党政办", text(assign, R.id.tv_zbdw));
        assertEquals("环境管理科,安全监督科", text(assign, R.id.tv_xbdw));
        type(assign, R.id.et_pbyj, "请党政办牵头查处排口，环境管理科配合取样。");
        assign.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("事项提交成功!");

        Map<String, String> p2 = record("river_patrol", "title", P2);
        assertEquals("11", p2.get("zbdwId"));
        assertEquals("12,8108", p2.get("xbdwId"));
        assertEquals("环境管理科,安全监督科", p2.get("xbdw"));
        assertEquals(deadline, p2.get("clsx"));
        assertEquals("请党政办牵头查处排口，环境管理科配合取样。", p2.get("fgldspyj"));
        assertFalse(p2.get("qfsj").isEmpty());
        Map<String, String> assigned = record("river_process", "content", "请党政办牵头查处排口，环境管理科配合取样。");
        assertEquals("指派单位|党政办|环境管理科,安全监督科|李明", assigned.get("oType2") + "|" + assigned.get("zbdw") + "|" + assigned.get("xbdw") + "|" + assigned.get("sendPeople"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(assign.isFinishing());
        assertTrue(detail.isFinishing());
        // the record now carries its number: the year of issue and its own sequence
        XhRecordListActivity list = tapAndFollow(home, R.id.layout_dsp, XhRecordListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 4);
        assertEquals("编号：(" + new SimpleDateFormat("yyyy").format(new java.util.Date()) + ")花河办第(2)号",
                rowText(lv, rowWith(lv, R.id.tv_event_title, P2), R.id.tv_event_number));
    }

    @Test
    public void theLeaderApprovesAChangeApplication() {
        HzzMainActivity home = home("leader");
        XhRecordDetailActivity detail = openRecord(home, R.id.layout_dsp, P3, R.id.layout_ld_hz_cl);
        XhUnHandleChangeListActivity changes = tapAndFollow(detail, R.id.btn_bgsp, XhUnHandleChangeListActivity.class);
        ListView lv = changes.findViewById(R.id.lv_change_list);
        int row = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (rowText(lv, i, R.id.tv_change_content).equals("垃圾量较大，需调用机械，申请延期三天。")) row = i;
        }
        assertEquals("变更期限", rowText(lv, row, R.id.tv_change_type));
        tapRow(lv, row);
        HzzLdChangeCheckActivity check = follow(changes, HzzLdChangeCheckActivity.class);
        assertEquals("党政办", text(check, R.id.tv_zbdw));
        assertEquals("李明", text(check, R.id.tv_qfdx));

        check.findViewById(R.id.tv_clsx).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-05-20", text(check, R.id.tv_clsx));
        type(check, R.id.et_spyj, "同意延期至5月20日。");
        check.findViewById(R.id.btn_check_upload).performClick();
        waitForDialogText("提交成功!");
        assertEquals("1", record("river_process", "id", "3").get("checkStatus"));
        Map<String, String> decision = record("river_process", "content", "同意延期至5月20日。");
        assertEquals("3|反馈提交|党政办", decision.get("pid") + "|" + decision.get("oType2") + "|" + decision.get("zbdw"));
        assertEquals("2024-05-20", record("river_patrol", "title", P3).get("clsx"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(changes.isFinishing());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theChangeScreensLetGoOfTheirReceiversWhenClosed() {
        XhRecordDetailActivity detail = openRecord(home("leader"), R.id.layout_dsp, P3, R.id.layout_ld_hz_cl);
        detail.findViewById(R.id.btn_bgsp).performClick();
        ActivityController<XhUnHandleChangeListActivity> changes = Robolectric.buildActivity(
                XhUnHandleChangeListActivity.class, started(detail, XhUnHandleChangeListActivity.class)).setup();
        tapRow((ListView) changes.get().findViewById(R.id.lv_change_list), 0);
        ActivityController<HzzLdChangeCheckActivity> check = Robolectric.buildActivity(
                HzzLdChangeCheckActivity.class, started(changes.get(), HzzLdChangeCheckActivity.class)).setup();
        check.destroy();
        changes.destroy();
        assertEquals(0, Testing.receivers(XhUnHandleChangeListActivity.Receiver.class).size()
                + Testing.receivers(HzzLdChangeCheckActivity.Receiver.class).size());
    }

    @Test
    public void theLeaderApprovesAClosure() {
        HzzMainActivity home = home("leader");
        XhRecordDetailActivity detail = openRecord(home, R.id.layout_dsp, P9, R.id.layout_ld_hz_cl);
        HzzLdFininshCheckActivity check = tapAndFollow(detail, R.id.btn_cjsp, HzzLdFininshCheckActivity.class);
        assertEquals("李明", text(check, R.id.tv_sign_boss));
        check.findViewById(R.id.tv_status).performClick();
        choose("同意");
        type(check, R.id.et_check_suggestion, "已核实，同意处结。");
        check.findViewById(R.id.btn_check_upload).performClick();
        waitForDialogText("提交成功!");
        assertEquals("2", record("river_patrol", "title", P9).get("ifcj"));
        Map<String, String> decision = record("river_process", "content", "已核实，同意处结。");
        assertEquals("12|2|申请处结|李明", decision.get("pid") + "|" + decision.get("checkStatus") + "|" + decision.get("oType2") + "|" + decision.get("sendPeople"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRefusedClosureIsRecordedAsADecisionOnItsApplication() {
        HzzMainActivity home = home("leader");
        XhRecordDetailActivity detail = openRecord(home, R.id.layout_dsp, P10, R.id.layout_ld_hz_cl);
        HzzLdFininshCheckActivity check = tapAndFollow(detail, R.id.btn_cjsp, HzzLdFininshCheckActivity.class);
        check.findViewById(R.id.btn_check_upload).performClick();
        assertEquals("状态不能为空!", ShadowToast.getTextOfLatestToast());
        check.findViewById(R.id.tv_status).performClick();
        choose("不同意");
        type(check, R.id.et_check_suggestion, "五组桥下仍有垃圾，请继续清理。");
        check.findViewById(R.id.btn_check_upload).performClick();
        waitForDialogText("提交成功!");
        Map<String, String> decision = record("river_process", "content", "五组桥下仍有垃圾，请继续清理。");
        assertEquals("14", decision.get("pid"));
        assertEquals("1", decision.get("checkStatus"));
        assertEquals("申请处结", decision.get("oType2"));
        assertEquals("0", record("river_patrol", "title", P10).get("ifcj"));

        // the application is decided now, so the record offers no closure to decide
        XhRecordDetailActivity again = openRecord(home(("leader")), R.id.layout_dsp, P10, R.id.layout_ld_hz_cl);
        again.findViewById(R.id.btn_cjsp).performClick();
        waitForDialogText("无相关处结申请!");
    }
}
