package com.evmerel.zhhq.Gwnz.InformationPost;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

/** Information reports: the list, reading one, signing for it and giving feedback. */
@RunWith(RobolectricTestRunner.class)
public class InformationPostTest {

    @Test
    public void signingForAReportThenGivingFeedback() {
        Testing.platform();
        Testing.loginAs("staff");
        InformationPostReceiveListActivity reports = open(InformationPostReceiveListActivity.class, new Intent());
        pass(500);
        ListView lv = ((PullToRefreshListView) reports.findViewById(R.id.lv_emergency_goods)).getRefreshableView();
        List<String> rows = awaitRows(lv);
        int unsigned = rows.indexOf(rows.stream().filter(r -> r.contains("一季度环境质量数据")).findFirst().get());
        assertTrue(rows.get(unsigned), rows.get(unsigned).startsWith("未签收"));

        tapRow(lv, lv.getHeaderViewsCount() + unsigned);
        InformationPostReceiveDetailActivity report = follow(reports, InformationPostReceiveDetailActivity.class);
        assertEquals("请于4月5日前报送一季度环境监测数据。", ((TextView) report.findViewById(R.id.tv_yanr)).getText().toString().trim());
        assertEquals(View.VISIBLE, report.findViewById(R.id.layout_qs).getVisibility());
        Testing.waitFor(() -> rows((ListView) report.findViewById(R.id.lv_img)).size() == 1);
        pass(100);
        report.findViewById(R.id.btn_qs).performClick();
        Testing.waitFor(() -> "签收成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", record("xxbs", "id", "1").get("ifjs"));
        Testing.waitFor(() -> report.findViewById(R.id.layout_fk).getVisibility() == View.VISIBLE);
        assertEquals("未反馈", ((TextView) report.findViewById(R.id.tv_fk_count)).getText().toString());

        report.findViewById(R.id.btn_upload).performClick();
        assertEquals("反馈内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_content)).setText("数据已整理，明天报送。");
        report.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> dialogText().contains("事项提交成功!"));
        assertEquals("1", record("xxbs_fk", "info", "数据已整理，明天报送。").get("pid"));
        pass(3000);
        assertTrue(report.isFinishing());
        pass(800);
        Testing.waitFor(() -> rows(lv).size() > unsigned && rows(lv).get(unsigned).startsWith("已签收"));
    }

    @Test
    public void aSignedReportShowsItsFeedback() {
        Testing.platform();
        Testing.loginAs("staff");
        InformationPostReceiveListActivity reports = open(InformationPostReceiveListActivity.class, new Intent());
        pass(500);
        ListView lv = ((PullToRefreshListView) reports.findViewById(R.id.lv_emergency_goods)).getRefreshableView();
        List<String> rows = awaitRows(lv);
        tapRow(lv, lv.getHeaderViewsCount() + rows.indexOf(rows.stream().filter(r -> r.contains("防汛物资")).findFirst().get()));
        InformationPostReceiveDetailActivity report = follow(reports, InformationPostReceiveDetailActivity.class);
        TextView count = report.findViewById(R.id.tv_fk_count);
        Testing.waitFor(() -> count.getText().toString().equals("已经反馈1次"));
        assertEquals(View.GONE, report.findViewById(R.id.layout_qs).getVisibility());
        report.findViewById(R.id.btn_look).performClick();
        assertTrue(dialogText().contains("反馈内容:已核对，清单已报送。\n反馈时间:2024-03-14 16:00:00"));
    }
}
