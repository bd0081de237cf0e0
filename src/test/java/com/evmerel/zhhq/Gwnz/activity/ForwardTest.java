package com.evmerel.zhhq.Gwnz.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14, J15: forwarding a document to people picked from the recipient picker. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    private static int cell(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (Testing.text(grid.getAdapter().getView(i, null, grid)).contains(name)) return i;
        }
        return -1;
    }

    @Test
    public void forwardCreatesAStepForThePickedPerson() {
        String title = "关于开展文明城市创建工作的办文单";
        GwnzDaChuLiActivity pending = Robolectric.buildActivity(GwnzDaChuLiActivity.class).setup().get();
        ListView pendingRows = ((PullToRefreshListView) pending.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        assertTrue(GwnzTesting.rows(pendingRows).toString().contains(title));
        DangZhengBanBWDDetialActivity detail = GwnzTesting.detail(DangZhengBanBWDDetialActivity.class, "show", "GW2018005", "5");
        Testing.waitFor(() -> detail.findViewById(R.id.btn_da_genz).isShown());
        detail.findViewById(R.id.btn_da_genz).performClick();
        GwnzActivity forward = GwnzTesting.next(detail);
        forward.findViewById(R.id.btn_upload).performClick();
        assertEquals("流转对象不能为空！", ShadowToast.getTextOfLatestToast());

        forward.findViewById(R.id.tv_gwnz_nzdx).performClick();
        ShadowActivity.IntentForResult request = shadowOf(forward).getNextStartedActivityForResult();
        SearchBenMenActivity picker = Robolectric.buildActivity(SearchBenMenActivity.class, request.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_search_bumen);
        Testing.waitFor(() -> cell(grid, "李明") >= 0);
        grid.performItemClick(null, cell(grid, "李明"), 0);
        assertEquals("李明", ((TextView) picker.findViewById(R.id.tv_search_bumen)).getText().toString());
        picker.findViewById(R.id.btn_search_ok).performClick();
        assertEquals(12, shadowOf(picker).getResultCode());
        shadowOf(forward).receiveResult(request.intent, 12, shadowOf(picker).getResultIntent());
        assertEquals("李明", ((TextView) forward.findViewById(R.id.tv_gwnz_nzdx)).getText().toString());

        ((EditText) forward.findViewById(R.id.et_gwnz_nzsm)).setText("请李主任阅示");
        ((CheckBox) forward.findViewById(R.id.cb_gwdf_dxtx)).setChecked(true);
        forward.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(forward::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        Map<String, String> step = Testing.record("gw_process", "sendContent", "请李主任阅示");
        assertEquals("GW2018005", step.get("bh"));
        assertEquals("201", step.get("recLoginid"));
        assertEquals("101", step.get("sendLoginid"));
        assertEquals("0", step.get("recState"));
        // the recipient's pending list shows the document's own title and type
        assertEquals(Testing.record("gw", "bh", "GW2018005").get("title"), step.get("title"));
        assertEquals("党政办办文单", step.get("slipDesc"));

        // the sender's own step is handled, so the reloaded pending list no longer holds the document
        assertEquals("2", Testing.record("gw_process", "id", "5").get("recState"));
        Testing.pass(600);
        Testing.waitFor(() -> !Testing.rows(pendingRows).isEmpty() && !Testing.rows(pendingRows).toString().contains(title));
        // the SMS reminder to the recipient shows in the document's SMS records
        DangZhengBanBWDDetialActivity again = GwnzTesting.detail(DangZhengBanBWDDetialActivity.class, "show", "GW2018005", "5");
        again.findViewById(R.id.iv_gwnz_dxjl).performClick();
        DxRecordListActivity sms = GwnzTesting.next(again);
        List<String> records = GwnzTesting.rows(sms.findViewById(R.id.lv_gwqp));
        assertEquals(records.toString(), 2, records.size());
        assertTrue(records.get(1), records.get(1).contains("《" + title + "》") && records.get(1).contains("张伟 ") && records.get(1).contains("李明"));
    }

    @Test
    public void pickerSearchesByNameAndReturnsTheSelection() {
        SearchBenMenActivity picker = Robolectric.buildActivity(SearchBenMenActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchBenMenActivity.class)).setup().get();
        GridView grid = picker.findViewById(R.id.gv_search_bumen);
        // common contacts come first
        Testing.waitFor(() -> cell(grid, "李明") >= 0);
        picker.findViewById(R.id.iv_search).performClick();
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) picker.findViewById(R.id.et_search_bumen)).setText("赵");
        picker.findViewById(R.id.iv_search).performClick();
        Testing.waitFor(() -> cell(grid, "赵敏") >= 0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btn_search_ok).performClick();
        @SuppressWarnings("unchecked")
        List<com.evmerel.zhhq.Gwnz.bean.ChildBuMenBean.ListBean> picked = (ArrayList<com.evmerel.zhhq.Gwnz.bean.ChildBuMenBean.ListBean>)
                shadowOf(picker).getResultIntent().getExtras().getSerializable("listChild");
        assertEquals(1, picked.size());
        assertEquals("8501", picked.get(0).getLoginid());
        assertTrue(picker.isFinishing());
    }
}
