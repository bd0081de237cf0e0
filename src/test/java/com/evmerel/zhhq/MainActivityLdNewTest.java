package com.evmerel.zhhq;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.zhhq.CommunicationMenu.CommunicationDepartChooseActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageSatisfyRankActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTjActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTjSxclzxtActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentMangeSatisfyBltActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.Gbgl.GbglLdMainActivity;
import com.evmerel.zhhq.Gwnz.Tj.GwnzGwclcsTjActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryLdMainNewActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzTjGwslthbfxActivity;
import com.evmerel.zhhq.Hzz.HzzMainActivity;
import com.evmerel.zhhq.Jjfw.JjfwCzzltjActivity;
import com.evmerel.zhhq.Jjfw.JjfwLdMainActivity;
import com.evmerel.zhhq.Jjfw.JjfwQyzctjActivity;
import com.evmerel.zhhq.Jjfw.JjfwTjJjzbActivity;
import com.evmerel.zhhq.Jjfw.JjfwTongJiActivity;
import com.evmerel.zhhq.Mssq.MssqDysxslActivity;
import com.evmerel.zhhq.Mssq.MssqMainActivity;
import com.evmerel.zhhq.Mssq.MssqOldMainTjActivity;
import com.evmerel.zhhq.Mssq.MssqSxclzlActivity;
import com.evmerel.zhhq.Mssq.MssqSxgkbltActivity;
import com.evmerel.zhhq.Mssq.MssqTjTbsythbfxActivity;
import com.evmerel.zhhq.Mssq.MssqTjWbjclpmActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.Safety.SafetyAndEnvironmentTjActivity;
import com.evmerel.zhhq.Safety.SafetyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.evmerel.zhhq.HomeScreens.assertOpens;
import static com.evmerel.zhhq.HomeScreens.assertStarted;
import static com.evmerel.zhhq.Testing.tapInDialog;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLdNewTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    @Test
    public void showsTheLeaveBadgeAndCarouselFromThePlatform() {
        // two leave requests of the leader's staff wait for approval
        Testing.loginAs("leader");
        MainActivityLdNew home = Robolectric.buildActivity(MainActivityLdNew.class).setup().get();
        View leave = home.findViewById(R.id.tv_gbgl_count);
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.lin_indc);
        TextView documents = home.findViewById(R.id.tv_gwnz_new_ico);
        Testing.waitFor(() -> leave.getVisibility() == View.VISIBLE && dots.getChildCount() == 3 && documents.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dots.getVisibility());
        // the document badge counts the leader's unread steps only
        int unread = Testing.count("gw_process", r -> "201".equals(r.get("recLoginid")) && "0,3".equals(r.get("ldState")) && "0".equals(r.get("ifzh")));
        assertEquals(String.valueOf(unread), documents.getText().toString());
    }

    @Test
    public void carouselFallsBackToTheBundledPictureWhenThePlatformIsAway() {
        Testing.loginAs("leader");
        MyApplication.mBaseUrlShort = "http://127.0.0.1:1/";
        try {
            MainActivityLdNew home = Robolectric.buildActivity(MainActivityLdNew.class).setup().get();
            ViewPager pager = (ViewPager) home.findViewById(R.id.vp_lomain);
            Testing.waitFor(() -> pager.getAdapter().getCount() == 1);
            pager.requestLayout();
            ShadowLooper.idleMainLooper();
            assertEquals(1, pager.getChildCount());
        } finally {
            Testing.platform();
        }
    }

    @Test
    public void tilesAndStatisticsLinksOpenTheirModules() {
        Testing.loginAs("leader");
        MainActivityLdNew home = Robolectric.buildActivity(MainActivityLdNew.class).setup().get();
        assertOpens(home, R.id.layout_xtbg_new, GwnzMainActivity.class);
        assertOpens(home, R.id.layout_gzrz, WorkingDiaryLdMainNewActivity.class);
        assertOpens(home, R.id.layout_yjgk, EmergencyManageMainActivity.class);
        assertOpens(home, R.id.layout_txl, CommunicationDepartChooseActivity.class, "jumpType", "communication");
        assertOpens(home, R.id.layout_gbgl, GbglLdMainActivity.class);
        assertOpens(home, R.id.layout_hzz, HzzMainActivity.class);
        assertOpens(home, R.id.tv_msbl_more, MssqMainActivity.class);
        assertOpens(home, R.id.ms_tj_01_tv, MssqOldMainTjActivity.class);
        assertOpens(home, R.id.ms_tj_02_tv, MssqSxgkbltActivity.class);
        assertOpens(home, R.id.ms_tj_03_tv, MssqDysxslActivity.class);
        assertOpens(home, R.id.ms_tj_04_tv, MssqTjWbjclpmActivity.class);
        assertOpens(home, R.id.ms_tj_05_tv, MssqSxclzlActivity.class);
        assertOpens(home, R.id.ms_tj_06_tv, MssqTjTbsythbfxActivity.class);
        // role 80 is above 70: the leaders' economy screen
        assertOpens(home, R.id.tv_jjfw_more, JjfwLdMainActivity.class);
        assertOpens(home, R.id.jjfw_tj_01_tv, JjfwQyzctjActivity.class, "companyName", "所有");
        assertOpens(home, R.id.jjfw_tj_02_tv, JjfwCzzltjActivity.class, "companyName", "所有");
        assertOpens(home, R.id.jjfw_tj_03_tv, JjfwTongJiActivity.class);
        assertOpens(home, R.id.jjfw_tj_04_tv, JjfwTjJjzbActivity.class);
        assertOpens(home, R.id.tv_hjzz_more, EnvironmentManageLdMainNewTwoActivity.class);
        assertOpens(home, R.id.jjfw_hjzz_01_tv, EnvironmentManageTjActivity.class);
        assertOpens(home, R.id.jjfw_hjzz_02_tv, EnvironmentManageTjSxclzxtActivity.class);
        assertOpens(home, R.id.jjfw_hjzz_03_tv, EnvironmentMangeSatisfyBltActivity.class);
        assertOpens(home, R.id.jjfw_hjzz_04_tv, EnvironmentManageSatisfyRankActivity.class, "type", "dxhffx");
        assertOpens(home, R.id.tv_gwlz_more, GwnzMainActivity.class);
        assertOpens(home, R.id.gwlz_tj_01_tv, GwnzGwclcsTjActivity.class, "type", "depart");
        assertOpens(home, R.id.gwlz_tj_02_tv, GwnzGwclcsTjActivity.class, "type", "people");
        assertOpens(home, R.id.gwlz_tj_03_tv, GwnzTjGwslthbfxActivity.class);
        assertOpens(home, R.id.aqhb_tj_01_tv, SafetyAndEnvironmentTjActivity.class, "type", "safe");
        assertOpens(home, R.id.aqhb_tj_02_tv, SafetyAndEnvironmentTjActivity.class, "type", "environment");
        home.findViewById(R.id.tv_aqhb_more).performClick();
        tapInDialog("安全生产");
        assertStarted(home, SafetyMainActivity.class);
    }
}
