package com.evmerel.zhhq.Jjfw;

import android.widget.Spinner;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import lecho.lib.hellocharts.view.LineChartView;

import static com.evmerel.zhhq.Testing.start;
import static org.junit.Assert.assertEquals;

/** A visit needs visitors, and each indicator of the chart asks for its own figures. */
@RunWith(RobolectricTestRunner.class)
public class JjfwRulesTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void aVisitNeedsItsVisitors() {
        JjfwAddAskCompanyActivity form = start(JjfwAddAskCompanyActivity.class, "companyLoginid", "3", "companyName", "恒信电子科技有限公司");
        int before = Testing.platform().table("jjfw_visit").size();
        form.findViewById(R.id.btn_upload_add_ask).performClick();
        assertEquals("请选择走访人员！", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(before, Testing.platform().table("jjfw_visit").size());
    }

    @Test
    public void theServiceShareOfEachForeignCapitalIndicatorIsItsOwn() {
        JjfwTjJjzbActivity chart = start(JjfwTjJjzbActivity.class);
        LineChartView line = (LineChartView) chart.findViewById(R.id.chart);
        Testing.waitFor(() -> line.getLineChartData().getLines().get(0).getValues().size() == 12);
        Spinner indicators = (Spinner) chart.findViewById(R.id.sp_tjzb);
        String[] labels = chart.getResources().getStringArray(R.array.jjfwtjzb);
        indicators.setSelection(Arrays.asList(labels).indexOf("其中:服务业(实际利用外资)"), false);
        ShadowLooper.idleMainLooper();
        Testing.waitFor(() -> line.getLineChartData().getLines().get(0).getValues().get(0).getY() == 88f);
        // 累计完成 runs on from the monthly figures (88, then 95.04 in February)
        assertEquals(183.04f, line.getLineChartData().getLines().get(0).getValues().get(1).getY(), 0.01f);
        Spinner contents = (Spinner) chart.findViewById(R.id.sp_tjnr);
        contents.setSelection(Arrays.asList(chart.getResources().getStringArray(R.array.jjfwtjnr)).indexOf("同比增长"), false);
        ShadowLooper.idleMainLooper();
        // against January 2016's 87: +1.15%
        Testing.waitFor(() -> Math.abs(line.getLineChartData().getLines().get(0).getValues().get(0).getY() - 1.15f) < 0.001f);
        contents.setSelection(0, false);
        ShadowLooper.idleMainLooper();
        indicators.setSelection(Arrays.asList(labels).indexOf("其中:服务业(注册民资)"), false);
        ShadowLooper.idleMainLooper();
        Testing.waitFor(() -> line.getLineChartData().getLines().get(0).getValues().get(0).getY() == 94f);
    }
}
