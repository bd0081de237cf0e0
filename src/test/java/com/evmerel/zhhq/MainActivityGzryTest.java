package com.evmerel.zhhq;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmerel.zhhq.CommunicationMenu.CommunicationDepartChooseActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.Gbgl.GbglLdMainActivity;
import com.evmerel.zhhq.Gwnz.Email.EmailReceiveListActivity;
import com.evmerel.zhhq.Gwnz.FileMessage.FileMessageReceiveListActivity;
import com.evmerel.zhhq.Gwnz.InformationPost.InformationPostReceiveListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.GwqpListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WcydgwListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WfqdgwListActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputListActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryLdMainNewActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.Hzz.HzzMainActivity;
import com.evmerel.zhhq.Jjfw.JjfwMainActivity;
import com.evmerel.zhhq.Mssq.MssqMainActivity;
import com.evmerel.zhhq.Safety.SafetyMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.evmerel.zhhq.HomeScreens.assertOpens;
import static com.evmerel.zhhq.Testing.find;
import static com.evmerel.zhhq.Testing.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityGzryTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    private MainActivityGzry open(String username) {
        Testing.loginAs(username);
        return Robolectric.buildActivity(MainActivityGzry.class).setup().get();
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) list.getChildAt(position).findViewById(R.id.tv_status)).getText();
    }

    @Test
    public void showsTheUsersMailDocumentsDiaryAndCarouselFromThePlatform() {
        MainActivityGzry home = open("staff");
        ListView email = (ListView) home.findViewById(R.id.lv_email);
        ListView posts = (ListView) home.findViewById(R.id.lv_xxbs);
        ListView started = (ListView) home.findViewById(R.id.lv_wfqdgw);
        ListView pending = (ListView) home.findViewById(R.id.lv_dclgw);
        LinearLayout dots = (LinearLayout) home.findViewById(R.id.lin_indc);
        TextView diary = (TextView) home.findViewById(R.id.tv_wdrz);
        Testing.waitFor(() -> email.getChildCount() == 2 && posts.getChildCount() == 2 && started.getChildCount() == 3
                && pending.getChildCount() == 3 && dots.getChildCount() == 3 && diary.getText().toString().contains("2024-03-20"));
        assertEquals("关于办公系统升级的通知 未读", row(email, 0));
        assertEquals("会议材料请查收 已读", row(email, 1));
        assertEquals("关于报送防汛物资清单的通知 已签收", row(posts, 0));
        assertTrue((row(pending, 0) + row(pending, 1)).contains("关于参加全市环保工作会议的电话通知"));
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_email_no_info).getVisibility());

        // the version notes show once per version, 1 s after the version reply (which may come last)
        Testing.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow notes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(find(notes.getContentView(), "欢迎使用1.0版本:新增通讯录、应急管理和公文流转功能。"));
    }

    @Test
    public void tilesOpenTheirModules() {
        MainActivityGzry home = open("staff");
        assertOpens(home, R.id.layout_hjzz, EnvironmentManageLdMainNewTwoActivity.class);
        assertOpens(home, R.id.layout_mssq, MssqMainActivity.class);
        assertOpens(home, R.id.layout_yjgk, EmergencyManageMainActivity.class);
        assertOpens(home, R.id.layout_gbgl, GbglLdMainActivity.class);
        assertOpens(home, R.id.layout_txl, CommunicationDepartChooseActivity.class, "jumpType", "communication");
        assertOpens(home, R.id.btn_write_rz, WorkingDiaryInputListActivity.class, "range", "mine");
        assertOpens(home, R.id.layout_gzrz, WorkingDiaryInputListActivity.class, "range", "mine");
        assertOpens(home, R.id.layout_wjtz_more, FileMessageReceiveListActivity.class);
        assertOpens(home, R.id.layout_xxbs_more, InformationPostReceiveListActivity.class);
        assertOpens(home, R.id.layout_email_more, EmailReceiveListActivity.class);
        assertOpens(home, R.id.layout_xtbg_new, GwnzMainActivity.class);
        assertOpens(home, R.id.layout_hzzgz, HzzMainActivity.class);
        assertOpens(home, R.id.layout_wfqdgw_more, WfqdgwListActivity.class, "eventid", "0");
        assertOpens(home, R.id.layout_wcydgw_more, WcydgwListActivity.class, "eventid", "0");
        assertOpens(home, R.id.layout_dclgw_more, GwqpListActivity.class);
        home.findViewById(R.id.layout_gzl_more).performClick();
        assertEquals("正在开发中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void departmentGatesAndRoleDecideWhatOpens() {
        // 环境管理科 passes gate A (safety, environment) but not gate B (economy)
        MainActivityGzry staff = open("staff");
        assertOpens(staff, R.id.layout_aqsc, SafetyMainActivity.class);
        assertOpens(staff, R.id.layout_hbjc, EnvironmentMainActivity.class);
        staff.findViewById(R.id.layout_jjfw).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您没有相关权限!"));
        assertNull(shadowOf(staff).getNextStartedActivity());

        // 信息科 passes neither; role 20 gets the leaders' diary
        MainActivityGzry chief = open("chief");
        for (int tile : new int[]{R.id.layout_aqsc, R.id.layout_hbjc, R.id.layout_jjfw}) {
            chief.findViewById(tile).performClick();
            assertNull(shadowOf(chief).getNextStartedActivity());
        }
        assertOpens(chief, R.id.layout_gzrz, WorkingDiaryLdMainNewActivity.class);

        // loginid "1" passes both, whatever the department
        MainActivityGzry admin = open("admin");
        assertOpens(admin, R.id.layout_jjfw, JjfwMainActivity.class);
        assertOpens(admin, R.id.layout_aqsc, SafetyMainActivity.class);
    }

    @Test
    public void logoutForgetsTheAccountAndReturnsToLogin() {
        MainActivityGzry home = open("staff");
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.tb_navigation);
        toolbar.getMenu().performIdentifierAction(R.id.item_quit, 0);
        tapInDialog("确定");
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("", app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("username", null));
        assertEquals("", app.getSharedPreferences("account", Context.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        MainActivityGzry home = open("staff");
        ((Toolbar) home.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_about_us, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), intent.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertNotNull(find(about.getWindow().getDecorView(), "版本 1.0"));
    }

    @Test
    public void firstBackOnlyWarns() {
        MainActivityGzry home = open("staff");
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
