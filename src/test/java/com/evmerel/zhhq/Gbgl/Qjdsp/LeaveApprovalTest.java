package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.widget.ListView;

import com.evmerel.zhhq.Gbgl.AskForLeaveDetailActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import java.util.Map;

import static com.evmerel.zhhq.Gbgl.GbglTesting.hub;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The leader's pending leave approvals and pending end-of-leave approvals. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("leader");
    }

    @Test
    public void leaderApprovesAPendingLeaveRequest() {
        QjdspMainActivity list = tapAndFollow(hub(), R.id.layout_qjdsp, QjdspMainActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 1);
        int row = rowWith(lv, R.id.tv_event_title, "[公出]参加省经信委企业服务培训");
        assertEquals("待审批", rowText(lv, row, R.id.tv_circle));
        tapRow(lv, row);
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        assertEquals("请假单审批", text(detail, R.id.btn_upload));
        QjdspUploadActivity form = tapAndFollow(detail, R.id.btn_upload, QjdspUploadActivity.class);
        assertEquals("同意", text(form, R.id.tv_title));
        type(form, R.id.et_content, "同意，注意安全");
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("请假单审批成功!");
        Map<String, String> r = record("leave", "bh", "1005");
        assertEquals("2", r.get("ifcj"));
        assertEquals("同意，注意安全", r.get("spyj"));
        assertEquals("8103", r.get("loginid"));
    }

    /** Opens the logged-in approver's pending list and approves the request titled so. */
    static void approve(String title) {
        QjdspMainActivity list = tapAndFollow(hub(), R.id.layout_qjdsp, QjdspMainActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 1);
        tapRow(lv, rowWith(lv, R.id.tv_event_title, title));
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        QjdspUploadActivity form = tapAndFollow(detail, R.id.btn_upload, QjdspUploadActivity.class);
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("请假单审批成功!");
        pass(3000); // the success HUD closes with the form
    }

    static boolean lists(ListView lv, String title) {
        try {
            return rowWith(lv, R.id.tv_event_title, title) >= 0;
        } catch (AssertionError none) {
            return false;
        }
    }

    @Test
    public void aChainOfApproversApprovesInTurn() {
        // 张伟's request 1002 goes to 陈静, then to the leader: the leader's list waits for her
        ListView leaders = waitForRows((PullToRefreshListView) tapAndFollow(hub(), R.id.layout_qjdsp, QjdspMainActivity.class)
                .findViewById(R.id.lv_emergency_response), 2);
        assertFalse(lists(leaders, "[病假]腰伤复查及理疗"));
        Testing.loginAs("chenjing");
        approve("[病假]腰伤复查及理疗");
        assertEquals("0", record("leave", "bh", "1002").get("ifcj"));
        Testing.loginAs("leader");
        approve("[病假]腰伤复查及理疗");
        assertEquals("2", record("leave", "bh", "1002").get("ifcj"));
        assertEquals(2, count("leave_spr", r -> "1002".equals(r.get("bh")) && "2".equals(r.get("spStatus"))));
    }

    @Test
    public void theFirstApproversRejectionRejectsTheRequest() {
        Testing.loginAs("chenjing");
        QjdspMainActivity list = tapAndFollow(hub(), R.id.layout_qjdsp, QjdspMainActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 1);
        tapRow(lv, rowWith(lv, R.id.tv_event_title, "[病假]腰伤复查及理疗"));
        QjdspUploadActivity form = tapAndFollow(follow(list, AskForLeaveDetailActivity.class), R.id.btn_upload, QjdspUploadActivity.class);
        form.findViewById(R.id.tv_title).performClick();
        choose("不同意");
        type(form, R.id.et_content, "复查可安排在周末");
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("请假单审批成功!");
        assertEquals("1", record("leave", "bh", "1002").get("ifcj"));
        assertEquals("复查可安排在周末", record("leave_spr", "bh", "1002").get("spyj"));
        Testing.loginAs("leader");
        ListView leaders = waitForRows((PullToRefreshListView) tapAndFollow(hub(), R.id.layout_qjdsp, QjdspMainActivity.class)
                .findViewById(R.id.lv_emergency_response), 2);
        assertFalse(lists(leaders, "[病假]腰伤复查及理疗"));
    }

    @Test
    public void leaderApprovesAnEndOfLeave() {
        XjspMainActivity list = tapAndFollow(hub(), R.id.layout_xjsp, XjspMainActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_gwqp);
        Testing.waitFor(() -> lv.getAdapter().getCount() >= 1);
        int row = rowWith(lv, R.id.tv_event_title, "[调休]加班调休");
        tapRow(lv, row);
        AskForLeaveDetailActivity detail = follow(list, AskForLeaveDetailActivity.class);
        assertEquals("待销假审批", text(detail, R.id.tv_xjqk));
        assertEquals("销 假", text(detail, R.id.btn_upload));
        XjspUploadActivity form = tapAndFollow(detail, R.id.btn_upload, XjspUploadActivity.class);
        assertEquals("xj", form.getIntent().getStringExtra("type"));
        assertEquals("1", text(form, R.id.et_sjqjts));
        assertEquals("2018-05-11", text(form, R.id.tv_qsrq));
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("销假审批成功");
        assertEquals("2", record("leave", "bh", "1004").get("Cancel"));
    }
}
