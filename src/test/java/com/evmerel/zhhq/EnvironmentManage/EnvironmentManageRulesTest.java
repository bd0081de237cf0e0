package com.evmerel.zhhq.EnvironmentManage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTest.detailFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Who may apply, transfer or approve, and the detail's history and state rules. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentManageRulesTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    @Test
    public void personalAccountsAreSentToTheirUnitAccount() {
        Testing.loginAs("staff");
        EnvironmentManageDetailActivity detail = detailFromList("unfinishAll", "新华路人行道破损");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cjsq).getVisibility());
        detail.findViewById(R.id.btn_cjsq).performClick();
        assertEquals("个人用户无法提交处结申请,请登录单位账号进行处理!", dialogMessage());
        detail.findViewById(R.id.btn_bmzb).performClick();
        assertEquals("个人用户无法进行部门转办,请登录单位账号进行处理!", dialogMessage());

        Testing.loginAs("leader");
        EnvironmentManageDetailActivity leaderView = detailFromList("unfinishAll", "新华路人行道破损");
        assertEquals(View.GONE, leaderView.findViewById(R.id.btn_cjsq).getVisibility());
        assertEquals(View.GONE, leaderView.findViewById(R.id.btn_bmzb).getVisibility());
    }

    @Test
    public void unitAccountRulesOnApplyingAndTransferring() {
        Testing.loginAs("unit");
        EnvironmentManageDetailActivity pending = detailFromList("unfinishAll", "夜间施工噪声扰民");
        pending.findViewById(R.id.btn_cjsq).performClick();
        assertEquals("您已经提交过处结申请,请勿重复提交!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pending).getNextStartedActivity());

        EnvironmentManageDetailActivity fromOffice = detailFromList("unfinishAll", "商业街占道经营");
        fromOffice.findViewById(R.id.btn_bmzb).performClick();
        assertEquals("党政办下派不可转办", dialogMessage());
        assertNull(shadowOf(fromOffice).getNextStartedActivity());
    }

    @Test
    public void chooserWithoutAChoiceSendsNothing() {
        Testing.loginAs("hjgl");
        EnvironmentManageBldwChooseActiviy chooser = open(EnvironmentManageBldwChooseActiviy.class,
                new Intent(RuntimeEnvironment.getApplication(), EnvironmentManageBldwChooseActiviy.class));
        chooser.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择相关单位", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertEquals(false, chooser.isFinishing());
    }

    @Test
    public void historyRowsOfTheSameTimeAndRecreationKeepTheDetail() {
        Testing.loginAs("leader");
        List<Map<String, String>> history = Testing.platform().table("zwjh_process");
        synchronized (history) {
            Map<String, String> twin = new LinkedHashMap<>(history.get(history.size() - 1));
            twin.put("content", "同时间的第二条审批意见");
            history.add(twin);
        }
        EnvironmentManageDetailActivity first = detailFromList("allAll", "雨水管道排放污水");
        ListView rows = (ListView) first.findViewById(R.id.lv_event_detail);
        assertEquals(4, rows.getAdapter().getCount());

        ActivityController<EnvironmentManageDetailActivity> controller =
                Robolectric.buildActivity(EnvironmentManageDetailActivity.class, first.getIntent()).setup();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals("雨水管道排放污水", text(controller.get(), R.id.tv_sxbt));
    }
}
