package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivityTest;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import platform.Platform;

import static com.evmerel.zhhq.EmergencyManage.EmergencyTesting.*;
import static com.evmerel.zhhq.Testing.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EmergencyResponseTest {

    Platform platform;

    @Before
    public void setUp() {
        platform = Testing.platform();
        Testing.loginAs("staff");
    }

    EmergencyResponseMainActivity responses() {
        return tapAndFollow(EmergencyManageMainActivityTest.homeScreen(), R.id.layout_yjxy, EmergencyResponseMainActivity.class);
    }

    @Test
    public void listResponses() {
        EmergencyResponseMainActivity list = responses();
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 2);
        int row = rowWith(lv, R.id.tv_ms, "强降雨导致隧道积水");
        assertEquals("洪水灾害", rowText(lv, row, R.id.tv_xylx));
        assertEquals("2024/05/02 07:10:00", rowText(lv, row, R.id.tv_fssj));
        assertEquals(View.GONE, list.findViewById(R.id.layout_no_info).getVisibility());
    }

    @Test
    public void viewAResponseWithItsPhotos() {
        EmergencyResponseMainActivity list = responses();
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 2);
        tapRow(lv, rowWith(lv, R.id.tv_ms, "园区内储罐阀门泄漏，已组织疏散"));
        EmergencyResponseDetailActivity detail = follow(list, EmergencyResponseDetailActivity.class);
        assertEquals("危险化学品", text(detail, R.id.tv_yjlx));
        assertEquals("120.948000,31.392000", text(detail, R.id.tv_dlwz));
        GridView photos = (GridView) detail.findViewById(R.id.gv_photo);
        Testing.waitFor(() -> photos.getAdapter().getCount() == 1);

        photos.getAdapter().getView(0, null, photos).findViewById(R.id.btn_add_photo).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertTrue(viewer.getStringArrayListExtra("currentList").get(0).endsWith("/yjgl/upload/xczp01.png"));
    }

    /** Opens the form for type 洪水灾害 from the response list, as a user does. */
    ActivityController<EmergencyResponseUploadActivity> form() {
        EmergencyResponseMainActivity list = responses();
        EmergencyResponseChooseTypeActivity types = tapAndFollow(list, R.id.btn_yjxy, EmergencyResponseChooseTypeActivity.class);
        ListView lv = waitForRows((ListView) types.findViewById(R.id.lv_xylx), 15);
        assertEquals("洪水灾害", rowText(lv, 4, R.id.tv_type));
        tapRow(lv, 4);
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals("5", next.getStringExtra("classId"));
        return Robolectric.buildActivity(EmergencyResponseUploadActivity.class, next).setup();
    }

    @Test
    public void fileANewResponseWithAPhoto() throws Exception {
        ActivityController<EmergencyResponseUploadActivity> controller = form();
        EmergencyResponseUploadActivity form = controller.get();
        ((EditText) form.findViewById(R.id.et_fsdd)).setText("滨湖路与青阳路交叉口");
        ((EditText) form.findViewById(R.id.et_ms)).setText("路口积水约半米，车辆无法通行");

        // 地理位置: pick a point on the map; the map screen hands it back through onNewIntent
        MapActivity map = tapAndFollow(form, R.id.tv_dlwz, MapActivity.class);
        ((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(31.384, 120.962));
        map.findViewById(R.id.btn_confirm).performClick();
        Intent back = shadowOf(map).getNextStartedActivity();
        assertEquals(EmergencyResponseUploadActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(map.isFinishing());
        controller.newIntent(back);
        assertEquals("120.962000,31.384000", text(form, R.id.tv_dlwz));

        form.findViewById(R.id.tv_fssj).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(text(form, R.id.tv_fssj).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:00"));

        // 领导小组: every leader is ticked the first time
        form.findViewById(R.id.tv_ldxz).performClick();
        Testing.waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("李明,赵磊,钱进", text(form, R.id.tv_ldxz));

        // a photo from the camera
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        takePhoto(form, null);
        assertEquals(2, ((GridView) form.findViewById(R.id.gv_photo)).getAdapter().getCount());

        form.findViewById(R.id.btn_yjxy).performClick();
        List<Map<String, String>> responses = platform.table("emergency_response");
        Testing.waitFor(() -> record(responses, "address", "滨湖路与青阳路交叉口") != null);
        Map<String, String> filed = record(responses, "address", "滨湖路与青阳路交叉口");
        assertEquals("洪水灾害", filed.get("classTitle"));
        assertEquals("路口积水约半米，车辆无法通行", filed.get("description"));
        assertEquals("120.962000", filed.get("x"));
        assertEquals("31.384000", filed.get("y"));
        assertEquals("1,2,3", filed.get("ldxz"));
        assertEquals("101", filed.get("loginid"));
        List<Map<String, String>> images = platform.table("entity_image");
        Testing.waitFor(() -> record(images, "entityId", filed.get("bh")) != null);
        waitForDialogText("提交成功!");

        // the form closes after 3 s and the list, told by broadcast, shows the new response
        EmergencyResponseMainActivity list = responses();
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(form.isFinishing());
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        ListView lv = waitForRows((PullToRefreshListView) list.findViewById(R.id.lv_emergency_response), 3);
        assertEquals("路口积水约半米，车辆无法通行", rowText(lv, 1, R.id.tv_ms));
    }

    /**
     * Takes a photo: the camera writes the file it was given and answers {@code answer} with that
     * file's Uri, or answers no data when {@code answer} is null.
     */
    void takePhoto(EmergencyResponseUploadActivity form, Intent answer) throws Exception {
        GridView grid = (GridView) form.findViewById(R.id.gv_photo);
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.btn_add_photo).performClick();
        tapInDialog("拍照");
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get("stubs/platform/files/yjgl/upload/xczp01.png"),
                new File(android.os.Environment.getExternalStorageDirectory(), output.getLastPathSegment()).toPath());
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, answer == null ? null : answer.setData(output));
        pass(1);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the photos as a device does
    public void photosTheCameraAnswersWithItsUriAreKeptAndUploaded() throws Exception {
        EmergencyResponseUploadActivity form = form().get();
        ((EditText) form.findViewById(R.id.et_fsdd)).setText("青阳路");
        form.onNewIntent(new Intent().putExtra("currentLog", 120.5).putExtra("currentLat", 31.25));
        ((EditText) form.findViewById(R.id.et_ms)).setText("道路积水");
        form.findViewById(R.id.tv_fssj).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // one camera answers with the photo's Uri only, another with the Uri and a thumbnail
        takePhoto(form, new Intent());
        takePhoto(form, new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals(3, ((GridView) form.findViewById(R.id.gv_photo)).getAdapter().getCount());

        form.findViewById(R.id.btn_yjxy).performClick();
        waitForDialogText("提交成功!");
        Map<String, String> filed = record(platform.table("emergency_response"), "address", "青阳路");
        Testing.waitFor(() -> count("entity_image", "entityId", filed.get("bh")) == 2);
    }

    @Test
    public void missingFieldsAreNamedOneAtATime() {
        EmergencyResponseUploadActivity form = form().get();
        form.findViewById(R.id.btn_yjxy).performClick();
        assertEquals("发生地点不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_fsdd)).setText("滨湖路");
        form.findViewById(R.id.btn_yjxy).performClick();
        assertEquals("地理位置不能为空!", ShadowToast.getTextOfLatestToast());
        form.onNewIntent(new Intent().putExtra("currentLog", 120.5).putExtra("currentLat", 31.25));
        form.findViewById(R.id.btn_yjxy).performClick();
        assertEquals("描述不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_ms)).setText("积水");
        form.findViewById(R.id.btn_yjxy).performClick();
        assertEquals("发生时间不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, record(platform.table("emergency_response"), "address", "滨湖路"));
    }

    @Test
    public void mapPickerWithoutAPointKeepsTheUserThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("from", "1");
        MapActivity map = open(MapActivity.class, intent);
        map.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请在地图上点选位置!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void mapPickerHandsThePointBackToTheScreenNamedByFrom() {
        String[][] callers = {{"2", "com.evmerel.zhhq.Environment.Tzzlb.TzzlbInputActivity"},
                {"3", "com.evmerel.zhhq.Hzz.AddXhRecordActivity"}};
        for (String[] caller : callers) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("from", caller[0]);
            MapActivity map = open(MapActivity.class, intent);
            ((MapView) map.findViewById(R.id.bmapView)).getMap().performMapClick(new LatLng(31.5, 120.75));
            map.findViewById(R.id.btn_confirm).performClick();
            Intent back = shadowOf(map).getNextStartedActivity();
            assertEquals(caller[1], back.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
            assertEquals(120.75, back.getDoubleExtra("currentLog", 0), 0);
            assertEquals(31.5, back.getDoubleExtra("currentLat", 0), 0);
        }
    }
}
