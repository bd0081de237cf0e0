package com.evmerel.zhhq.Environment.CompanySearch;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evmerel.zhhq.Environment.EnvironmentJcListActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivityTest;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    /** Searches from the home tile and opens the landing of the first result. */
    EnvironmentCompanyInfoActivity landing(String word, String company) {
        EnvironmentMainActivity home = EnvironmentMainActivityTest.home();
        home.findViewById(R.id.tv_qyss).performClick();
        EnvironmentCompanySearchActivity search = follow(home, EnvironmentCompanySearchActivity.class);
        type(search, R.id.et_company_search, word);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search).getVisibility());
        assertEquals(word, text(search, R.id.tv_search_word));
        search.findViewById(R.id.layout_search).performClick();
        ListView lv = (ListView) search.findViewById(R.id.lv_company_list);
        Testing.waitFor(() -> lv.getAdapter().getCount() > 0);
        assertEquals(company, rowText(lv, 0, R.id.tv_company_name));
        assertEquals("1", rowText(lv, 0, R.id.tv_index));
        tapRow(lv, 0);
        EnvironmentCompanyInfoActivity info = follow(search, EnvironmentCompanyInfoActivity.class);
        assertEquals(company, text(info, R.id.tv_company_name));
        return info;
    }

    @Test
    public void aFoundCompanyShowsItsDetails() {
        EnvironmentCompanyInfoActivity info = landing("化工", "绿源化工有限公司");
        info.findViewById(R.id.layout_basic_info).performClick();
        EnvironmentCompanyDetailActiviy detail = follow(info, EnvironmentCompanyDetailActiviy.class);
        ListView lv = (ListView) detail.findViewById(R.id.lv_company_detail);
        Testing.waitFor(() -> rowText(lv, 9, R.id.tv_company_detail).equals("马超"));
        assertEquals("环保专员", rowText(lv, 9, R.id.tv_company_title));
        assertEquals("冯涛", rowText(lv, 5, R.id.tv_company_detail));
        assertEquals("0512-66660004", rowText(lv, 12, R.id.tv_company_detail));
        assertEquals("配料、反应、蒸馏、灌装", rowText(lv, 13, R.id.tv_company_detail));
    }

    @Test
    public void aFoundCompanyListsOnlyItsOwnChecks() {
        EnvironmentCompanyInfoActivity info = landing("华东", "华东精密机械有限公司");
        info.findViewById(R.id.layout_hb_info).performClick();
        tapInDialog("环保检查登记表");
        Intent next = started(info, EnvironmentJcListActivity.class);
        assertEquals("company", next.getStringExtra("checkType"));
        assertEquals("1", next.getStringExtra("companyLoginid"));
        EnvironmentJcListActivity list = open(EnvironmentJcListActivity.class, next);
        ListView lv = waitForRows(list, R.id.lv_check_list, 2);
        assertEquals(View.GONE, list.findViewById(R.id.layout_no_info).getVisibility());
        for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
            assertEquals("华东精密机械有限公司", rowText(lv, i, R.id.tv_company_name));
        }
    }

    @Test
    public void aNameNoCompanyBearsIsAnswered() {
        EnvironmentMainActivity home = EnvironmentMainActivityTest.home();
        home.findViewById(R.id.tv_qyss).performClick();
        EnvironmentCompanySearchActivity search = follow(home, EnvironmentCompanySearchActivity.class);
        type(search, R.id.et_company_search, "不存在的企业");
        search.findViewById(R.id.layout_search).performClick();
        Testing.waitFor(() -> "未搜索到相关企业!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) search.findViewById(R.id.lv_company_list)).getAdapter().getCount());
    }
}
