package com.evmerel.zhhq;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.zhhq.CommunicationMenu.CommunicationDepartChooseActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.Gbgl.GbglLdMainActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.MyWorkFlowMainActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputListActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.Hzz.HzbMainActivity;
import com.evmerel.zhhq.Jjfw.JjfwMainActivity;
import com.evmerel.zhhq.Mssq.MssqMainActivity;
import com.evmerel.zhhq.Safety.SafetyMainActivity;
import com.evmerel.zhhq.SmsSend.ChooseSmsSendActivity;
import com.evmerel.zhhq.SmsSend.FreeSmsSendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evmerel.zhhq.HomeScreens.assertOpens;
import static com.evmerel.zhhq.HomeScreens.assertStarted;
import static com.evmerel.zhhq.Testing.tapInDialog;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDepartNewTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    @Test
    public void showsTheUnitsBadgesAndCarouselFromThePlatform() {
        Testing.loginAs("unit");
        MainActivityDepartNew home = Robolectric.buildActivity(MainActivityDepartNew.class).setup().get();
        TextView waiting = (TextView) home.findViewById(R.id.tv_gwqp_count);
        View cases = home.findViewById(R.id.tv_hjzz_count);
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.lin_indc);
        // two documents wait for the unit; its open environment case shows the dot
        Testing.waitFor(() -> waiting.getVisibility() == View.VISIBLE && cases.getVisibility() == View.VISIBLE
                && dots.getChildCount() == 3);
        assertEquals("2", waiting.getText().toString());
    }

    @Test
    public void tilesOpenTheirModules() {
        // the unit account of 党政办 passes both department gates
        Testing.loginAs("unit");
        MainActivityDepartNew home = Robolectric.buildActivity(MainActivityDepartNew.class).setup().get();
        assertOpens(home, R.id.layout_mssq, MssqMainActivity.class);
        assertOpens(home, R.id.layout_hjzz, EnvironmentManageLdMainNewTwoActivity.class);
        assertOpens(home, R.id.layout_jjfw, JjfwMainActivity.class);
        assertOpens(home, R.id.layout_gbgl, GbglLdMainActivity.class);
        assertOpens(home, R.id.layout_hbjc, EnvironmentMainActivity.class);
        assertOpens(home, R.id.layout_aqsc, SafetyMainActivity.class);
        assertOpens(home, R.id.layout_hzz, HzbMainActivity.class);
        assertOpens(home, R.id.layout_xtbg, MyWorkFlowMainActivity.class);
        assertOpens(home, R.id.layout_xtbg_new, GwnzMainActivity.class);
        assertOpens(home, R.id.layout_yjgk, EmergencyManageMainActivity.class);
        assertOpens(home, R.id.layout_gzrz, WorkingDiaryInputListActivity.class, "range", "depart");
        assertOpens(home, R.id.layout_txl, CommunicationDepartChooseActivity.class, "jumpType", "communication");
        home.findViewById(R.id.layout_xxfs).performClick();
        tapInDialog("选择人员发送");
        assertStarted(home, ChooseSmsSendActivity.class);
        home.findViewById(R.id.layout_xxfs).performClick();
        tapInDialog("自由短信发送");
        assertStarted(home, FreeSmsSendActivity.class);
    }
}
