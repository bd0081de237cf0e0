package com.evmerel.zhhq.EmergencyManage;

import android.content.Intent;
import android.widget.ListView;

import com.evmerel.zhhq.EmergencyManage.EmergencyAnnouncement.EmergencyAnnouncementDetailActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmergencyManageMainActivityTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @After
    public void tearDown() {
        Testing.platform();
    }

    public static EmergencyManageMainActivity homeScreen() {
        return open(EmergencyManageMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmergencyManageMainActivity.class));
    }

    @Test
    public void homeShowsTheLatestPlansAndAnnouncement() {
        EmergencyManageMainActivity home = homeScreen();
        ListView plans = waitForRows((ListView) home.findViewById(R.id.lv_ya_info), 5);
        assertEquals(5, plans.getAdapter().getCount());
        assertEquals("星海化工危险化学品泄漏应急预案", rowText(plans, 0, R.id.tv_ya_title));
        Testing.waitFor(() -> !text(home, R.id.tv_xc_title).isEmpty());
        assertEquals("关于做好汛期安全防范工作的通知", text(home, R.id.tv_xc_title));

        EmergencyAnnouncementDetailActivity detail = tapAndFollow(home, R.id.tv_xc_title, EmergencyAnnouncementDetailActivity.class);
        assertEquals("李明", text(detail, R.id.tv_sbr));
    }

    @Test
    public void homeWithoutTheServiceSaysLoadingFailed() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            MyApplication.mBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/webservice/";
        }
        EmergencyManageMainActivity home = homeScreen();
        Testing.waitFor(() -> text(home, R.id.tv_load_info).equals("加载失败..."));
        assertEquals("数据加载错误,请检查网络设置!", ShadowToast.getTextOfLatestToast());
    }
}
