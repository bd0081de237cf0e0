package com.evmerel.zhhq.EmergencyManage.EmergencyPerson;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivityTest;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyTeamsTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    static ListView members(Activity team, int n) {
        ListView lv = waitForRows((ListView) team.findViewById(R.id.lv_gwqp), n);
        Testing.waitFor(() -> lv.getVisibility() == View.VISIBLE);
        return lv;
    }

    @Test
    public void fourTeamDirectoriesAndCallingAMember() {
        EmergencyManageMainActivity home = EmergencyManageMainActivityTest.homeScreen();
        Activity ldxz = tapAndFollow(home, R.id.layout_ldxz, EmergencyLdxzActivity.class);
        assertEquals("领导小组", text(ldxz, R.id.tv_navi_titile));
        assertEquals("李明", rowText(members(ldxz, 3), 0, R.id.tv_name));
        Activity yjjyd = tapAndFollow(home, R.id.layout_yjjyd, EmergencyYjjydActivity.class);
        assertEquals("区消防救援大队", rowText(members(yjjyd, 2), 0, R.id.tv_jydmc));
        Activity yjzyz = tapAndFollow(home, R.id.layout_yjzyz, EmergencyYjzyzActivity.class);
        assertEquals("应急志愿者", text(yjzyz, R.id.tv_navi_titile));
        assertEquals("医疗救护", rowText(members(yjzyz, 2), 0, R.id.tv_bz));

        Activity gzlly = tapAndFollow(home, R.id.layout_gzlly, EmergencyGzllyActivity.class);
        ListView lv = members(gzlly, 2);
        assertEquals("环境管理科", rowText(lv, 0, R.id.tv_depart));
        tapRow(lv, 0);
        assertEquals("即将拨打电话给陈静(13800081001)", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(gzlly).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800081001", call.getDataString());
    }

    @Test
    public void aMemberWithoutPhoneCannotBeCalled() {
        Activity ldxz = tapAndFollow(EmergencyManageMainActivityTest.homeScreen(), R.id.layout_ldxz, EmergencyLdxzActivity.class);
        tapRow(members(ldxz, 3), 2);
        assertEquals("未查询到相关联系方式,无法拨打!", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(ldxz).getNextStartedActivity());
    }
}
