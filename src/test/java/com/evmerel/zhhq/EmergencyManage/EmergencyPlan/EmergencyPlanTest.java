package com.evmerel.zhhq.EmergencyManage.EmergencyPlan;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivityTest;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmergencyPlanTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    static EmergencyPlanListFragment tab(EmergencyPlanMainActivity plans, String bhType) {
        for (Fragment f : plans.getSupportFragmentManager().getFragments()) {
            if (bhType.equals(f.getArguments().getString("bhType"))) return (EmergencyPlanListFragment) f;
        }
        throw new AssertionError("no tab " + bhType);
    }

    static ListView rows(EmergencyPlanListFragment tab, int n) {
        return waitForRows((PullToRefreshListView) tab.getView().findViewById(R.id.lv_emergency_plan), n);
    }

    @Test
    public void browsePlansInBothTabs() {
        EmergencyPlanMainActivity plans = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_yjya, EmergencyPlanMainActivity.class);
        ListView district = rows(tab(plans, "2"), 3);
        assertEquals(3 + 2, district.getAdapter().getCount());
        assertEquals("区突发环境事件应急预案", rowText(district, 1, R.id.tv_ya_title));
        assertEquals("预案类型:专项预案", rowText(district, 1, R.id.tv_yalx));

        ((ViewPager) plans.findViewById(R.id.vp_body)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ListView company = rows(tab(plans, "qy"), 2);
        assertEquals("星海化工危险化学品泄漏应急预案", rowText(company, 1, R.id.tv_ya_title));
        assertEquals("预案类型:企业预案", rowText(company, 1, R.id.tv_yalx));
    }

    @Test
    public void readAPlanWithItsAttachment() {
        EmergencyPlanMainActivity plans = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_yjya, EmergencyPlanMainActivity.class);
        tapRow(rows(tab(plans, "2"), 3), 1);
        EmergencyPlanDetailActivity detail = follow(plans, EmergencyPlanDetailActivity.class);
        assertEquals("区突发环境事件应急预案", text(detail, R.id.tv_title));
        assertEquals("陈静", text(detail, R.id.tv_bmfzr));
        assertEquals("本预案适用于本区行政区域内突发环境事件的应对工作。", text(detail, R.id.tv_yanr).trim());
        ListView files = waitForRows((ListView) detail.findViewById(R.id.lv_img), 1);
        assertEquals("环境应急预案全文.txt", rowText(files, 0, R.id.tv_img_name));
    }
}
