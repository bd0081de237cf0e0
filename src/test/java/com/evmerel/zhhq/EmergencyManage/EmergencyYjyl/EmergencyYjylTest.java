package com.evmerel.zhhq.EmergencyManage.EmergencyYjyl;

import android.widget.ListView;

import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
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

@RunWith(RobolectricTestRunner.class)
public class EmergencyYjylTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void districtDrillsListAndDetailWithAttachment() {
        EmergencyManageMainActivity home = EmergencyManageMainActivityTest.homeScreen();
        EmergencyYjylListActivity list = tapAndFollow(home, R.id.layout_qyyjyl, EmergencyYjylListActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_announcement), 2);
        assertEquals(2 + 2, lv.getAdapter().getCount());
        assertEquals("危险化学品泄漏应急演练", rowText(lv, 1, R.id.tv_title));
        assertEquals("演练类型:实战演练", rowText(lv, 1, R.id.tv_sbsj));

        tapRow(lv, 1);
        EmergencyYjylDetailActivity detail = follow(list, EmergencyYjylDetailActivity.class);
        assertEquals("安全环保局", text(detail, R.id.tv_sbdw));
        ListView files = (ListView) detail.findViewById(R.id.lv_img);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("演练方案.txt", rowText(files, 0, R.id.tv_img_name));
    }

    @Test
    public void companyDrillsAreTheOtherKind() {
        EmergencyYjylListActivity list = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_qyjyl, EmergencyYjylListActivity.class);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_announcement), 1);
        assertEquals(1 + 2, lv.getAdapter().getCount());
        assertEquals("星海化工消防疏散演练", rowText(lv, 1, R.id.tv_title));
    }
}
