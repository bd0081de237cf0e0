package com.evmerel.zhhq.Hzz.HzXhDiary;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.Hzz.HzzMainActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.record;
import static com.evmerel.zhhq.Testing.rowText;
import static com.evmerel.zhhq.Testing.rowWith;
import static com.evmerel.zhhq.Testing.waitForRows;
import static com.evmerel.zhhq.Testing.started;
import static com.evmerel.zhhq.Testing.tapAndFollow;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("hezhang");
    }

    @Test
    public void myDiaryItsPhotosAndItsTrailMap() {
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        HdXhListActivity list = tapAndFollow(home, R.id.layout_wdxhrz, HdXhListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 2);
        int row = rowWith(lv, R.id.tv_hzzl, "2024-05-20 09:10:12");
        assertEquals("花园河", rowText(lv, row, R.id.tv_hd_name));
        assertEquals("陈军", rowText(lv, row, R.id.tv_hz));

        tapRow(lv, row);
        HdXhRzDetailActivity detail = follow(list, HdXhRzDetailActivity.class);
        assertEquals("花园河", text(detail, R.id.tv_hdmc));
        assertEquals("2024-05-20 10:02:45", text(detail, R.id.tv_end_time));
        assertEquals("沿花园河自北闸巡至南闸，北闸下游有漂浮垃圾，已上报。", text(detail, R.id.tv_xhnr));
        // two photos and the add cell, which stays hidden in show mode
        assertEquals(3, ((GridView) detail.findViewById(R.id.gv_photo)).getAdapter().getCount());

        HdXhTrailShowActivity trail = tapAndFollow(detail, R.id.btn_xhgj, HdXhTrailShowActivity.class);
        BaiduMap map = ((MapView) trail.findViewById(R.id.bmapView)).getMap();
        // trail, start and end markers, two photo markers, then the river outline
        Testing.waitFor(() -> map.getOverlays().size() == 6);
        List<Marker> markers = new ArrayList<>();
        for (Overlay o : map.getOverlays()) if (o instanceof Marker) markers.add((Marker) o);
        assertEquals(4, markers.size());
        Marker photo = null;
        for (Marker m : markers) if (m.getPosition().latitude == 31.3006 && m.getPosition().longitude == 120.6042) photo = m;
        map.performMarkerClick(photo);
        Intent pager = started(trail, PhotosViewPagerActivity.class);
        assertEquals(1, pager.getStringArrayListExtra("currentList").size());
        assertTrue(pager.getStringArrayListExtra("currentList").get(0).endsWith("/hzz/hd_xc1.png"));
    }

    @Test
    public void aDiaryWithoutTrailSaysSo() {
        Testing.loginAs("hzzl");
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        HdXhListActivity list = tapAndFollow(home, R.id.layout_wdxhrz, HdXhListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 1);
        tapRow(lv, rowWith(lv, R.id.tv_hzzl, "2024-05-18 08:00:05"));
        HdXhRzDetailActivity detail = follow(list, HdXhRzDetailActivity.class);
        detail.findViewById(R.id.btn_xhgj).performClick();
        assertEquals("没有获取到巡河轨迹,无法查看.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theDiaryListReloadsAfterAnUpload() {
        Testing.loginAs("hezhang");
        Intent intent = new Intent().putExtra("type", "mycharge");
        HdXhListActivity list = open(HdXhListActivity.class, intent);
        ListView lv = waitForRows(list, R.id.lv_check_list, 2);
        int before = lv.getAdapter().getCount();

        Map<String, String> diary = new LinkedHashMap<>(record("river_diary", "rzbh", "2"));
        diary.put("rzbh", "901");
        diary.put("strattime", "2024-05-21 07:30:00");
        Testing.platform().table("river_diary").add(diary);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("eventUploadSuccessful"));
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        Testing.waitFor(() -> lv.getAdapter().getCount() == before + 1);
        assertEquals("清水河", rowText(lv, rowWith(lv, R.id.tv_hzzl, "2024-05-21 07:30:00"), R.id.tv_hd_name));
    }
}
