package com.evmerel.zhhq.Gbgl.Nxjjh;

import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.Gbgl.Nxjsp.NxjspMainActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.evmerel.zhhq.Gbgl.GbglTesting.pickDate;
import static com.evmerel.zhhq.Gbgl.GbglTesting.hub;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;

/** My annual-leave plans (list and submit) and the leader approving them. */
@RunWith(RobolectricTestRunner.class)
public class AnnualLeavePlanTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    @Test
    public void listAndSubmitMyAnnualLeavePlan() {
        Testing.loginAs("staff");
        NxjjhMainActivity list = tapAndFollow(hub(), R.id.layout_nxjjh, NxjjhMainActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 2);
        int row = rowWith(lv, R.id.tv_event_number, "年休假计划天数: 5天");
        assertEquals("申请人: 张伟", rowText(lv, row, R.id.tv_event_title));

        NxjjhApplyActivity form = tapAndFollow(list, R.id.btn_yjxy, NxjjhApplyActivity.class);
        Testing.waitFor(() -> "5".equals(text(form, R.id.tv_kxnjts)));
        assertEquals(View.GONE, form.findViewById(R.id.tv_ask).getVisibility());
        pickDate(form, R.id.tv_qsrq, 2030, 10, 8);
        pickDate(form, R.id.tv_zzrq, 2030, 10, 10);
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("事项提交成功!");
        Map<String, String> r = record("nxjjh", "Start", "2030-10-08");
        assertEquals("2030-10-10", r.get("Expiry"));
        assertEquals("101", r.get("loginid"));
        assertEquals("环境管理科", r.get("departName"));
        assertEquals("0", r.get("ifsp"));
        // my list reloads with its day count; it waits in my approver's (the last of my chain's) queue
        pass(3000); // the form broadcasts and closes; the list refreshes 800 ms later
        pass(800);
        Testing.waitFor(() -> lists(lv, "年休假计划天数: 3天"));
        Testing.loginAs("leader");
        NxjspMainActivity queue = tapAndFollow(hub(), R.id.layou_nxjjhsp, NxjspMainActivity.class);
        ListView pending = waitForRows((PullToRefreshListView) queue.findViewById(R.id.lv_emergency_response), 1);
        Testing.waitFor(() -> lists(pending, "年休假计划天数: 3天"));
    }

    static boolean lists(ListView lv, String days) {
        try {
            return rowWith(lv, R.id.tv_event_number, days) >= 0;
        } catch (AssertionError none) {
            return false;
        }
    }

    @Test
    public void leaderApprovesAnAnnualLeavePlan() {
        Testing.loginAs("leader");
        NxjspMainActivity list = tapAndFollow(hub(), R.id.layou_nxjjhsp, NxjspMainActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 1);
        tapRow(lv, rowWith(lv, R.id.tv_event_title, "申请人: 张伟"));
        NxjjhDetailActivity detail = follow(list, NxjjhDetailActivity.class);
        Testing.waitFor(() -> "李明".equals(text(detail, R.id.tv_spr)));
        assertEquals("2018-07-02 至 2018-07-04\n2018-10-08 至 2018-10-09", text(detail, R.id.tv_qzrq));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_upload).getVisibility());
        detail.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("年休假计划审批成功!");
        assertEquals("1", record("nxjjh", "bh", "2001").get("ifsp"));
    }
}
