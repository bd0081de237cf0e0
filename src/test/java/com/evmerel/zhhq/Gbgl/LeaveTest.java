package com.evmerel.zhhq.Gbgl;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.Gbgl.Qjdsp.XjspUploadActivity;
import com.evmerel.zhhq.Gbgl.QxjTj.MyDepartQxjListActivity;
import com.evmerel.zhhq.R;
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

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Gbgl.GbglTesting.pickDate;
import static com.evmerel.zhhq.Gbgl.GbglTesting.hub;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The leave hub, my leave requests, submitting, viewing, ending and withdrawing a request. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    /** The 请销假 tile of the home screens opens the hub, with no extras. */
    static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The hub's 请假申请 tile: my requests, listed. */
    static ListView myRequests(GbglMainActivity list, int rows) {
        return waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), rows);
    }

    @Test
    public void hubShowsRedDotsForWhatWaitsForTheLeader() {
        Testing.loginAs("leader");
        GbglLdMainActivity hub = hub();
        Testing.waitFor(() -> shown(hub, R.id.tv_qxj_spot) && shown(hub, R.id.tv_xj_spot) && shown(hub, R.id.tv_nxj_spot));
        assertTrue(!shown(hub, R.id.tv_apply_qxj_spot));
    }

    @Test
    public void myLeaveRequestsAreListed() {
        Testing.loginAs("staff");
        GbglMainActivity list = tapAndFollow(hub(), R.id.layout_qjsq, GbglMainActivity.class);
        assertEquals("ld", list.getIntent().getStringExtra("fromType"));
        ListView lv = myRequests(list, 3);
        int row = rowWith(lv, R.id.tv_event_title, "[年休假]休年假");
        assertEquals("已通过", rowText(lv, row, R.id.tv_circle));
        assertEquals("申请人: 张伟     请假天数: 4天", rowText(lv, row, R.id.tv_event_number));
        assertEquals("已销假", rowText(lv, row, R.id.tv_xjqk));
        assertEquals(View.GONE, list.findViewById(R.id.tv_nxjjh).getVisibility());
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertTrue(rowText(lv, i, R.id.tv_event_number).startsWith("申请人: 张伟 "));
        }
    }

    @Test
    public void submitALeaveRequestToTheChosenApprover() {
        Testing.loginAs("staff");
        GbglMainActivity list = tapAndFollow(hub(), R.id.layout_qjsq, GbglMainActivity.class);
        list.findViewById(R.id.btn_yjxy).performClick();
        Testing.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        AskForLeaveApplyActivity form = follow(list, AskForLeaveApplyActivity.class);
        Testing.waitFor(() -> "李明".equals(text(form, R.id.tv_name2)) && "5".equals(text(form, R.id.tv_kxnjts)));
        assertEquals("张伟", text(form, R.id.tv_sqr));
        assertEquals("陈静", text(form, R.id.tv_name1));

        form.findViewById(R.id.tv_qjlx).performClick();
        choose("事假");
        form.findViewById(R.id.tv_wcdd).performClick();
        choose("国内");
        type(form, R.id.et_qwmdd, "上海");
        type(form, R.id.et_qjsy, "参加亲属婚礼");
        type(form, R.id.et_qjts, "2");
        pickDate(form, R.id.tv_qsrq, 2030, 9, 1);
        pickDate(form, R.id.tv_zzrq, 2030, 9, 2);
        form.findViewById(R.id.tv_name1).performClick(); // leave 陈静 out
        form.findViewById(R.id.btn_upload).performClick();

        waitForDialogText("事项提交成功!");
        Map<String, String> r = record("leave", "Reason", "参加亲属婚礼");
        assertEquals("事假", r.get("Type"));
        assertEquals("国内", r.get("wcdd"));
        assertEquals("上海", r.get("qwmdd"));
        assertEquals("2030-09-01", r.get("Start"));
        assertEquals("2030-09-02", r.get("Expiry"));
        assertEquals("201", r.get("sprList"));
        assertEquals("12", r.get("Departid"));
        assertEquals("0", r.get("ifcj"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(form.isFinishing());
        // the reloaded list opens it with its approver, not yet approved
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        Testing.waitFor(() -> lv.getAdapter().getCount() > 2 && rowIndex(lv, "[事假]参加亲属婚礼") >= 0);
        tapRow(lv, rowIndex(lv, "[事假]参加亲属婚礼"));
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        Testing.waitFor(() -> !text(detail, R.id.tv_spr).isEmpty());
        assertEquals("李明", text(detail, R.id.tv_spr));
        assertEquals("未审批", text(detail, R.id.tv_sqzt));
    }

    @Test
    public void myRequestsReloadWhileTheListIsScrolled() {
        Testing.loginAs("staff");
        GbglMainActivity list = tapAndFollow(hub(), R.id.layout_qjsq, GbglMainActivity.class);
        ListView lv = myRequests(list, 3);
        ((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response)).setRefreshing();
        ShadowLooper.idleMainLooper();
        lv.scrollListBy(300); // while the reload is out
        myRequests(list, 3);
        assertTrue(rowWith(lv, R.id.tv_event_title, "[年休假]休年假") > 0);
    }

    @Test
    public void viewOneRequestWithItsApprovalChain() {
        Testing.loginAs("staff");
        GbglMainActivity list = tapAndFollow(hub(), R.id.layout_qjsq, GbglMainActivity.class);
        ListView lv = myRequests(list, 3);
        tapRow(lv, rowWith(lv, R.id.tv_event_title, "[年休假]休年假"));
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        assertEquals("show", detail.getIntent().getStringExtra("type"));
        Testing.waitFor(() -> "环境管理科".equals(text(detail, R.id.tv_sqrdw)) && !text(detail, R.id.tv_spr).isEmpty());
        assertEquals("2018-03-12 至 2018-03-13\n2018-03-19 至 2018-03-20", text(detail, R.id.tv_qzrq));
        assertEquals("陈静 -> 李明", text(detail, R.id.tv_spr));
        assertEquals("已通过 -> 已通过", text(detail, R.id.tv_sqzt));
        assertEquals("已销假", text(detail, R.id.tv_xjqk));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void applyToEndAnApprovedLeave() {
        Testing.loginAs("staff");
        GbglMainActivity list = tapAndFollow(hub(), R.id.layout_qjsq, GbglMainActivity.class);
        ListView lv = myRequests(list, 3);
        View row = row(lv, rowWith(lv, R.id.tv_event_title, "[事假]家中老人就医陪同"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_xj).getVisibility());
        row.findViewById(R.id.btn_xj).performClick();
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        assertEquals("申请销假", text(detail, R.id.btn_upload));
        XjspUploadActivity form = tapAndFollow(detail, R.id.btn_upload, XjspUploadActivity.class);
        assertEquals("sqxj", form.getIntent().getStringExtra("type"));
        assertEquals("2", text(form, R.id.et_sjqjts));
        assertEquals("2018-05-03", text(form, R.id.tv_zzrq));
        type(form, R.id.et_sjqjts, "1");
        pickDate(form, R.id.tv_zzrq, 2018, 5, 2);
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("销假申请提交成功");
        Map<String, String> r = record("leave", "bh", "1001");
        assertEquals("1", r.get("Cancel"));
        assertEquals("1", r.get("ActualDays"));
        assertEquals("2018-05-02", r.get("ActualStart"));
        assertEquals("2018-05-02", r.get("ActualExpiry"));
    }

    @Test
    public void withdrawARequestNotYetStarted() {
        Testing.loginAs("staff");
        GbglMainActivity list = tapAndFollow(hub(), R.id.layout_qjsq, GbglMainActivity.class);
        ListView lv = myRequests(list, 3);
        View row = row(lv, rowWith(lv, R.id.tv_event_title, "[病假]腰伤复查及理疗"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.btn_xj).getVisibility());
        row.findViewById(R.id.btn_cxqj).performClick();
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        assertEquals("撤销请假", text(detail, R.id.btn_upload));
        CxqjUploadActivity form = tapAndFollow(detail, R.id.btn_upload, CxqjUploadActivity.class);
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("请填写撤销原因", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_content, "复查改期");
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("提交成功!");
        assertEquals("1", record("leave", "bh", "1002").get("ifcx"));
        assertEquals("复查改期", record("leave", "bh", "1002").get("cxyy"));
        // the success broadcast closes the detail and reloads my list
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(detail.isFinishing());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Testing.waitFor(() -> lv.getAdapter().getCount() > 2
                && "已撤销".equals(rowText(lv, rowWith(lv, R.id.tv_event_title, "[病假]腰伤复查及理疗"), R.id.tv_circle)));
        // it has left the pending list of its approver in turn (陈静, the first of its chain)
        Testing.loginAs("chenjing");
        com.evmerel.zhhq.Gbgl.Qjdsp.QjdspMainActivity pending = tapAndFollow(hub(), R.id.layout_qjdsp, com.evmerel.zhhq.Gbgl.Qjdsp.QjdspMainActivity.class);
        pass(500);
        Testing.waitFor(() -> "没有需要审批的请假单...".equals(text(pending, R.id.tv_no_info)));
    }

    static int rowIndex(ListView lv, String title) {
        try {
            return rowWith(lv, R.id.tv_event_title, title);
        } catch (AssertionError none) {
            return -1;
        }
    }

    // ------------------------------------------------------------ rules

    @Test
    public void hubTilesFollowAccountKindAndRole() {
        Testing.loginAs("unit");
        GbglLdMainActivity hub = hub();
        hub.findViewById(R.id.layout_qjsq).performClick();
        assertEquals("单位账号无法申请休假/销假，请用个人账号申请!", dialogMessage());
        hub.findViewById(R.id.layout_qjdsp).performClick();
        assertEquals("单位账号无法审批，请用领导个人账号进行审批!", dialogMessage());
        hub.findViewById(R.id.layout_qzqxjtj).performClick(); // 党政办's unit account sees the district
        assertEquals(MyDepartQxjListActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        Testing.loginAs("staff");
        GbglLdMainActivity staffHub = hub();
        staffHub.findViewById(R.id.layout_xjsp).performClick();
        assertEquals("您没有相关权限!", dialogMessage());
        staffHub.findViewById(R.id.layout_qqqxjtj).performClick();
        assertEquals("您没有相关权限!", dialogMessage());
        assertNull(shadowOf(staffHub).getNextStartedActivity());
    }

    @Test
    public void leaveFormChecksItsFieldsInOrder() {
        Testing.loginAs("staff");
        AskForLeaveApplyActivity form = open(AskForLeaveApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskForLeaveApplyActivity.class));
        Testing.waitFor(() -> "李明".equals(text(form, R.id.tv_name2)));
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("请假类型不能为空!", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.tv_qjlx).performClick();
        choose("病假");
        form.findViewById(R.id.tv_wcdd).performClick();
        choose("国(境)外");
        type(form, R.id.et_qwmdd, "新加坡");
        type(form, R.id.et_qjsy, "探望住院亲属");
        type(form, R.id.et_qjts, "3");
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("起始和终止日期不能为空!", ShadowToast.getTextOfLatestToast());
        pickDate(form, R.id.tv_qsrq, 2030, 3, 5);
        pickDate(form, R.id.tv_zzrq, 2030, 3, 2);
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("起始日期晚于终止日期,请检查后更正!", ShadowToast.getTextOfLatestToast());
        pickDate(form, R.id.tv_zzrq, 2030, 3, 7);
        form.findViewById(R.id.tv_name1).performClick();
        form.findViewById(R.id.tv_name2).performClick();
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择审批人!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noApproverSetClosesTheFormAndNoAnnualDaysShowTheHint() {
        Testing.loginAs("admin");
        AskForLeaveApplyActivity form = open(AskForLeaveApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskForLeaveApplyActivity.class));
        Testing.waitFor(() -> "0".equals(text(form, R.id.tv_kxnjts)) && ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogMessage().startsWith("您的审批人未设置!"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_ask).getVisibility());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }
}
