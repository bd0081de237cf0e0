package com.evmerel.zhhq.Gwnz.activity;

import android.app.Activity;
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2-J9: each list of the document-workflow home, opened from its tile. */
@RunWith(RobolectricTestRunner.class)
public class GwnzListsTest {

    private static List<String> open(String user, int tile) {
        Testing.platform();
        Testing.loginAs(user);
        GwnzMainActivity home = Robolectric.buildActivity(GwnzMainActivity.class).setup().get();
        Testing.waitFor(() -> home.findViewById(tile).isShown());
        home.findViewById(tile).performClick();
        Activity list = GwnzTesting.next(home);
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        return GwnzTesting.rows(lv);
    }

    private static boolean has(List<String> rows, String text) {
        for (String r : rows) if (r.contains(text)) return true;
        return false;
    }

    @Test
    public void pendingListsMyUnhandledDocuments() {
        List<String> rows = open("staff", R.id.lin_ld_dclgw);
        assertTrue(rows.toString(), has(rows, "关于推进河长制工作的交办单"));
        assertTrue(has(rows, "发起人：王强"));
        assertFalse(has(rows, "关于召开全区安全生产工作会议的通知"));
    }

    @Test
    public void deferredListsWhatIPutAside() {
        List<String> rows = open("staff", R.id.lin_ld_zhclgw);
        assertTrue(rows.toString(), has(rows, "关于接待省考察组来访的接待单"));
        assertFalse(has(rows, "关于推进河长制工作的交办单"));
    }

    @Test
    public void processedListsWhatIHandled() {
        List<String> rows = open("staff", R.id.lin_ld_yclgw);
        assertTrue(rows.toString(), has(rows, "关于召开全区安全生产工作会议的通知"));
        assertFalse(has(rows, "关于推进河长制工作的交办单"));
    }

    @Test
    public void allDocumentsForTheOneAllowedToSeeThem() {
        List<String> rows = open("admin", R.id.lin_gwnz_wdsy);
        assertTrue(rows.toString(), rows.size() >= 10);
        assertTrue(has(rows, "发起时间: 2018-05"));
    }

    @Test
    public void startedListsMyDocuments() {
        List<String> rows = open("unit", R.id.lin_gwnz_wfq);
        assertTrue(rows.toString(), has(rows, "关于落实安全生产大检查的督办单"));
        assertFalse(has(rows, "关于推进河长制工作的交办单"));
    }

    @Test
    public void circulatedListsWhatISent() {
        List<String> rows = open("unit", R.id.lin_gwnz_wlzdgw);
        assertTrue(rows.toString(), has(rows, "发起人：党政办"));
        assertFalse(has(rows, "发起人：王强"));
    }

    @Test
    public void draftsOfAUnit() {
        List<String> rows = open("unit", R.id.lin_ld_cgx);
        assertTrue(rows.toString(), has(rows, "关于印发2018年工作要点的通知"));
    }

    @Test
    public void finishedDocumentsITookPartIn() {
        List<String> rows = open("staff", R.id.lin_gwnz_cybyjs);
        assertTrue(rows.toString(), has(rows, "第12期工作信息简报"));
    }
}
