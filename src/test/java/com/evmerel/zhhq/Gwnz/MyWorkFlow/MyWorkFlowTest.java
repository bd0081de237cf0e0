package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.ButtonDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.DbdDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.KsrmzfDbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzFjListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.GwnzSpListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PsActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PtwjDetailActiviy;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static com.evmerel.zhhq.Gwnz.Screens.*;
import static com.evmerel.zhhq.Testing.awaitRows;
import static com.evmerel.zhhq.Testing.count;
import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.freshFileProvider;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.pass;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The document workflow: hub, my and joined documents, search, approval queue, acting, details. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkFlowTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    private static ListView list(Activity a, int id) {
        View v = a.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The intent a list builds for one of the user's check rows. */
    private static Intent detail(Class<? extends Activity> cls, String keyinuser, String fromType) {
        Map<String, String> row = record("gw_check", "JSON_keyinuser", keyinuser);
        GwspDetailBean bean = new Gson().fromJson(new Gson().toJson(row), GwspDetailBean.class);
        return new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("GwspDetailBean", bean).putExtra("fromType", fromType).putExtra("kind", bean.getJSON_slipdesc());
    }

    @Test
    public void hubShowsHowManyDocumentsWaitAndOpensTheQueue() {
        Testing.loginAs("leader");
        MyWorkFlowMainActivity hub = open(MyWorkFlowMainActivity.class, new Intent());
        TextView badge = hub.findViewById(R.id.tv_gwqp_count);
        Testing.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(count("gw_check", "waituser", "201")), badge.getText().toString());

        hub.findViewById(R.id.layout_gwqp).performClick();
        follow(hub, GwqpListActivity.class);
    }

    @Test
    public void documentsIStartedAreListedAndOpen() {
        Testing.loginAs("staff");
        WfqdgwListActivity a = open(WfqdgwListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WfqdgwListActivity.class).putExtra("eventid", "0"));
        pass(500);
        List<String> rows = awaitRows(list(a, R.id.lv_emergency_response));
        assertEquals(3, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("关于推进垃圾分类工作的督查") && rows.get(0).contains("发起人: 张伟")
                && rows.get(0).contains("当前处理人:李明"));

        ListView tapped = list(a, R.id.lv_emergency_response);
        tapRow(tapped, tapped.getHeaderViewsCount());
        KsrmzfDbdDetailActivity d = follow(a, KsrmzfDbdDetailActivity.class);
        Testing.waitFor(() -> shown(d, R.id.tv_bh).equals("ZFDBD2024003"));
        assertEquals("县政府办公室\n督查室", shown(d, R.id.tv_lwdw));
        assertEquals(View.GONE, d.findViewById(R.id.layout_handle_btn).getVisibility());
    }

    @Test
    public void aSubFlowListHidesSearchAndShowsTheChildFlows() {
        Testing.loginAs("leader");
        WfqdgwListActivity a = open(WfqdgwListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WfqdgwListActivity.class).putExtra("eventid", "1"));
        assertEquals("子流程列表", shown(a, R.id.tv_navi_titile));
        assertEquals(View.GONE, a.findViewById(R.id.tv_search).getVisibility());
        pass(500);
        List<String> rows = awaitRows(list(a, R.id.lv_emergency_response));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("现场核查"));
    }

    @Test
    public void documentsITookPartInAreListedAndOpenReadOnly() {
        Testing.loginAs("leader");
        WcydgwListActivity a = open(WcydgwListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WcydgwListActivity.class).putExtra("eventid", "0"));
        pass(500);
        ListView lv = list(a, R.id.lv_emergency_response);
        List<String> rows = awaitRows(lv);
        assertEquals(count("gw_check", "JSON_actcheckuser", "201"), rows.size());
        int swbjbd = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains("关于核查企业排污情况的交办")) swbjbd = i;
        tapRow(lv, lv.getHeaderViewsCount() + swbjbd);
        Intent intent = shadowOf(a).peekNextStartedActivity();
        assertEquals("show", intent.getStringExtra("fromType"));
        SwbjbdDetailActivity d = follow(a, SwbjbdDetailActivity.class);
        Testing.waitFor(() -> shown(d, R.id.tv_jyms).contains("请核查辖区重点排污企业"));
        assertEquals("市委办公室", shown(d, R.id.tv_lwdw));
        assertEquals(0, ((LinearLayout) d.findViewById(R.id.layout_handle_btn)).getChildCount());
    }

    @Test
    public void searchingMyDocumentsByTitleListsTheMatches() {
        Testing.loginAs("staff");
        WfqdgwListActivity list = open(WfqdgwListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WfqdgwListActivity.class).putExtra("eventid", "0"));
        list.findViewById(R.id.tv_search).performClick();
        GwSearchActivity search = follow(list, GwSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_bt)).setText("河道");
        search.findViewById(R.id.btn_search).performClick();
        WfqdgwListActivity_search result = follow(search, WfqdgwListActivity_search.class);
        pass(500);
        List<String> rows = awaitRows(list(result, R.id.lv_emergency_response));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("关于落实河道保洁长效管理的督办"));
    }

    @Test
    public void searchingJoinedDocumentsByCategoryListsTheMatches() {
        Testing.loginAs("admin");
        WcydgwListActivity list = open(WcydgwListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WcydgwListActivity.class).putExtra("eventid", "0"));
        list.findViewById(R.id.tv_search).performClick();
        GwSearchActivity search = follow(list, GwSearchActivity.class);
        android.widget.Spinner kinds = search.findViewById(R.id.sp_search_djlb);
        kinds.setSelection(8); // 上级电话通知单 (index 0 is 请选择)
        pass(100);
        search.findViewById(R.id.btn_search).performClick();
        WcydgwListActivity_search result = follow(search, WcydgwListActivity_search.class);
        pass(500);
        List<String> rows = awaitRows(list(result, R.id.lv_emergency_response));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("关于参加全市环保工作会议的电话通知"));
    }

    @Test
    public void actingOnAWaitingDocumentRecordsTheRemarkAndLeavesTheQueue() {
        Testing.loginAs("leader");
        GwqpListActivity queue = open(GwqpListActivity.class, new Intent());
        ListView lv = list(queue, R.id.lv_gwqp);
        List<String> rows = awaitRows(lv);
        int dbd = -1;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains("关于落实河道保洁长效管理的督办")) dbd = i;
        tapRow(lv, lv.getHeaderViewsCount() + dbd);
        DbdDetailActivity d = follow(queue, DbdDetailActivity.class);
        LinearLayout buttons = d.findViewById(R.id.layout_handle_btn);
        // the buttons and the assignment remarks come from separate replies
        Testing.waitFor(() -> buttons.getChildCount() == 2 && shown(d, R.id.tv_jbyj).contains("交办人: 张伟"));
        Button ps = (Button) buttons.getChildAt(0);
        assertEquals("批示", ps.getText().toString());
        ps.performClick();

        PsActivity remarks = follow(d, PsActivity.class);
        assertEquals("批示", shown(remarks, R.id.tv_navi_titile));
        ((EditText) remarks.findViewById(R.id.et_ldps)).setText("同意，请按期落实。");
        remarks.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> dialogText().contains("提交成功!"));
        Map<String, String> check = record("gw_check", "JSON_keyinuser", "K0001-2");
        assertEquals("同意，请按期落实。", check.get("JSON_checkmark"));
        assertEquals("批示", check.get("caption"));
        assertEquals("李明", check.get("JSON_username"));

        pass(3000);   // the screen then announces the approval and closes; the queue reloads
        assertTrue(remarks.isFinishing());
        assertTrue(d.isFinishing());
        pass(800);
        Testing.waitFor(() -> rows(lv).size() == count("gw_check", "waituser", "201"));
        for (String row : rows(lv)) assertFalse(row.contains("关于落实河道保洁长效管理的督办"));

        // the flow names the next node and its handler: the unit now finds the document waiting there
        Testing.loginAs("unit");
        GwqpListActivity unitQueue = open(GwqpListActivity.class, new Intent());
        List<String> waiting = awaitRows(list(unitQueue, R.id.lv_gwqp));
        assertTrue(waiting.toString(), waiting.get(indexOf(waiting, "关于落实河道保洁长效管理的督办")).contains("状态: 办理中"));
    }

    @Test
    public void aStepWithMoreActionsThanColoursShowsEveryAction() {
        Testing.loginAs("leader");
        List<Map<String, String>> buttons = Testing.platform().table("gw_button");
        Map<String, String> ps = record(buttons, "JSON_linkname", "批示");
        for (String action : new String[]{"退回", "转办", "阅知", "存档"}) {
            Map<String, String> more = new java.util.HashMap<>(ps);
            more.put("JSON_linkname", action);
            more.put("JSON_description", action);
            buttons.add(more);
        }
        DbdDetailActivity d = open(DbdDetailActivity.class, detail(DbdDetailActivity.class, "K0001-2", "add"));
        LinearLayout row = d.findViewById(R.id.layout_handle_btn);
        Testing.waitFor(() -> row.getChildCount() == 6);
        assertEquals("存档", ((Button) row.getChildAt(5)).getText().toString());
    }

    private static int indexOf(List<String> rows, String text) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        throw new AssertionError("no row holds " + text + ": " + rows);
    }

    @Test
    public void theUnitOpensItsWaitingDocumentsAndActingOnTheLastNodeFinishesTheFlowItTookPartIn() {
        Testing.loginAs("unit");
        GwqpListActivity queue = open(GwqpListActivity.class, new Intent());
        ListView lv = list(queue, R.id.lv_gwqp);
        List<String> rows = awaitRows(lv);
        tapRow(lv, lv.getHeaderViewsCount() + indexOf(rows, "关于开展节前安全大检查的通知"));
        PtwjDetailActiviy notice = follow(queue, PtwjDetailActiviy.class);
        LinearLayout noticeButtons = notice.findViewById(R.id.layout_handle_btn);
        Testing.waitFor(() -> shown(notice, R.id.tv_bh).equals("PWJ2024031") && noticeButtons.getChildCount() == 1);
        assertEquals("区安委办", shown(notice, R.id.tv_lwdw));
        assertEquals("签收", ((Button) noticeButtons.getChildAt(0)).getText().toString());

        tapRow(lv, lv.getHeaderViewsCount() + indexOf(rows, "关于督办老旧小区改造进度的通知"));
        DbdDetailActivity d = follow(queue, DbdDetailActivity.class);
        LinearLayout buttons = d.findViewById(R.id.layout_handle_btn);
        Testing.waitFor(() -> shown(d, R.id.tv_bh).equals("DBD2024017") && buttons.getChildCount() == 2);
        assertEquals("区住建局", shown(d, R.id.tv_lwdw));
        Button end = (Button) buttons.getChildAt(1);
        assertEquals("结束", end.getText().toString());
        end.performClick();
        PsActivity remarks = follow(d, PsActivity.class);
        ((EditText) remarks.findViewById(R.id.et_ldps)).setText("改造进度已报送。");
        remarks.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> dialogText().contains("提交成功!"));
        // 单位办理 is the flow's last node: it reads as finished and nobody waits for it any more
        Map<String, String> flow = record("gw_flow", "guidid", "F9102");
        assertEquals("已办结", flow.get("stepcode"));
        assertEquals("", flow.get("needcheck"));
        assertEquals(0, count("gw_check", r -> "F9102".equals(r.get("JSON_flowid")) && !r.get("waituser").isEmpty()));

        // the unit has taken part in it: its 我参与的公文 lists it, started by 李明, in the flow's state
        MyWorkFlowMainActivity hub = open(MyWorkFlowMainActivity.class, new Intent());
        hub.findViewById(R.id.layout_wcydgw).performClick();
        WcydgwListActivity joined = follow(hub, WcydgwListActivity.class);
        pass(500);
        List<String> mine = awaitRows(list(joined, R.id.lv_emergency_response));
        String row = mine.get(indexOf(mine, "关于督办老旧小区改造进度的通知"));
        assertTrue(row, row.contains("状态: 已办结") && row.contains("发起人: 李明"));
    }

    @Test
    public void whenTheServerRefusesTheActionTheRemarksScreenStays() {
        Testing.loginAs("leader");
        GwspDetailBean unknown = new Gson().fromJson(new Gson().toJson(record("gw_check", "JSON_keyinuser", "K0001-1")),
                GwspDetailBean.class);
        unknown.setJSON_keyinuser("K-none");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsActivity.class)
                .putExtra("checkId", "1")
                .putExtra("GwspDetailBean", unknown)
                .putExtra("ButtonDetailBean", new Gson().fromJson("{\"JSON_linkname\":\"批示\"}", ButtonDetailBean.class))
                .putExtra("dbdDetailBean", new DbdDetailBean());
        PsActivity remarks = open(PsActivity.class, intent);
        remarks.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> dialogText().contains("提交失败!"));
        pass(3000);
        assertFalse(remarks.isFinishing());
    }

    @Test
    public void eachKindOfDocumentShowsItsDetail() {
        Testing.loginAs("admin");
        Object[][] kinds = {
                {DbdDetailActivity.class, "K0001-1", R.id.tv_bh, "DBD2024031"},
                {BwdDetailActivity.class, "K0002-2", R.id.tv_lwh, "安委〔2024〕5号"},
                {PtwjDetailActiviy.class, "K0003-2", R.id.tv_navi_titile, "普通文件"},
                {XfwtDetailActivity.class, "K0004-2", R.id.tv_xfzxm, "赵敏"},
                {DhtzdDetailActivity.class, "K0005-1", R.id.tv_jbsx, "3月20日上午9点在市政府会议中心召开全市环保工作会议。\n请分管领导参加。"},
                {XjcljbdDetailActivity.class, "K0006-1", R.id.tv_lxdz, "花园路18号"},
                {KsrmzfDbdDetailActivity.class, "K0007-1", R.id.tv_jbsx, "推进垃圾分类，完善收运体系。"},
                {SwbjbdDetailActivity.class, "K0008-2", R.id.tv_lwdw, "市委办公室"},
        };
        for (Object[] k : kinds) {
            @SuppressWarnings("unchecked")
            Activity d = open((Class<Activity>) k[0], detail((Class<Activity>) k[0], (String) k[1], "show"));
            Testing.waitFor(() -> shown(d, (Integer) k[2]).trim().equals(k[3]));
        }
        // the marks of each caption land in their places
        Activity bwd = open(BwdDetailActivity.class, detail(BwdDetailActivity.class, "K0002-2", "show"));
        Testing.waitFor(() -> shown(bwd, R.id.tv_jbyj).contains("信息科已汇总"));
        Activity jbd = open(XjcljbdDetailActivity.class, detail(XjcljbdDetailActivity.class, "K0006-1", "show"));
        Testing.waitFor(() -> shown(jbd, R.id.tv_ldzs).contains("批示领导: 李明"));
    }

    @Test
    public void aDetailScreenKeepsItsDocumentWhenRecreated() {
        Testing.loginAs("admin");
        ActivityController<XfwtDetailActivity> c = Robolectric.buildActivity(XfwtDetailActivity.class,
                detail(XfwtDetailActivity.class, "K0004-2", "show")).setup();
        Testing.waitFor(() -> shown(c.get(), R.id.tv_xfzxm).equals("赵敏"));
        c.recreate();
        Testing.waitFor(() -> shown(c.get(), R.id.tv_xfzxm).equals("赵敏"));
    }

    @Test
    public void approvalHistoryListsEveryStepWithItsRemark() {
        Testing.loginAs("admin");
        BwdDetailActivity d = open(BwdDetailActivity.class, detail(BwdDetailActivity.class, "K0002-2", "show"));
        d.findViewById(R.id.btn_sp).performClick();
        GwnzSpListActivity history = follow(d, GwnzSpListActivity.class);
        List<String> rows = awaitRows(list(history, R.id.lv_gwqp));
        assertEquals(3, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("批示意见: 信息科已汇总，报送材料见附件。"));
        assertTrue(rows.get(2), rows.get(2).contains("下一阶段办理人: 李明[待李明处理]"));
    }

    @Test
    public void attachmentsOpenAsPictureOrDownload() throws Exception {
        freshFileProvider();
        Testing.loginAs("admin");
        DbdDetailActivity d = open(DbdDetailActivity.class, detail(DbdDetailActivity.class, "K0001-1", "show"));
        d.findViewById(R.id.btn_fj).performClick();
        GwnzFjListActivity files = follow(d, GwnzFjListActivity.class);
        ListView lv = list(files, R.id.lv_gwqp);
        assertEquals("[河道保洁督办要求.txt\n, 河道现场照片.png\n]", awaitRows(lv).toString());

        lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_fj).performClick();
        Intent picture = shadowOf(files).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(MyApplication.mBaseUrlShort + "upload/oa/hdxc.png", picture.getStringExtra("strUrl"));

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_fj).performClick();
        Intent viewer = awaitStarted(files);
        assertEquals("cn.wps.moffice_eng", viewer.getComponent().getPackageName());
        File saved = new File(Environment.getExternalStorageDirectory(), "zhhqFileDownload/河道保洁督办要求.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("各社区每日巡查河道一次"));
    }
}
