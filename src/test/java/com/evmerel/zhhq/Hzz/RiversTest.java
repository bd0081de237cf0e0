package com.evmerel.zhhq.Hzz;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evmerel.zhhq.Hzz.Bean.HdDetailBean;
import com.evmerel.zhhq.Hzz.HzXhDiary.HzXhTrailsActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.evmerel.zhhq.Testing.choose;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.rowText;
import static com.evmerel.zhhq.Testing.waitForRows;
import static com.evmerel.zhhq.Testing.started;
import static com.evmerel.zhhq.Testing.tapAndFollow;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.text;
import static com.evmerel.zhhq.Testing.waitForDialogText;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RiversTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("hezhang");
    }

    @Test
    public void myRiversListAndDetail() {
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        MyHdListActivity list = tapAndFollow(home, R.id.layout_wfzdhd, MyHdListActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 2);
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("花园河", rowText(lv, 1, R.id.tv_hd_name));
        assertEquals("陈军", rowText(lv, 1, R.id.tv_hz));
        assertEquals("刘芳", rowText(lv, 1, R.id.tv_hzzl));
        assertEquals("清水河", rowText(lv, 2, R.id.tv_hd_name));

        tapRow(lv, 1);
        MyHdDetailActivity detail = Testing.follow(list, MyHdDetailActivity.class);
        assertEquals("花园河", text(detail, R.id.tv_hdmc));
        assertEquals("HY-001", text(detail, R.id.tv_hlbm));
        assertEquals("9.4", text(detail, R.id.tv_smj));
        assertEquals("花园镇,河西村", text(detail, R.id.tv_skxzc));
        detail.findViewById(R.id.btn_add_xc).performClick();
        Intent report = started(detail, AddXhRecordActivity.class);
        assertEquals("add", report.getStringExtra("type"));
        assertEquals("1", ((HdDetailBean) report.getSerializableExtra("hdDetailBean")).getBh());
        detail.findViewById(R.id.btn_add_rz).performClick();
        assertEquals("花园河", ((HdDetailBean) started(detail, HzXhTrailsActivity.class).getSerializableExtra("hdDetailBean")).getHdName());
    }

    @Test
    public void riverMapShowsEveryRiverThenOneAndItsDetails() {
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        HdMapShowActivity mapScreen = tapAndFollow(home, R.id.layout_hddzdt, HdMapShowActivity.class);
        BaiduMap map = ((MapView) mapScreen.findViewById(R.id.bmapView)).getMap();
        Testing.waitFor(() -> map.getOverlays().size() == 4);

        mapScreen.findViewById(R.id.tv_hdlx).performClick();
        choose("市级河道");
        mapScreen.findViewById(R.id.tv_hdmc).performClick();
        waitForDialogText("花园河");
        choose("花园河");
        assertEquals(1, map.getOverlays().size());

        map.performMapClick(new LatLng(31.300, 120.610));
        waitForDialogText("HY-001");
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("花园河", ((TextView) info.findViewById(R.id.tv_hdmc)).getText().toString());
        assertEquals("陈军", ((TextView) info.findViewById(R.id.tv_hz)).getText().toString());
        assertEquals("花园镇,河西村", ((TextView) info.findViewById(R.id.tv_skxzc)).getText().toString());
        info.findViewById(R.id.btn_confirm).performClick();

        mapScreen.findViewById(R.id.tv_cksyhd).performClick();
        assertEquals(4, map.getOverlays().size());
    }
}
