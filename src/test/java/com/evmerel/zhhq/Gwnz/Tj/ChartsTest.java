package com.evmerel.zhhq.Gwnz.Tj;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;

/** J21: the charts of documents handled per unit and per person, opened from the document-workflow home. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private GwnzMainActivity home;

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("leader");
        home = Robolectric.buildActivity(GwnzMainActivity.class).setup().get();
    }

    @Test
    public void unitChartHasABarPerUnit() {
        home.findViewById(R.id.lin_tj_dwgwcl).performClick();
        GwnzGwclcsTjActivity tj = GwnzTesting.next(home);
        ColumnChartView chart = tj.findViewById(R.id.chart);
        Testing.waitFor(() -> chart.getChartData() != null && chart.getColumnChartData().getColumns().size() == 5);
        // the bars come by count, highest first, labelled with the unit's first 4 characters: the
        // documents each unit handled (gw_process rows of state 2) in 2017
        assertEquals("安全监督", new String(chart.getColumnChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
        assertEquals(10f, chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0f);
        ((android.widget.Spinner) tj.findViewById(R.id.sp_year)).setSelection(2, false); // 2018
        Testing.waitFor(() -> chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue() == 4f);
    }

    @Test
    public void aLeadersReadCountsForHimOnThePersonChart() {
        home.findViewById(R.id.lin_ld_dclgw).performClick();
        Activity pending = GwnzTesting.next(home);
        ListView lv = ((PullToRefreshListView) pending.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        List<String> rows = GwnzTesting.rows(lv);
        int row = 0;
        while (!rows.get(row).contains("关于落实安全生产大检查的督办单")) row++;
        Testing.tapRow(lv, row + lv.getHeaderViewsCount());
        Activity detail = GwnzTesting.next(pending);
        Testing.waitFor(() -> detail.findViewById(R.id.btn_yiyue).isShown());
        detail.findViewById(R.id.btn_yiyue).performClick();
        Testing.pressDialog(DialogInterface.BUTTON_POSITIVE);
        Testing.waitFor(detail::isFinishing);

        // 已阅 puts the document in the leader's 已处理 list, so it counts for him this year
        home.findViewById(R.id.lin_tj_grgwcl).performClick();
        GwnzGwclcsTjActivity tj = GwnzTesting.next(home);
        ColumnChartView chart = tj.findViewById(R.id.chart);
        Testing.waitFor(() -> chart.getChartData() != null && chart.getColumnChartData().getColumns().size() == 5);
        Testing.pickThisYear(tj.findViewById(R.id.sp_year));
        Testing.waitFor(() -> {
            ColumnChartData data = chart.getColumnChartData();
            return "李明".equals(new String(data.getAxisXBottom().getValues().get(0).getLabelAsChars()))
                    && data.getColumns().get(0).getValues().get(0).getValue() == 1f;
        });
    }
}
