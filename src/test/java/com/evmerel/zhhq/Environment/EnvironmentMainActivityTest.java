package com.evmerel.zhhq.Environment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.Environment.Qwwfxwjss.QwwfxwjssQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkInputActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import platform.Platform;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentMainActivityTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    /** The environment home as the home screens' tile opens it (no extras). */
    public static EnvironmentMainActivity home() {
        return open(EnvironmentMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnvironmentMainActivity.class));
    }

    @Test
    public void homeShowsTheLatestFieldCheckAndOpensIt() {
        Map<String, String> latest = null;
        List<Map<String, String>> checks = platform.table("hb_weekcheck");
        synchronized (checks) {
            for (Map<String, String> r : checks) {
                if (latest == null || Integer.parseInt(r.get("bh")) > Integer.parseInt(latest.get("bh"))) latest = r;
            }
        }
        EnvironmentMainActivity home = home();
        Testing.waitFor(() -> home.findViewById(R.id.tv_company_name).getVisibility() == View.VISIBLE);
        assertEquals(latest.get("companyName"), text(home, R.id.tv_company_name));
        assertEquals(latest.get("jcbm"), text(home, R.id.tv_xcry_name));
        assertEquals(latest.get("jcsj").replace(" 0:00:00", ""), text(home, R.id.tv_zfsj));

        home.findViewById(R.id.layout_jc).performClick();
        Intent next = started(home, XcjcqkInputActivity.class);
        assertEquals("show", next.getStringExtra("type"));
        XcjcqkInputActivity form = open(XcjcqkInputActivity.class, next);
        assertEquals(latest.get("companyName"), text(form, R.id.et_qymc));
        assertEquals(latest.get("jcjl"), text(form, R.id.et_jcjl));
        assertEquals(View.GONE, form.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void myRecordsTileListsOnlyMyWarningNotices() {
        EnvironmentMainActivity home = home();
        home.findViewById(R.id.tv_wdjc).performClick();
        tapInDialog("轻微环境违法行为警示书");
        Intent next = started(home, QwwfxwjssQuickCheckInActivity.class);
        assertEquals("mine", next.getStringExtra("checkType"));
        QwwfxwjssQuickCheckInActivity list = open(QwwfxwjssQuickCheckInActivity.class, next);
        assertEquals("检查情况查看", text(list, R.id.tv_navi_titile));
        assertEquals(View.GONE, list.findViewById(R.id.layout_double_btn).getVisibility());
        ListView lv = waitForRows(list, R.id.lv_company_check_list, 1);
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertEquals("张伟", rowText(lv, i, R.id.tv_jcry));
        }
        rowWith(lv, R.id.tv_company_name, "东湖食品有限公司");
    }
}
