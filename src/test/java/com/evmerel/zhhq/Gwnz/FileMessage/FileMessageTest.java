package com.evmerel.zhhq.Gwnz.FileMessage;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.evmerel.zhhq.Gwnz.Screens.*;
import static com.evmerel.zhhq.Testing.awaitRows;
import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.pass;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** File notices: the list, reading one (marked read) and the list showing it read. */
@RunWith(RobolectricTestRunner.class)
public class FileMessageTest {

    @Test
    public void readingAnUnreadNoticeMarksItReadInTheList() {
        Testing.platform();
        Testing.loginAs("staff");
        FileMessageReceiveListActivity notices = open(FileMessageReceiveListActivity.class, new Intent());
        pass(500);
        ListView lv = ((PullToRefreshListView) notices.findViewById(R.id.lv_file_message)).getRefreshableView();
        List<String> rows = awaitRows(lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("未读\n关于开展安全生产大检查的通知"));

        tapRow(lv, lv.getHeaderViewsCount());
        FileMessageReceiveDetailActivity notice = follow(notices, FileMessageReceiveDetailActivity.class);
        assertEquals("王强    信息科", ((TextView) notice.findViewById(R.id.tv_bsdx)).getText().toString());
        assertEquals("[检查表.txt\n]", awaitRows((ListView) notice.findViewById(R.id.lv_img)).toString());
        awaitBroadcast("fileReadSuccessful");
        assertEquals("1", record("wjtz", "bh", "W001").get("ifread"));
        pass(800);
        Testing.waitFor(() -> !rows(lv).isEmpty() && rows(lv).get(0).startsWith("已读\n关于开展安全生产大检查的通知"));
    }
}
