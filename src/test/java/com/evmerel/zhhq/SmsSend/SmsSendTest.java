package com.evmerel.zhhq.SmsSend;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS to chosen system users and to typed numbers; the stand-in keeps what was sent. */
@RunWith(RobolectricTestRunner.class)
public class SmsSendTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    static int cell(AdapterView<?> grid, int id, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView tv = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(id);
            if (label.equals(tv.getText().toString())) return i;
        }
        return -1;
    }

    /** The unit chooser as the 选择人员发送 screen opens it, with its units loaded. */
    static SmsDepartChooseActivity units(ChooseSmsSendActivity send) {
        SmsDepartChooseActivity units = tapAndFollow(send, R.id.tv_sjhChoose, SmsDepartChooseActivity.class);
        AdapterView<?> grid = (AdapterView<?>) units.findViewById(R.id.gv_sub_depart);
        Testing.waitFor(() -> cell(grid, R.id.tv_sub_depart, "党政办") >= 0);
        return units;
    }

    @Test
    public void sendToChosenSystemUsers() {
        ChooseSmsSendActivity send = open(ChooseSmsSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseSmsSendActivity.class));
        assertEquals("环境管理科", text(send, R.id.et_sm));
        send.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择发送对象", ShadowToast.getTextOfLatestToast());

        SmsDepartChooseActivity units = units(send);
        assertEquals("通讯录", text(units, R.id.tv_navi_titile));
        AdapterView<?> grid = (AdapterView<?>) units.findViewById(R.id.gv_sub_depart);
        grid.getAdapter().getView(cell(grid, R.id.tv_sub_depart, "党政办"), null, grid).findViewById(R.id.tv_sub_depart).performClick();
        SmsPeopleChooseActivity people = follow(units, SmsPeopleChooseActivity.class);
        assertEquals("depart", people.getIntent().getStringExtra("type"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = (ListView) people.findViewById(R.id.lv_user_info);
        Testing.waitFor(() -> lv.getAdapter().getCount() > 0 && cell(lv, R.id.tv_user_name, "李明") >= 0);
        tapRow(lv, cell(lv, R.id.tv_user_name, "李明"));
        people.finish();
        units.findViewById(R.id.btn_choose_confirm).performClick();
        assertTrue(units.isFinishing());

        AdapterView<?> chosen = (AdapterView<?>) send.findViewById(R.id.gv_tel);
        assertEquals(1, chosen.getAdapter().getCount());
        assertEquals("李明", ((TextView) chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.tv_tel)).getText().toString());
        type(send, R.id.et_content, "明天上午九点在三楼会议室开会");
        send.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("短信发送成功!");
        Map<String, String> sms = record("sms_send", "content", "明天上午九点在三楼会议室开会[环境管理科]");
        assertEquals("201", sms.get("recLoginid"));
        assertEquals("101", sms.get("sendLoginid"));
        assertEquals("环境管理科", sms.get("send"));
    }

    @Test
    public void sendToTypedNumbers() {
        FreeSmsSendActivity send = open(FreeSmsSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), FreeSmsSendActivity.class));
        send.findViewById(R.id.tv_sjhChoose).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText tel = (EditText) dialog.findViewById(R.id.et_tel);
        tel.setText("1381234567");
        assertFalse(dialog.findViewById(R.id.btn_confirm).isEnabled());
        tel.setText("13812345678");
        assertTrue(dialog.findViewById(R.id.btn_confirm).isEnabled());
        dialog.findViewById(R.id.btn_confirm).performClick();
        type(send, R.id.et_content, "请于本周五前上报防汛物资清单");
        type(send, R.id.et_sm, "");
        send.findViewById(R.id.btn_upload).performClick();
        assertEquals("请填写署名", ShadowToast.getTextOfLatestToast());
        type(send, R.id.et_sm, "党政办");
        send.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("短信发送成功!");
        Map<String, String> sms = record("sms_send", "content", "请于本周五前上报防汛物资清单[党政办]");
        assertEquals("13812345678", sms.get("recPhone"));
    }

    @Test
    public void unitChooserWantsAUnitBeforeListingPeople() {
        ChooseSmsSendActivity send = open(ChooseSmsSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseSmsSendActivity.class));
        SmsDepartChooseActivity units = units(send);
        units.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择相关单位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(units).getNextStartedActivity());
    }

    @Test
    public void theTappedUnitIsTheOneConfirmed() {
        ChooseSmsSendActivity send = open(ChooseSmsSendActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChooseSmsSendActivity.class));
        SmsDepartChooseActivity units = units(send);
        AdapterView<?> grid = (AdapterView<?>) units.findViewById(R.id.gv_sub_depart);
        grid.getAdapter().getView(cell(grid, R.id.tv_sub_depart, "党政办"), null, grid).findViewById(R.id.tv_sub_depart).performClick();
        started(units, SmsPeopleChooseActivity.class);
        // back from the people list, 确定 lists the same unit's people again
        units.findViewById(R.id.btn_confirm).performClick();
        Intent people = started(units, SmsPeopleChooseActivity.class);
        assertEquals("depart", people.getStringExtra("type"));
        assertEquals("党政办", people.getStringExtra("departName"));
    }
}
