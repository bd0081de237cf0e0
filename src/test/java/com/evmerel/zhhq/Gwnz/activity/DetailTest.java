package com.evmerel.zhhq.Gwnz.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.Gwnz.bean.GwnzDaiQianShouBean;
import com.evmerel.zhhq.Gwnz.utils.LookDetialUtils;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11-J13: a document's detail, opened from the pending list, and its read and defer actions. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("staff");
    }

    @Test
    public void rowOpensTheDetailOfItsTypeWithFieldsFilesAndActions() {
        GwnzDaChuLiActivity pending = Robolectric.buildActivity(GwnzDaChuLiActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) pending.findViewById(R.id.lv_emergency_response)).getRefreshableView();
        List<String> rows = GwnzTesting.rows(lv);
        int row = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains("河长制")) row = i;
        assertTrue(rows.toString(), row >= 0);
        lv.performItemClick(null, row + lv.getHeaderViewsCount(), 0);
        ShiWeiBanJBDetialActivity detail = GwnzTesting.next(pending);
        TextView bh = detail.findViewById(R.id.tv_kzbx_bh);
        Testing.waitFor(() -> bh.getText().toString().equals("〔2018〕7号"));
        assertEquals("中共昆山市委", ((TextView) detail.findViewById(R.id.tv_kzbx_lxr)).getText().toString());
        assertEquals("常规", ((TextView) detail.findViewById(R.id.tv_kzbx_jjcd)).getText().toString());
        ListView files = detail.findViewById(R.id.lv_gwqd);
        Testing.waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        Testing.waitFor(() -> detail.findViewById(R.id.lin_dan_wei_da).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.lin_pishi).getVisibility());
    }

    @Test
    public void markAsReadSetsTheStepRead() {
        KunWeiBanXinDetialActivity detail = GwnzTesting.detail(KunWeiBanXinDetialActivity.class, "show", "GW2018002", "2");
        Testing.waitFor(() -> detail.findViewById(R.id.btn_da_yiyue).isShown());
        detail.findViewById(R.id.btn_da_yiyue).performClick();
        Testing.pressDialog(DialogInterface.BUTTON_POSITIVE);
        Map<String, String> step = Testing.record("gw_process", "id", "2");
        Testing.waitFor(() -> "1".equals(step.get("recState")));
        Testing.waitFor(detail::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(step.get("readDateTime").length() > 0);
    }

    @Test
    public void deferMovesTheStepToDeferred() {
        KunZhenBanDCDetialActivity detail = GwnzTesting.detail(KunZhenBanDCDetialActivity.class, "show", "GW2018003", "3");
        Testing.waitFor(() -> detail.findViewById(R.id.btn_da_zanhuan).isShown());
        detail.findViewById(R.id.btn_da_zanhuan).performClick();
        Testing.pressDialog(DialogInterface.BUTTON_POSITIVE);
        Map<String, String> step = Testing.record("gw_process", "id", "3");
        Testing.waitFor(() -> "1".equals(step.get("ifzh")));
        Testing.waitFor(detail::isFinishing);
        assertEquals("0", step.get("recState"));
    }

    /** Every document type opens its own screen, which shows the document's number. */
    @Test
    public void eachTypeOpensItsScreen() {
        List<Map<String, String>> docs = Testing.platform().table("gw");
        for (Map<String, String> doc : docs) {
            Activity host = Robolectric.buildActivity(GwnzDaChuLiActivity.class).setup().get();
            GwnzDaiQianShouBean.ListBean bean = new GwnzDaiQianShouBean.ListBean();
            bean.setSlipDesc(doc.get("slipDesc"));
            bean.setBh(doc.get("bh"));
            bean.setProcessID("");
            LookDetialUtils.setJump(host, bean, "");
            Activity detail = GwnzTesting.next(host);
            View root = detail.getWindow().getDecorView();
            Testing.waitFor(() -> Testing.text(root).contains(doc.get("slipNo")));
            detail.finish();
            host.finish();
        }
    }

    /** Fields show values of their own kind: a number with one 号, a sex, a standing, a person, a number. */
    @Test
    public void fieldsShowValuesOfTheirKind() {
        TextView number = GwnzTesting.detail(DangZhengBanDBDetialActivity.class, "show", "GW2018004", "4").findViewById(R.id.tv_kzbx_bh);
        Testing.waitFor(() -> number.getText().toString().endsWith("号"));
        assertFalse(number.getText().toString(), number.getText().toString().endsWith("号号"));
        Activity petition = GwnzTesting.detail(XinFangWenTiCLDJBDetialActivity.class, "show", "GW2018008", "8");
        Testing.waitFor(() -> Testing.text(petition, R.id.tv_kzbx_xb).matches("男|女"));
        assertEquals("居民", Testing.text(petition, R.id.tv_kzbx_sf));
        Activity call = GwnzTesting.detail(ShangJiDianHuaTZDDetialActivity.class, "show", "GW2018014", "14");
        Testing.waitFor(() -> !Testing.text(call, R.id.tv_kzbx_jtr).isEmpty());
        assertFalse(Testing.text(call, R.id.tv_kzbx_jtr).matches(".*\\d.*"));
        Activity office = GwnzTesting.detail(DangZhengBanBWDDetialActivity.class, "show", "GW2018005", "5");
        Testing.waitFor(() -> Testing.text(office, R.id.tv_kzbx_xdhfrq).equals("〔2018〕5"));
    }

    /** A phone notice taken at ten o'clock shows its whole time; only a midnight time is left out. */
    @Test
    public void phoneNoticeShowsItsTimeWhole() {
        Testing.record("gw", "bh", "GW2018014").put("lwrq", "2018/5/14 10:00:00");
        Activity call = GwnzTesting.detail(ShangJiDianHuaTZDDetialActivity.class, "show", "GW2018014", "14");
        Testing.waitFor(() -> !Testing.text(call, R.id.tv_kzbx_ldsj).isEmpty());
        assertEquals("2018/5/14 10:00:00", Testing.text(call, R.id.tv_kzbx_ldsj));
    }

    /** The document's own instruction comes first, then each leader's instruction with name and time. */
    @Test
    public void leaderInstructionsFollowTheDocumentsOwn() {
        PuTongWenJianDetialActivity detail = GwnzTesting.detail(PuTongWenJianDetialActivity.class, "", "GW2018009", "");
        TextView ps = detail.findViewById(R.id.tv_kzbx_lingdpishi);
        Testing.waitFor(() -> ps.getText().toString().contains("李明：同意，请党政办抓紧落实。"));
        assertTrue(ps.getText().toString().startsWith("请抓紧办理，按时反馈。\n"));
        assertTrue(ps.getText().toString(), !ps.getText().toString().contains("已转相关科室办理")); // a unit's reply
        // nothing to act on from a read-only list
        assertEquals(View.GONE, detail.findViewById(R.id.lin_dan_wei_da).getVisibility());
    }
}
