package com.evmerel.zhhq.Gwnz.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: searching the pending documents by title and date from the list's search entry. */
@RunWith(RobolectricTestRunner.class)
public class GwSearchActivityTest {

    /** Picks a date in the picker that the date field opens (month 1-based). */
    private static void pickDate(GwSearchActivity_new search, int field, int year, int month, int day) {
        search.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Testing.waitFor(() -> Testing.text(search, field).equals(year + "-" + month + "-" + day));
    }

    /** Searches the pending list for {@code title} sent between the two dates (both, or neither, null). */
    private static GwnzDaChuLiActivity search(String title, int[] from, int[] to) {
        GwnzDaChuLiActivity pending = Robolectric.buildActivity(GwnzDaChuLiActivity.class).setup().get();
        pending.findViewById(R.id.tv_search).performClick();
        GwSearchActivity_new search = GwnzTesting.next(pending);
        ((EditText) search.findViewById(R.id.et_search_bt)).setText(title);
        if (from != null) {
            pickDate(search, R.id.tv_search_start_time, from[0], from[1], from[2]);
            pickDate(search, R.id.tv_search_end_time, to[0], to[1], to[2]);
        }
        search.findViewById(R.id.btn_search).performClick();
        GwnzDaChuLiActivity results = GwnzTesting.next(search);
        assertEquals("搜索结果", ((TextView) results.findViewById(R.id.tv_navi_titile)).getText().toString());
        return results;
    }

    @Test
    public void searchFromPendingListShowsOnlyMatches() {
        Testing.platform();
        Testing.loginAs("staff");
        GwnzDaChuLiActivity results = search("河长制", null, null);
        ListView lv = ((PullToRefreshListView) results.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        List<String> rows = GwnzTesting.rows(lv);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0).contains("关于推进河长制工作的交办单"));

        // the document was sent on 2018-05-07: a May range finds it, a June range leaves it out
        results = search("河长制", new int[]{2018, 5, 1}, new int[]{2018, 5, 31});
        lv = ((PullToRefreshListView) results.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        assertTrue(GwnzTesting.rows(lv).get(0).contains("关于推进河长制工作的交办单"));
        GwnzDaChuLiActivity june = search("河长制", new int[]{2018, 6, 1}, new int[]{2018, 6, 30});
        Testing.pass(600);
        Testing.waitFor(() -> Testing.text(june, R.id.tv_no_info).equals("暂无符合条件的公文！"));
    }
}
