package com.evmerel.zhhq.CommunicationMenu;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunicationMenuTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    /** The contacts tile of the home screens opens this. */
    static CommunicationDepartChooseActivity contacts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationDepartChooseActivity.class)
                .putExtra("jumpType", "communication");
        CommunicationDepartChooseActivity c = open(CommunicationDepartChooseActivity.class, intent);
        ListView units = (ListView) c.findViewById(R.id.lv_main_depart);
        AdapterView<?> grid = (AdapterView<?>) c.findViewById(R.id.gv_sub_depart);
        Testing.waitFor(() -> units.getAdapter().getCount() >= 5 && texts(grid, R.id.tv_sub_depart).contains("李明"));
        return c;
    }

    static List<String> texts(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    static void tap(AdapterView<?> list, int id, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (label.equals(((android.widget.TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void browseByUnitAndCallAContact() {
        Testing.loginAs("staff");
        CommunicationDepartChooseActivity c = contacts();
        assertEquals("通讯录", text(c, R.id.tv_navi_titile));
        ListView units = (ListView) c.findViewById(R.id.lv_main_depart);
        List<String> unitNames = texts(units, R.id.tv_main_depart);
        assertEquals("所有", unitNames.get(0));
        assertTrue(unitNames.toString(), unitNames.containsAll(java.util.Arrays.asList("党政办", "安全环保局", "经发局", "社会事业局")));
        assertTrue(!unitNames.contains("自定义分组"));

        AdapterView<?> grid = (AdapterView<?>) c.findViewById(R.id.gv_sub_depart);
        tap(units, R.id.tv_main_depart, "安全环保局");
        Testing.waitFor(() -> texts(grid, R.id.tv_sub_depart).contains("赵磊")
                && texts(grid, R.id.tv_sub_depart).contains("环境管理科"));
        assertTrue(texts(grid, R.id.tv_sub_depart).contains("安全监督科"));
        assertTrue(!texts(grid, R.id.tv_sub_depart).contains("企服科"));
        assertTrue(!texts(grid, R.id.tv_sub_depart).contains("陈静")); // a unit's people: role>=70 only

        tap(grid, R.id.tv_sub_depart, "赵磊");
        assertEquals("即将拨打电话给赵磊(13800008102)", dialogMessage());
        pressDialog(DialogInterface.BUTTON_NEGATIVE);

        tap(grid, R.id.tv_sub_depart, "安全监督科");
        Intent next = shadowOf(c).getNextStartedActivity();
        assertEquals("depart", next.getStringExtra("type"));
        assertEquals("安全环保局", next.getStringExtra("mainDepartName"));
        CommunicationMenuMainActivity people = open(CommunicationMenuMainActivity.class, next);
        // a chosen unit is taken only from a sender of this app
        assertEquals(Collections.singletonList(MyApplication.BROADCAST_PERMISSION), receivers(CommunicationMenuMainActivity.Receiver.class));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows((ListView) people.findViewById(R.id.lv_user_info), 1);
        assertEquals("[赵磊]", texts(lv, R.id.tv_user_name).toString());
        assertEquals("副局长", rowText(lv, 0, R.id.tv_zw));
        tapRow(lv, 0);
        assertEquals("即将拨打电话给赵磊(13800008102)", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:13800008102", shadowOf(people).getNextStartedActivity().getDataString());
    }

    @Test
    public void anotherUnitPickedBeforeThePeopleCameShowsOnlyItsOwnPeople() {
        Testing.loginAs("staff");
        CommunicationDepartChooseActivity c = contacts();
        ListView units = (ListView) c.findViewById(R.id.lv_main_depart);
        AdapterView<?> grid = (AdapterView<?>) c.findViewById(R.id.gv_sub_depart);
        List<java.util.Map<String, String>> people = Testing.platform().table("users");
        synchronized (people) { // the stand-in answers the people only after 党政办 is picked
            tap(units, R.id.tv_main_depart, "安全环保局");
            Testing.waitFor(() -> texts(grid, R.id.tv_sub_depart).contains("环境管理科"));
            tap(units, R.id.tv_main_depart, "党政办");
        }
        Testing.waitFor(() -> texts(grid, R.id.tv_sub_depart).contains("李明"));
        assertTrue(texts(grid, R.id.tv_sub_depart).toString(), !texts(grid, R.id.tv_sub_depart).contains("赵磊"));
    }

    @Test
    public void searchUnitsByName() {
        Testing.loginAs("staff");
        CommunicationDepartChooseActivity c = contacts();
        AdapterView<?> grid = (AdapterView<?>) c.findViewById(R.id.gv_sub_depart);
        ((EditText) c.findViewById(R.id.et_search_input)).setText("科");
        c.findViewById(R.id.btn_search).performClick();
        Testing.waitFor(() -> grid.getAdapter().getCount() == 6);
        // 科进饭店 is left out of every result
        assertEquals("[教育科, 企服科, 安全监督科, 环境管理科, 副科级以上干部, 信息科]", texts(grid, R.id.tv_sub_depart).toString());
        ((EditText) c.findViewById(R.id.et_search_input)).setText("李");
        CommunicationMenuMainActivity people = tapAndFollow(c, R.id.btn_search_xm, CommunicationMenuMainActivity.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("[李明]", texts(waitForRows((ListView) people.findViewById(R.id.lv_user_info), 1), R.id.tv_user_name).toString());
    }

    @Test
    public void unitAccountsSeeTheirCustomGroups() {
        Testing.loginAs("unit");
        CommunicationDepartChooseActivity c = contacts();
        ListView units = (ListView) c.findViewById(R.id.lv_main_depart);
        List<String> unitNames = texts(units, R.id.tv_main_depart);
        assertEquals("自定义分组", unitNames.get(unitNames.size() - 1));
        tap(units, R.id.tv_main_depart, "自定义分组");
        AdapterView<?> grid = (AdapterView<?>) c.findViewById(R.id.gv_sub_depart);
        Testing.waitFor(() -> texts(grid, R.id.tv_sub_depart).contains("防汛值班组"));
        tap(grid, R.id.tv_sub_depart, "防汛值班组");
        CommunicationMenuMainActivity people = follow(c, CommunicationMenuMainActivity.class);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows((ListView) people.findViewById(R.id.lv_user_info), 2);
        assertTrue(texts(lv, R.id.tv_user_name).containsAll(java.util.Arrays.asList("王海", "马超")));
        assertEquals(2, lv.getAdapter().getCount());
    }

    @Test
    public void confirmWithoutAChoiceOpensNothing() {
        Testing.loginAs("staff");
        CommunicationDepartChooseActivity c = contacts();
        c.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择相关单位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void contactListSurvivesRecreation() {
        Testing.loginAs("staff");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunicationMenuMainActivity.class)
                .putExtra("type", "depart").putExtra("departName", "党政办").putExtra("mainDepartName", "党政办");
        ActivityController<CommunicationMenuMainActivity> controller =
                Robolectric.buildActivity(CommunicationMenuMainActivity.class, intent).setup();
        controller.recreate();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows((ListView) controller.get().findViewById(R.id.lv_user_info), 2);
        assertTrue(texts(lv, R.id.tv_user_name).contains("李明"));
    }
}
