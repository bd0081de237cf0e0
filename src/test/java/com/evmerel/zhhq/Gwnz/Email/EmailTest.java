package com.evmerel.zhhq.Gwnz.Email;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.evmerel.zhhq.Gwnz.Screens.*;
import static com.evmerel.zhhq.Testing.awaitRows;
import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.freshFileProvider;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.pass;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The email inbox and reading an email with its attachment. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    @Test
    public void readingAnUnreadEmailMarksItReadAndOpensItsAttachment() {
        freshFileProvider();
        Testing.platform();
        Testing.loginAs("staff");
        EmailReceiveListActivity inbox = open(EmailReceiveListActivity.class, new Intent());
        pass(500);
        ListView lv = ((PullToRefreshListView) inbox.findViewById(R.id.lv_file_message)).getRefreshableView();
        List<String> rows = awaitRows(lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("未读\n关于办公系统升级的通知\n2024-03-18 09:00:00\n王强"));
        assertTrue(rows.get(1), rows.get(1).startsWith("已读\n会议材料请查收"));

        tapRow(lv, lv.getHeaderViewsCount());
        EmailReceiveDetailActivity mail = follow(inbox, EmailReceiveDetailActivity.class);
        assertEquals("关于办公系统升级的通知", ((TextView) mail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("本周六上午系统升级，请提前保存资料。", ((TextView) mail.findViewById(R.id.tv_yanr)).getText().toString().trim());
        awaitBroadcast("emailReadSuccessful");
        assertEquals("1", record("email", "bh", "E001").get("ifread"));
        pass(800);
        Testing.waitFor(() -> !rows(lv).isEmpty() && rows(lv).get(0).startsWith("已读"));

        ListView files = mail.findViewById(R.id.lv_img);
        assertEquals("[升级说明.txt\n]", awaitRows(files).toString());
        files.getAdapter().getView(0, null, files).findViewById(R.id.tv_img_name).performClick();
        assertEquals("cn.wps.moffice_eng", awaitStarted(mail).getComponent().getPackageName());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zhhqFileDownload/升级说明.txt").exists());
    }
}
