package com.evmerel.zhhq.Gwnz.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17-J20: a document's circulation record, reply list, attachments and SMS records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void circulationRecordShowsEachStepWithStateAndFiles() {
        HuaQiaoJingJiKFQWJDetialActivity detail = GwnzTesting.detail(HuaQiaoJingJiKFQWJDetialActivity.class, "show", "GW2018011", "11");
        detail.findViewById(R.id.iv_gwnz_lzjl).performClick();
        ShenPiLiShiActivity records = GwnzTesting.next(detail);
        ListView lv = ((PullToRefreshListView) records.findViewById(R.id.lv_gwqp)).getRefreshableView();
        List<String> rows = GwnzTesting.rows(lv);
        String all = rows.toString();
        assertTrue(all, all.contains("已处理"));
        assertTrue(all, all.contains("已按要求落实"));
        // the step's reply photo is listed under it
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ral_fj).getVisibility());
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_fj_file_item)).getAdapter().getCount());
    }

    @Test
    public void replyListKeepsOnlyHandledSteps() {
        XinFangWenTiCLDJBDetialActivity detail = GwnzTesting.detail(XinFangWenTiCLDJBDetialActivity.class, "show", "GW2018008", "8");
        detail.findViewById(R.id.iv_gwnz_dfqd).performClick();
        DafuQingDanActivity replies = GwnzTesting.next(detail);
        List<String> rows = GwnzTesting.rows(replies.findViewById(R.id.lv_gwqp));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.get(0).contains("同意，请党政办抓紧落实。"));
    }

    @Test
    public void attachmentsListAndAnImageOpensInPreview() {
        KunZhenBanXinDetialActivity detail = GwnzTesting.detail(KunZhenBanXinDetialActivity.class, "show", "GW2018001", "1");
        detail.findViewById(R.id.btn_fj).performClick();
        LookFuJianActivity files = GwnzTesting.next(detail);
        ListView lv = ((PullToRefreshListView) files.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        List<String> rows = GwnzTesting.rows(lv);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("关于加强辖区环境卫生整治的函.doc"));
        assertTrue(rows.get(1).contains("王强  2018-05-01 09:00:00"));
        lv.performItemClick(null, 1 + lv.getHeaderViewsCount(), 0);
        Intent preview = shadowOf(files).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra("strUrl").endsWith("/gw/files/xczp.jpg"));
    }

    @Test
    public void smsRecordsOfTheDocument() {
        KunZhenBanXinDetialActivity detail = GwnzTesting.detail(KunZhenBanXinDetialActivity.class, "show", "GW2018001", "1");
        detail.findViewById(R.id.iv_gwnz_dxjl).performClick();
        DxRecordListActivity sms = GwnzTesting.next(detail);
        List<String> rows = GwnzTesting.rows(sms.findViewById(R.id.lv_gwqp));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("【公文提醒】您有一份新公文《关于加强辖区环境卫生整治的函》待处理"));
    }
}
