package com.evmerel.zhhq.Gwnz.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: searching the pending documents by title from the list's search entry. */
@RunWith(RobolectricTestRunner.class)
public class GwSearchActivityTest {

    @Test
    public void searchFromPendingListShowsOnlyMatches() {
        Testing.platform();
        Testing.loginAs("staff");
        GwnzDaChuLiActivity pending = Robolectric.buildActivity(GwnzDaChuLiActivity.class).setup().get();
        pending.findViewById(R.id.tv_search).performClick();
        GwSearchActivity_new search = GwnzTesting.next(pending);
        ((EditText) search.findViewById(R.id.et_search_bt)).setText("河长制");
        search.findViewById(R.id.btn_search).performClick();
        GwnzDaChuLiActivity results = GwnzTesting.next(search);
        assertEquals("搜索结果", ((android.widget.TextView) results.findViewById(R.id.tv_navi_titile)).getText().toString());
        ListView lv = ((PullToRefreshListView) results.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        List<String> rows = GwnzTesting.rows(lv);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0).contains("关于推进河长制工作的交办单"));
    }
}
