package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmerel.zhhq.Gwnz.WorkingDiary.Bean.WorkingDiaryBean;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Working diaries: my and my unit's lists, the leader hub and its lists, writing, viewing and editing. */
@RunWith(RobolectricTestRunner.class)
public class WorkingDiaryTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent input(String type, String bh) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkingDiaryInputActivity.class).putExtra("type", type);
        if (bh != null) {
            Map<String, String> diary = record("job_log", "bh", bh);
            intent.putExtra("workingDiaryBean", new Gson().fromJson(new Gson().toJson(diary), WorkingDiaryBean.class));
        }
        return intent;
    }

    private static void tapButton(View root, String label) {
        if (root instanceof Button && ((Button) root).getText().toString().equals(label)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) tapButton(((ViewGroup) root).getChildAt(i), label);
        }
    }

    @Test
    public void myDiariesAreListedAndOpen() {
        Testing.loginAs("staff");
        WorkingDiaryInputListActivity a = open(WorkingDiaryInputListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkingDiaryInputListActivity.class).putExtra("range", "mine"));
        assertEquals("我的日志", shown(a, R.id.tv_navi_titile));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_float_add).getVisibility());
        pass(500);
        List<String> rows = awaitRows(list(a, R.id.lv_diary_list));
        assertEquals(count("job_log", "loginid", "101"), rows.size());
        String newest = rows.stream().filter(r -> r.contains("2024-03-20")).findFirst().get();
        assertTrue(newest, newest.contains("张伟 的 2024-03-20,星期三 工作日志") && newest.contains("填写人:")
                && newest.contains("2024/03/20\n"));

        ListView tapped = list(a, R.id.lv_diary_list);
        tapRow(tapped, tapped.getHeaderViewsCount() + rows.indexOf(rows.stream().filter(r -> r.contains("2024-03-18")).findFirst().get()));
        WorkingDiaryInputActivity show = follow(a, WorkingDiaryInputActivity.class);
        assertEquals("巡查辖区河道3条，记录垃圾漂浮点2处。\n已通知保洁公司清理。", shown(show, R.id.et_content));
        assertEquals(View.GONE, show.findViewById(R.id.btn_upload).getVisibility());
    }

    @Test
    public void aUnitSeesItsStaffsDiariesAndCannotWrite() {
        Testing.loginAs("unit");
        WorkingDiaryInputListActivity a = open(WorkingDiaryInputListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkingDiaryInputListActivity.class).putExtra("range", "depart"));
        assertEquals("单位员工日志", shown(a, R.id.tv_navi_titile));
        assertEquals(View.GONE, a.findViewById(R.id.btn_float_add).getVisibility());
        pass(500);
        List<String> rows = awaitRows(list(a, R.id.lv_diary_list));
        assertEquals(count("job_log", "departLoginid", "11"), rows.size());
        assertTrue(rows.get(0).contains("李明"));
    }

    @Test
    public void theUnitsDiaryListKeepsItsRangeWhenRecreated() {
        Testing.loginAs("unit");
        ActivityController<WorkingDiaryInputListActivity> c = Robolectric.buildActivity(WorkingDiaryInputListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkingDiaryInputListActivity.class).putExtra("range", "depart")).setup();
        c.recreate();
        assertEquals("单位员工日志", shown(c.get(), R.id.tv_navi_titile));
        pass(500);
        assertEquals(count("job_log", "departLoginid", "11"), awaitRows(list(c.get(), R.id.lv_diary_list)).size());
    }

    @Test
    public void theLeaderHubOffersTheTilesOfTheLeadersRole() {
        Testing.loginAs("leader");
        WorkingDiaryLdMainNewActivity hub = open(WorkingDiaryLdMainNewActivity.class, new Intent());
        assertEquals("科室负责人日志", shown(hub, R.id.tv_diary_00));
        assertEquals("本单位日志", shown(hub, R.id.tv_diary_01));
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.layout_diary_02).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.layout_line_2).getVisibility());

        hub.findViewById(R.id.layout_diary_00).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(WorkingDiaryListNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20", intent.getStringExtra("role"));
        assertEquals("党政办", intent.getStringExtra("ssdepartdlTxt"));
        assertEquals("other", intent.getStringExtra("range"));
    }

    @Test
    public void aLeaderTileListsTheDiariesItFilters() {
        Testing.loginAs("admin");
        WorkingDiaryLdMainNewActivity hub = open(WorkingDiaryLdMainNewActivity.class, new Intent());
        assertEquals("副科级以上干部日志", shown(hub, R.id.tv_diary_01));
        hub.findViewById(R.id.layout_diary_01).performClick();
        WorkingDiaryListNewActivity a = follow(hub, WorkingDiaryListNewActivity.class);
        assertEquals("日志查看", shown(a, R.id.tv_navi_titile));
        pass(500);
        List<String> rows = awaitRows(list(a, R.id.lv_emergency_announcement));
        assertEquals(count("job_log", "role", "70"), rows.size());
        assertTrue(rows.get(0).contains("吴磊"));
        ListView tapped = list(a, R.id.lv_emergency_announcement);
        tapRow(tapped, tapped.getHeaderViewsCount());
        WorkingDiaryInputActivity show = follow(a, WorkingDiaryInputActivity.class);
        assertEquals("审核环保专项资金使用计划。", shown(show, R.id.et_content));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs: the picture thread decodes the photo for real
    public void writingADiaryWithAPhotoStoresBoth() throws Exception {
        freshFileProvider();
        Testing.loginAs("staff");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkingDiaryInputActivity a = open(WorkingDiaryInputActivity.class, input("add", null));
        String title = shown(a, R.id.et_title);
        assertTrue(title, title.startsWith("张伟 的 ") && title.endsWith(" 工作日志"));
        ((EditText) a.findViewById(R.id.et_content)).setText("走访企业3家，\n整理台账。");

        GridView photos = a.findViewById(R.id.gv_photo);
        Intent camera = openCamera(a);
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment());
        Files.copy(Paths.get("stubs/platform/files/upload/oa/hdxc.png"), shot.toPath());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, photos.getAdapter().getCount());

        a.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> dialogText().contains("日志提交成功!"));
        Map<String, String> diary = record("job_log", "info", "走访企业3家，&lt;br&gt;整理台账。");
        assertNotNull(diary);
        assertEquals(title, diary.get("title"));
        assertEquals("10", diary.get("role"));
        assertEquals("安全环保局", diary.get("ssdepartdlTxt"));
        assertTrue(diary.get("filesPath"), diary.get("filesPath").startsWith("upload/"));
        pass(3000);
        assertTrue(a.isFinishing());
        WorkingDiaryInputActivity reopened = open(WorkingDiaryInputActivity.class, input("show", diary.get("bh")));
        Testing.waitFor(() -> ((GridView) reopened.findViewById(R.id.gv_photo)).getAdapter().getCount() == 2);
        assertEquals("走访企业3家，\n整理台账。", shown(reopened, R.id.et_content));

        // 张伟's chief (陈静, role 20) finds it in 本科室日志
        Testing.loginAs("chenjing");
        WorkingDiaryLdMainNewActivity hub = open(WorkingDiaryLdMainNewActivity.class, new Intent());
        assertEquals("本科室日志", shown(hub, R.id.tv_diary_00));
        hub.findViewById(R.id.layout_diary_00).performClick();
        WorkingDiaryListNewActivity chiefs = follow(hub, WorkingDiaryListNewActivity.class);
        pass(500);
        assertTrue(awaitRows(list(chiefs, R.id.lv_emergency_announcement)).get(0).contains(title));
    }

    private static Intent openCamera(WorkingDiaryInputActivity a) {
        GridView photos = a.findViewById(R.id.gv_photo);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_add_photo).performClick();
        tapButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoThatCannotBeReadStopsTheUploadWithAMessage() throws Exception {
        freshFileProvider();
        Testing.loginAs("staff");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        WorkingDiaryInputActivity a = open(WorkingDiaryInputActivity.class, input("add", null));
        ((EditText) a.findViewById(R.id.et_content)).setText("走访企业3家。");
        Intent camera = openCamera(a);
        // the camera answers with its output address and leaves the file empty
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(Environment.getExternalStorageDirectory(), out.getLastPathSegment()).createNewFile());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(out));
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_photo)).getAdapter().getCount());
        int before = Testing.platform().table("job_log").size();

        a.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> "文件不存在，请修改文件路径".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("", dialogText());
        assertEquals(before, Testing.platform().table("job_log").size());
    }

    @Test
    public void anEmptyDiaryIsNotSent() {
        Testing.loginAs("staff");
        WorkingDiaryInputActivity a = open(WorkingDiaryInputActivity.class, input("add", null));
        int before = Testing.platform().table("job_log").size();
        a.findViewById(R.id.btn_upload).performClick();
        assertEquals("内容不能为空!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_title)).setText("");
        ((EditText) a.findViewById(R.id.et_content)).setText("内容");
        a.findViewById(R.id.btn_upload).performClick();
        assertEquals("标题不能为空!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, Testing.platform().table("job_log").size());
    }

    @Test
    public void myOwnDiaryCanBeEdited() {
        Testing.loginAs("staff");
        WorkingDiaryInputActivity a = open(WorkingDiaryInputActivity.class, input("show", "D002"));
        Toolbar toolbar = a.findViewById(R.id.tb_navigation);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_total_back).getVisibility());
        toolbar.getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertTrue(dialogText().contains("是否对该日志进行编辑?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pass(0);
        assertEquals(View.GONE, a.findViewById(R.id.view_total_back).getVisibility());
        ((EditText) a.findViewById(R.id.et_content)).setText("参加环境整治推进会，整理并分发会议纪要。");
        a.findViewById(R.id.btn_upload).performClick();
        Testing.waitFor(() -> dialogText().contains("日志提交成功!"));
        Map<String, String> diary = record("job_log", "bh", "D002");
        assertEquals("参加环境整治推进会，整理并分发会议纪要。", diary.get("info"));
        assertEquals("2024/03/19 0:00:00", diary.get("jobDate"));
    }

    @Test
    public void someoneElsesDiaryCannotBeEdited() {
        Testing.loginAs("leader");
        WorkingDiaryInputActivity a = open(WorkingDiaryInputActivity.class, input("show", "D003"));
        ((Toolbar) a.findViewById(R.id.tb_navigation)).getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertTrue(dialogText().contains("非本人日志,无法进行修改!"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_total_back).getVisibility());
        assertFalse(a.findViewById(R.id.btn_upload).getVisibility() == View.VISIBLE);
    }
}
