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
        int expected = Testing.count("gwcl_tj", "kind", "depart");
        Testing.waitFor(() -> chart.getChartData() != null && chart.getColumnChartData().getColumns().size() == expected);
        // the bars come by count, highest first, labelled with the unit's first 4 characters
        assertEquals("安全监督", new String(chart.getColumnChartData().getAxisXBottom().getValues().get(0).getLabelAsChars()));
    }
}
