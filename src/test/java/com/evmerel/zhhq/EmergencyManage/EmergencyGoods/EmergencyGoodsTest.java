package com.evmerel.zhhq.EmergencyManage.EmergencyGoods;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivityTest;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyGoodsTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    static ListView rows(android.app.Activity list, int n) {
        return waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_announcement), n);
    }

    @Test
    public void goodsDetailCallsTheContactAndShowsThePlace() {
        EmergencyGoodsListActivity list = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_sdxc, EmergencyGoodsListActivity.class);
        ListView lv = rows(list, 3);
        assertEquals("救生衣", rowText(lv, 1, R.id.tv_title));
        assertEquals("规格:成人款", rowText(lv, 1, R.id.tv_sbsj));
        tapRow(lv, 1);
        EmergencyGoodsDetailActivity detail = follow(list, EmergencyGoodsDetailActivity.class);
        assertEquals("一号仓库", text(detail, R.id.tv_ck));
        assertEquals("120.962,31.384", text(detail, R.id.tv_dlwz));

        detail.findViewById(R.id.btn_lxdh).performClick();
        assertEquals("即将拨打电话给王海(13800000601)", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000601", call.getDataString());

        FastPathMapActivity map = tapAndFollow(detail, R.id.btn_map_show, FastPathMapActivity.class);
        assertEquals("经度:120.962", text(map, R.id.tv_log));
        assertEquals(1, ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().size());
    }

    @Test
    public void shelterDetailShowsSizeAndPlace() {
        EmergencyBncsListActivity list = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_bncs, EmergencyBncsListActivity.class);
        assertEquals("避难场所", text(list, R.id.tv_navi_titile));
        ListView lv = rows(list, 2);
        assertEquals("地址:滨湖路1号", rowText(lv, 1, R.id.tv_sbsj));
        tapRow(lv, 1);
        EmergencyBncsDetailActivity detail = follow(list, EmergencyBncsDetailActivity.class);
        assertEquals("滨湖公园应急避难场所", text(detail, R.id.tv_bncs));
        assertEquals("5000", text(detail, R.id.tv_rs));
        FastPathMapActivity map = tapAndFollow(detail, R.id.btn_map_show, FastPathMapActivity.class);
        assertEquals("纬度:31.379", text(map, R.id.tv_lat));
    }

    @Test
    public void rescueSiteDetailReadsItsPlaceFromXyAndCallsTheManager() {
        EmergencyJzcsListActivity list = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(),
                R.id.layout_jzcs, EmergencyJzcsListActivity.class);
        tapRow(rows(list, 2), 1);
        EmergencyJzcsDetailActivity detail = follow(list, EmergencyJzcsDetailActivity.class);
        assertEquals("马超", text(detail, R.id.tv_mj));
        assertEquals("120.958,31.372", text(detail, R.id.tv_dlwz));
        detail.findViewById(R.id.btn_tel).performClick();
        assertEquals("即将拨打电话给马超(13800000701)", dialogMessage());
    }
}
