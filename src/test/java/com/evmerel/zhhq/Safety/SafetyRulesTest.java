package com.evmerel.zhhq.Safety;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static com.evmerel.zhhq.Safety.SafetyTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The distance rule of the map, who may edit a check, and the rectification deadline. */
@RunWith(RobolectricTestRunner.class)
public class SafetyRulesTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void aCompanyFarAwayCannotBePicked() {
        deviceAt(31.3171, 120.6392); // at 华东精密机械, 2.3 km from 恒信电子
        SafeMapActivity map = searchAndPick("恒信");
        assertEquals("您不在企业附近,无法选择该企业!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void noCompanyIsAddedBeforeTheFirstFix() {
        SafeMapActivity map = start(SafeMapActivity.class); // the device has no fix yet
        map.findViewById(R.id.btn_add_company).performClick();
        assertEquals("正在定位,请稍后再试!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void onlyParticipantsEditACheck() {
        SafeJcListActivity list = start(SafeJcListActivity.class, "checkType", "all");
        ListView lv = waitForRows((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.lv_check_list), 3);
        int position = 1;
        while (!rowText(lv, position, R.id.tv_jcry).equals("赵敏") || !rowText(lv, position, R.id.tv_company_name).equals("东湖食品有限公司")) position++;
        tapRow(lv, position);
        SafeJcInputActivity shown = follow(list, SafeJcInputActivity.class);
        ((Toolbar) shown.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("非本人参与的巡查表,无法进行修改!", dialogMessage());
    }

    @Test
    public void aRectificationNeedsADeadline() {
        SafeJcInputActivity form = start(SafeJcInputActivity.class, "type", "add", "companyLoginid", "1");
        Testing.waitFor(() -> text(form, R.id.et_jcqy).equals("华东精密机械有限公司"));
        ((android.widget.TextView) form.findViewById(R.id.tv_jcry_input)).setText("张伟");
        form.findViewById(R.id.tv_sfyqzg_input).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("是", text(form, R.id.tv_sfyqzg_input));
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("整改期限不能为空!", ShadowToast.getTextOfLatestToast());
    }
}
