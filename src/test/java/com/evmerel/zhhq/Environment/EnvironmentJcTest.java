package com.evmerel.zhhq.Environment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import cn.refactor.library.SmoothCheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.Platform;

import static com.evmerel.zhhq.Environment.EnvTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 环保检查登记表: its lists, quick check-in and the form in its three modes. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentJcTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    /** The company's check list as the map's form sheet opens it. */
    static EnvironmentQuickCheckInActivity companyChecks(String companyLoginid) {
        return open(EnvironmentQuickCheckInActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EnvironmentQuickCheckInActivity.class).putExtra("companyLoginid", companyLoginid));
    }

    /** Opens a stored check read-only, as its list row does. */
    EnvironmentJcInputActivity shown(String bh) {
        EnvironmentJcListActivity list = open(EnvironmentJcListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnvironmentJcListActivity.class).putExtra("checkType", "all"));
        ListView lv = waitForRows(list, R.id.lv_check_list, 3);
        for (int i = 0; i < list.jcDetailList.size(); i++) {
            if (bh.equals(list.jcDetailList.get(i).getBh())) tapRow(lv, i + 1);
        }
        Intent next = started(list, EnvironmentJcInputActivity.class);
        assertEquals("show", next.getStringExtra("type"));
        return open(EnvironmentJcInputActivity.class, next);
    }

    /** Adds a photo from the device's pictures through the grid's add cell and the album. */
    static void addPhoto(EnvironmentJcInputActivity form) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(Paths.get("stubs/platform/files/hb/jczp1.png"), new File(pictures, "jczp1.png").toPath());
        GridView grid = (GridView) form.findViewById(R.id.gv_photo);
        int cells = grid.getAdapter().getCount();
        grid.getAdapter().getView(cells - 1, null, grid).findViewById(R.id.btn_add_photo).performClick();
        tapInDialog("打开相册");
        ListView album = dialogList();
        album.performItemClick(null, 0, 0);
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(cells + 1, grid.getAdapter().getCount());
    }

    @Test
    public void allChecksListAndOneOpensReadOnlyWithItsPhoto() {
        EnvironmentMainActivity home = EnvironmentMainActivityTest.home();
        home.findViewById(R.id.tv_jcjl).performClick();
        tapInDialog("环保检查登记表");
        Intent next = started(home, EnvironmentJcListActivity.class);
        assertEquals("all", next.getStringExtra("checkType"));
        EnvironmentJcListActivity list = open(EnvironmentJcListActivity.class, next);
        ListView lv = waitForRows(list, R.id.lv_check_list, 3);
        int row = rowWith(lv, R.id.tv_jc_time, "2019/5/6");
        assertEquals("华东精密机械有限公司", rowText(lv, row, R.id.tv_company_name));
        assertEquals("张伟,李娜", rowText(lv, row, R.id.tv_jcry));
        tapRow(lv, row);
        EnvironmentJcInputActivity form = follow(list, EnvironmentJcInputActivity.class);

        assertEquals("华东精密机械有限公司", text(form, R.id.et_jcqy));
        assertEquals("2019/5/6", text(form, R.id.tv_jcrq_input));
        assertEquals("2019/5/7", text(form, R.id.tv_jcrq_low_input));
        assertEquals("日常检查", text(form, R.id.tv_jclb_input));
        assertEquals("是", text(form, R.id.tv_sfyqzg_input));
        assertEquals("2019/5/20", text(form, R.id.tv_zgqx_input));
        assertTrue(((SmoothCheckBox) form.findViewById(R.id.cb_2_fq)).isChecked());
        assertTrue(((SmoothCheckBox) form.findViewById(R.id.cb_4_bzbqqs)).isChecked());
        assertFalse(((SmoothCheckBox) form.findViewById(R.id.cb_2_scfs)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.view_total_back).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btn_upload).getVisibility());

        GridView photos = (GridView) form.findViewById(R.id.gv_photo);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_add_photo).performClick();
        Intent viewer = started(form, PhotosViewPagerActivity.class);
        assertEquals(MyApplication.mBaseUrlShort + "hb/jczp1.png", viewer.getStringArrayListExtra("currentList").get(0));
    }

    @Test
    public void quickCheckInStoresACheckForTheCompany() {
        EnvironmentQuickCheckInActivity checks = companyChecks("3");
        assertEquals("新增检查", text(checks, R.id.tv_navi_titile));
        Testing.waitFor(() -> checks.companyDetailList.size() == 1);
        Map<String, String> stored = quickCheckIn(checks, "hb_check");
        assertEquals("恒信电子科技有限公司", stored.get("checkCompany"));
        assertEquals("张伟", stored.get("checkPeople"));
        assertEquals("101", stored.get("loginid"));
        assertEquals(today(), stored.get("checkdate"));

        ShadowLooper.idleMainLooper(2800, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows(checks, R.id.lv_company_check_list, 1);
        assertEquals("恒信电子科技有限公司", rowText(lv, 1, R.id.tv_company_name));
        assertEquals(today(), rowText(lv, 1, R.id.tv_jc_time));
    }

    @Test
    public void aFullCheckWithAPhotoIsStored() throws Exception {
        EnvironmentQuickCheckInActivity checks = companyChecks("5");
        checks.findViewById(R.id.btn_add_check).performClick();
        Intent next = started(checks, EnvironmentJcInputActivity.class);
        assertEquals("add", next.getStringExtra("type"));
        EnvironmentJcInputActivity form = open(EnvironmentJcInputActivity.class, next);
        Testing.waitFor(() -> text(form, R.id.et_jcqy).equals("新城建材有限公司"));
        assertEquals("杨帆", text(form, R.id.et_hbzy));
        assertEquals("13900000025", text(form, R.id.et_lxfs));
        assertEquals(today(), text(form, R.id.tv_jcrq_input));

        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("检查人员不能为空!", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_jcry_input).performClick();
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        choose("张伟");
        choose("李娜");
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("张伟,李娜", text(form, R.id.tv_jcry_input));
        form.findViewById(R.id.tv_jclb_input).performClick();
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        choose("专项检查");
        form.findViewById(R.id.tv_dj_input).performClick();
        choose("黄");
        assertEquals("黄", text(form, R.id.tv_dj_input));
        form.findViewById(R.id.cb_2_fq).performClick();
        form.findViewById(R.id.cb_2_fq_fc).performClick();
        type(form, R.id.et_jcqk, "破碎车间粉尘外逸");

        addPhoto(form);

        form.findViewById(R.id.btn_upload).performClick();
        Map<String, String> stored = waitForRecord(platform.table("hb_check"), "content", "破碎车间粉尘外逸");
        assertEquals("新城建材有限公司", stored.get("checkCompany"));
        assertEquals("5", stored.get("companyLoginid"));
        assertEquals("张伟,李娜", stored.get("checkPeople"));
        assertEquals("专项检查", stored.get("checkkind"));
        assertEquals("黄", stored.get("level"));
        assertEquals("废气", stored.get("cwqk"));
        assertEquals("粉尘", stored.get("fq"));
        assertEquals("1", stored.get("iszg"));
        assertEquals(today(), stored.get("checkdate"));
        assertTrue(stored.get("filesPath"), stored.get("filesPath").startsWith("upload/"));
        waitForDialogText("事项提交成功!");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSubmitRetriedAfterAFailedUploadSendsEachPhotoOnce() throws Exception {
        EnvironmentJcInputActivity form = open(EnvironmentJcInputActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EnvironmentJcInputActivity.class).putExtra("type", "add").putExtra("companyLoginid", "4"));
        Testing.waitFor(() -> text(form, R.id.et_jcqy).equals("绿源化工有限公司"));
        type(form, R.id.tv_jcry_input, "张伟");
        type(form, R.id.et_jcqk, "危废仓库门锁损坏");
        addPhoto(form);

        String base = MyApplication.mBaseUrl;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            MyApplication.mBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/webservice/";
        }
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("你的网络有问题,请稍后重试!");
        MyApplication.mBaseUrl = base;
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        form.findViewById(R.id.btn_upload).performClick();
        Map<String, String> stored = waitForRecord(platform.table("hb_check"), "content", "危废仓库门锁损坏");
        assertEquals(1, stored.get("filesPath").split("\\|").length);
        assertEquals(1, stored.get("filesName").split("\\|").length);
    }

    @Test
    public void anInspectorEditsHisCheckAndItsCheckDateStays() {
        EnvironmentJcInputActivity form = shown("1");
        Toolbar toolbar = (Toolbar) form.findViewById(R.id.tb_navigation);
        toolbar.getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("是否对本巡查表进行编辑?", dialogMessage());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.view_total_back).getVisibility());
        type(form, R.id.et_jcqk, "喷涂车间废气收集已完善");
        form.findViewById(R.id.btn_upload).performClick();

        Map<String, String> stored = waitForRecord(platform.table("hb_check"), "content", "喷涂车间废气收集已完善");
        assertEquals("1", stored.get("bh"));
        assertEquals("2019/5/6", stored.get("checkdate"));
        assertEquals("2019/5/7", stored.get("jcdate"));
        assertEquals("现场照片1.png", stored.get("filesName"));
        assertEquals("hb/jczp1.png", stored.get("filesPath"));
    }

    @Test
    public void someoneElsesCheckCannotBeEdited() {
        EnvironmentJcInputActivity form = shown("2");
        Toolbar toolbar = (Toolbar) form.findViewById(R.id.tb_navigation);
        toolbar.getMenu().performIdentifierAction(R.id.item_edit, 0);
        assertEquals("非本人参与的巡查表,无法进行修改!", dialogMessage());
        assertEquals(View.GONE, form.findViewById(R.id.btn_upload).getVisibility());
    }
}
