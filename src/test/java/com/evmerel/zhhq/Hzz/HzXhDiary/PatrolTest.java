package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.HzzMainActivity;
import com.evmerel.zhhq.Hzz.HzzUtils.MyBDLocationService;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Testing.choose;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.started;
import static com.evmerel.zhhq.Testing.text;
import static com.evmerel.zhhq.Testing.waitForDialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatrolTest {

    private ShadowLocationManager device;

    @Before
    public void setUp() {
        Testing.platform();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** FileProvider keeps the roots it read first for the life of the JVM; each test has new storage dirs. */
    @Before
    @After
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static List<String> items(Dialog dialog) {
        ListView lv = ((AlertDialog) dialog).getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) items.add(String.valueOf(lv.getAdapter().getItem(i)));
        return items;
    }

    @Test
    public void startAPatrolByPickingOneOfMyRivers() {
        Testing.loginAs("hezhang");
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        home.findViewById(R.id.layout_ksxh).performClick();
        waitForDialogText("请选择要巡查的河道");
        assertEquals(java.util.Arrays.asList("花园河", "清水河"), items(ShadowDialog.getLatestDialog()));
        choose("清水河");
        HdDetailBean river = (HdDetailBean) started(home, HzXhTrailsActivity.class).getSerializableExtra("hdDetailBean");
        assertEquals("2", river.getBh());
        assertEquals("清水河", river.getHdName());
    }

    @Test
    public void aPatrolNeedsLocationOnAndRiversOfMyOwn() {
        Testing.loginAs("staff");
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home.findViewById(R.id.layout_ksxh).performClick();
        assertEquals("请先打开GPS定位服务", ShadowToast.getTextOfLatestToast());
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.layout_ksxh).performClick();
        waitForDialogText("没有获取到您负责的河道信息,无法巡河!");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private void fix(double lng, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        device.simulateLocation(location);
        // the location client asks for a fix every 10 s
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }

    @Test
    public void walkThePatrolTakeAPhotoAndFileTheDiary() throws IOException, ReflectiveOperationException {
        Map<String, String> river = record("river_hd", "bh", "1");
        Testing.loginAs("hezhang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HzXhTrailsActivity.class)
                .putExtra("hdDetailBean", new Gson().fromJson(new Gson().toJson(river), HdDetailBean.class));
        HzXhTrailsActivity patrol = open(HzXhTrailsActivity.class, intent);
        assertEquals("结 束 巡 河", text(patrol, R.id.tv_xh));
        // the system creates the location service the screen binds
        Robolectric.buildService(MyBDLocationService.class).create();

        fix(120.6010, 31.2995);
        fix(120.6020, 31.2995);
        fix(120.6021, 31.2995);
        fix(120.6030, 31.2995);
        Testing.waitFor(() -> text(patrol, R.id.tv_xhlc).equals("0.19km"));

        patrol.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(patrol).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String name = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(patrol).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, ((android.widget.GridView) patrol.findViewById(R.id.gv_photo)).getAdapter().getCount());

        patrol.findViewById(R.id.tv_xh).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.et_hdinfo)).setText("花园河北闸至东侧巡查，水面清洁。");
        input.findViewById(R.id.btn_confirm).performClick();
        waitForDialogText("巡河日志提交成功!");

        Map<String, String> diary = record("river_diary", "content", "花园河北闸至东侧巡查，水面清洁。");
        assertNotNull(diary);
        assertEquals("1", diary.get("hdbh"));
        assertEquals("花园河", diary.get("hdName"));
        assertEquals("陈军", diary.get("Name"));
        assertEquals("8302", diary.get("Loginid"));
        assertEquals("120.601,31.2995|120.602,31.2995|120.603,31.2995", diary.get("xhgj"));
        assertEquals("120.603,31.2995", diary.get("filexy"));
        assertTrue(diary.get("FilePath"), diary.get("FilePath").startsWith("upload/"));
        assertEquals("巡 河 已 结 束", text(patrol, R.id.tv_xh));
    }

    @Test
    public void aPatrolGoesOnWhenTheScreenIsRecreatedWhileTheCameraIsOpen() {
        Map<String, String> river = record("river_hd", "bh", "1");
        Testing.loginAs("hezhang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HzXhTrailsActivity.class)
                .putExtra("hdDetailBean", new Gson().fromJson(new Gson().toJson(river), HdDetailBean.class));
        ActivityController<HzXhTrailsActivity> controller = Robolectric.buildActivity(HzXhTrailsActivity.class, intent).setup();
        Robolectric.buildService(MyBDLocationService.class).create();
        fix(120.6010, 31.2995);
        fix(120.6020, 31.2995);
        controller.get().findViewById(R.id.btn_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());

        // the system recreates the patrol while the camera is in front
        HzXhTrailsActivity patrol = controller.recreate().get();
        fix(120.6020, 31.2995);
        shadowOf(patrol).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(1, ((android.widget.GridView) patrol.findViewById(R.id.gv_photo)).getAdapter().getCount());
        assertEquals("0.10km", text(patrol, R.id.tv_xhlc));
        assertTrue(text(patrol, R.id.tv_xhsj), text(patrol, R.id.tv_xhsj).compareTo("00:00:20") > 0);
    }
}
