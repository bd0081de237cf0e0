package com.evmerel.zhhq.Environment.Qwwfxwjss;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.Platform;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 轻微环境违法行为警示书: its list with quick check-in and the form. */
@RunWith(RobolectricTestRunner.class)
public class QwwfxwjssTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    /** The notices as the map's form sheet opens them for 东湖食品. */
    static QwwfxwjssQuickCheckInActivity companyNotices() {
        return open(QwwfxwjssQuickCheckInActivity.class, new Intent(RuntimeEnvironment.getApplication(), QwwfxwjssQuickCheckInActivity.class)
                .putExtra("companyLoginid", "2").putExtra("companyName", "东湖食品有限公司").putExtra("checkType", "input"));
    }

    @Test
    public void theCompanysNoticesListAndAQuickOneIsIssued() {
        QwwfxwjssQuickCheckInActivity notices = companyNotices();
        ListView lv = waitForRows(notices, R.id.lv_company_check_list, 1);
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertEquals("东湖食品有限公司", rowText(lv, i, R.id.tv_company_name));
        }
        Testing.waitFor(() -> notices.companyDetailList.size() == 1);
        Map<String, String> stored = quickCheckIn(notices, "hb_js");
        assertEquals("东湖食品有限公司", stored.get("companyName"));
        assertEquals("吴海燕", stored.get("dwfzr"));
        assertEquals("13900000012", stored.get("dwfzr_dh"));
        assertEquals("张伟", stored.get("jcry"));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), stored.get("jcry_date"));
    }

    @Test
    public void aNoticeIsWrittenAndItsAuthorEditsIt() {
        QwwfxwjssQuickCheckInActivity notices = companyNotices();
        notices.findViewById(R.id.btn_add_check).performClick();
        Intent next = started(notices, QwwfxwjssInputActivity.class);
        assertEquals("add", next.getStringExtra("type"));
        QwwfxwjssInputActivity form = open(QwwfxwjssInputActivity.class, next);
        Testing.waitFor(() -> text(form, R.id.et_dwmc).equals("东湖食品有限公司"));
        assertEquals("吴海燕", text(form, R.id.et_dwfzr));
        assertEquals("张伟", text(form, R.id.et_jcry));
        type(form, R.id.et_wjh, "环警〔2026〕1号");
        type(form, R.id.et_wfyq, "违反《中华人民共和国大气污染防治法》");
        type(form, R.id.et_zgyq, "三日内完成整改");
        form.findViewById(R.id.btn_upload).performClick();
        Map<String, String> stored = waitForRecord(platform.table("hb_js"), "title", "环警〔2026〕1号");
        assertEquals("东湖食品有限公司", stored.get("companyName"));
        assertEquals("2", stored.get("companyLoginid"));
        assertEquals("三日内完成整改", stored.get("zgyq"));
        assertEquals("101", stored.get("loginid"));
        waitForDialogText("事项提交成功!");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());

        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows(notices, R.id.lv_company_check_list, 1);
        Testing.waitFor(() -> notices.newJcDetailList.get(0).getBh().equals(stored.get("bh")));
        tapRow(lv, 1);
        QwwfxwjssInputActivity shown = follow(notices, QwwfxwjssInputActivity.class);
        assertEquals("三日内完成整改", text(shown, R.id.et_zgyq));
        ((Toolbar) shown.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        type(shown, R.id.et_zgyq, "五日内完成整改并报送");
        shown.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> "五日内完成整改并报送".equals(stored.get("zgyq")));
        assertEquals("2", stored.get("companyLoginid"));
        assertEquals("东湖食品有限公司", stored.get("companyName"));
    }
}
