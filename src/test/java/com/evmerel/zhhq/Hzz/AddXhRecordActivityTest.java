package com.evmerel.zhhq.Hzz;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.MapActivity;
import com.evmerel.zhhq.Hzz.LdHandle.HzzChooseDepartActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Testing.choose;
import static com.evmerel.zhhq.Testing.dialogView;
import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.started;
import static com.evmerel.zhhq.Testing.text;
import static com.evmerel.zhhq.Testing.type;
import static com.evmerel.zhhq.Testing.waitForDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddXhRecordActivityTest {

    @Before
    public void setUp() {
        Testing.platform();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Opens the report form from the home screen's 问题上报 tile. */
    private static ActivityController<AddXhRecordActivity> reportForm() {
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        home.findViewById(R.id.layout_xzxh).performClick();
        return Robolectric.buildActivity(AddXhRecordActivity.class, started(home, AddXhRecordActivity.class)).setup();
    }

    private static void pickRiver(AddXhRecordActivity form, String river) {
        form.findViewById(R.id.tv_hdmc).performClick();
        waitForDialogText(river);
        choose(river);
    }

    @Test
    public void reportARiverProblemWithAPhotoAndItsPlace() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "hd_problem.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Testing.loginAs("hezhang");
        ActivityController<AddXhRecordActivity> controller = reportForm();
        AddXhRecordActivity form = controller.get();
        assertEquals("巡河问题上报", text(form, R.id.tv_navi_titile));
        assertEquals("陈军", text(form, R.id.tv_xcrxm));

        pickRiver(form, "花园河");
        assertEquals("花园镇北闸", text(form, R.id.tv_qd));
        assertEquals("花园镇,河西村", text(form, R.id.tv_skxzc));
        assertTrue(text(form, R.id.et_bt), text(form, R.id.et_bt).startsWith("陈军 [市级河道] 花园河 "));

        form.findViewById(R.id.tv_hdwtchoose).performClick();
        waitForDialogText("水面漂浮物");
        choose("水面漂浮物");
        type(form, R.id.et_hdqk, text(form, R.id.et_hdqk) + "北闸下游有塑料垃圾。");
        type(form, R.id.et_xcdd, "花园镇北闸下游");

        form.findViewById(R.id.tv_dqwz).performClick();
        MapActivity map = follow(form, MapActivity.class);
        ((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(31.3006, 120.6042));
        map.findViewById(R.id.btn_confirm).performClick();
        controller.newIntent(started(map, AddXhRecordActivity.class));
        assertEquals("120.604200,31.300600", text(form, R.id.tv_dqwz));

        form.findViewById(R.id.tv_sfpd).performClick();
        choose("是");

        GridView photos = form.findViewById(R.id.gv_photo);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_add_photo).performClick();
        dialogView("打开相册").performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView pictureList = picker.getListView();
        pictureList.performItemClick(pictureList.getAdapter().getView(0, null, pictureList), 0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, photos.getAdapter().getCount());

        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("提交成功!");
        Map<String, String> report = record("river_patrol", "hdInfo", "水面漂浮物\n北闸下游有塑料垃圾。");
        assertNotNull(report);
        assertEquals("8302", report.get("loginid"));
        assertEquals("1", report.get("hd_bh"));
        assertEquals("花园河", report.get("hdmc"));
        assertEquals("一级河长", report.get("hzType"));
        assertEquals("花园镇北闸下游", report.get("xcdd"));
        assertEquals("120.604200,31.300600", report.get("xy"));
        assertEquals("1", report.get("ifpd"));
        assertTrue(report.get("hdfilesPath"), report.get("hdfilesPath").matches("upload/[^|]+\\.jpg"));
        assertEquals("", report.get("hzfilesPath"));
        assertEquals(report.get("hdfilesPath"), record("entity_image", "entityId", report.get("bh")).get("path"));

        // a river chief below role 70 leaves the dispatch to the 待发送 list
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aLeaderIsOfferedToDispatchTheReportAtOnce() {
        Testing.loginAs("qjhz");
        AddXhRecordActivity form = reportForm().get();
        pickRiver(form, "东沟河");
        type(form, R.id.et_hdqk, "东沟闸下游水体发黑。");
        form.findViewById(R.id.tv_sfpd).performClick();
        choose("是");
        form.findViewById(R.id.btn_upload).performClick();
        waitForDialogText("提交成功!");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitForDialogText("事项提交成功，是否立即派发给职能单位单位进行处理？");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        String bh = started(form, HzzChooseDepartActivity.class).getStringExtra("eventBh");
        assertEquals("东沟闸下游水体发黑。", record("river_patrol", "bh", bh).get("hdInfo"));
        assertEquals("王磊", record("river_patrol", "bh", bh).get("hzName"));
    }

    @Test
    public void aPhotoTakenWhileTheFormIsRecreatedIsKept() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Testing.loginAs("hezhang");
        ActivityController<AddXhRecordActivity> controller = reportForm();
        GridView photos = controller.get().findViewById(R.id.gv_photo);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_add_photo).performClick();
        dialogView("拍照").performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());

        // the system recreates the form while the camera is in front
        AddXhRecordActivity form = controller.recreate().get();
        shadowOf(form).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(2, ((GridView) form.findViewById(R.id.gv_photo)).getAdapter().getCount());
        assertEquals("巡河问题上报", text(form, R.id.tv_navi_titile));
    }

    @Test
    public void requiredFieldsAreCheckedInOrder() {
        Testing.loginAs("hezhang");
        AddXhRecordActivity form = reportForm().get();
        int before = Testing.platform().table("river_patrol").size();
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("河道名称不能为空!", ShadowToast.getTextOfLatestToast());
        pickRiver(form, "清水河");
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("河道情况不能为空!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_hdqk, "清水桥段水面清洁。");
        form.findViewById(R.id.btn_upload).performClick();
        assertEquals("请选择是否派单!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Testing.platform().table("river_patrol").size());
    }
}
