package com.evmerel.zhhq.EmergencyManage.EmergencyAnnouncement;

import android.widget.ListView;

import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivityTest;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyAnnouncementTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    static ListView announcements(EmergencyAnnouncementMainActivity list) {
        return waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_announcement), 3);
    }

    @Test
    public void browseAnnouncementsNewestFirst() {
        EmergencyAnnouncementMainActivity list = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_xcgg, EmergencyAnnouncementMainActivity.class);
        ListView lv = announcements(list);
        assertEquals("关于做好汛期安全防范工作的通知", rowText(lv, 1, R.id.tv_title));
        assertEquals("上报人:李明", rowText(lv, 1, R.id.tv_sbsj));
        assertEquals("应急演练工作安排", rowText(lv, 3, R.id.tv_title));
    }

    @Test
    public void readAnAnnouncementAndOpenItsPhoto() {
        EmergencyAnnouncementMainActivity list = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_xcgg, EmergencyAnnouncementMainActivity.class);
        tapRow(announcements(list), 1);
        EmergencyAnnouncementDetailActivity detail = follow(list, EmergencyAnnouncementDetailActivity.class);
        assertEquals("关于做好汛期安全防范工作的通知", text(detail, R.id.tv_title));
        assertEquals("各单位要落实汛期值班制度，加强隐患排查。", text(detail, R.id.tv_nr).trim());
        ListView files = waitForRows((ListView) detail.findViewById(R.id.lv_img), 2);
        assertEquals("汛期值班表.txt", rowText(files, 0, R.id.tv_img_name));
        assertEquals("现场照片.png", rowText(files, 1, R.id.tv_img_name));

        files.getAdapter().getView(1, null, files).findViewById(R.id.tv_img_name).performClick();
        String url = shadowOf(detail).getNextStartedActivity().getStringExtra("strUrl");
        assertTrue(url, url.endsWith("/yjgl/upload/xczp01.png"));
    }
}
