package com.evmerel.zhhq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.evmerel.zhhq.Gwnz.activity.SphlashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    private LoginActivity typeAndLogin(String username, String password) {
        // as after a logout: no stored account logs in by itself while the test types
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static String home(LoginActivity login) {
        Testing.waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginAfterThreeSeconds() {
        SphlashActivity splash = Robolectric.buildActivity(SphlashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachKindOfUserGetsItsHomeScreenAndStoredRecord() {
        assertEquals(MainActivityGzry.class.getName(), home(typeAndLogin("staff", "123456")));
        assertEquals(MainActivityLdNew.class.getName(), home(typeAndLogin("leader", "123456")));
        assertEquals(MainActivityDepartNew.class.getName(), home(typeAndLogin("unit", "123456")));

        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences userInfo = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        assertEquals("11", userInfo.getString("loginid", null));
        assertEquals("党政办", userInfo.getString("depart", null));
        assertEquals("单位用户", userInfo.getString("kind", null));
        assertEquals("10", userInfo.getString("role", null));
        assertEquals("党政办", userInfo.getString("ssdepartdlTxt", null));
        SharedPreferences account = app.getSharedPreferences("account", Context.MODE_PRIVATE);
        assertEquals("unit", account.getString("username", null));
        assertEquals("123456", account.getString("password", null));
        assertEquals("11", account.getString("loginid", null));
    }

    @Test
    public void emptyFieldsAndRefusedLoginStayWithAMessage() {
        LoginActivity login = typeAndLogin("", "");
        assertEquals("请输入用户名!", ShadowToast.getTextOfLatestToast());
        login = typeAndLogin("staff", "");
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

        LoginActivity refused = typeAndLogin("staff", "654321");
        Testing.waitFor(() -> "用户名或密码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(login.isFinishing());
        // only the permission request was started, no home screen
        Intent started = shadowOf(refused).peekNextStartedActivity();
        assertNull(started.getComponent());
    }

    @Test
    public void storedAccountLogsInAgainAtStart() {
        Testing.loginAs("leader");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("leader", ((EditText) login.findViewById(R.id.et_username)).getText().toString());
        assertEquals(MainActivityLdNew.class.getName(), home(login));
    }
}
