package com.evmerel.zhhq.Gwnz.Tj;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;

/** J21: the chart of documents handled per unit, opened from the document-workflow home. */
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
}
