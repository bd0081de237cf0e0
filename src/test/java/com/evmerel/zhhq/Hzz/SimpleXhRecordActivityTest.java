package com.evmerel.zhhq.Hzz;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evmerel.zhhq.Testing.follow;
import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.rowWith;
import static com.evmerel.zhhq.Testing.waitForRows;
import static com.evmerel.zhhq.Testing.started;
import static com.evmerel.zhhq.Testing.tapAndFollow;
import static com.evmerel.zhhq.Testing.tapRow;
import static com.evmerel.zhhq.Testing.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SimpleXhRecordActivityTest {

    @Before
    public void setUp() {
        Testing.platform();
        Testing.loginAs("hezhang");
    }

    @Test
    public void myPatrolRecordsAndOneRecordReadOnly() {
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        SimpleXhRecordActivity list = tapAndFollow(home, R.id.layout_wdxh, SimpleXhRecordActivity.class);
        ListView lv = waitForRows(list, R.id.lv_check_list, 4);
        int row = rowWith(lv, R.id.tv_title, "陈军 [市级河道] 花园河 2024年05月 第1次河道巡查记录");
        assertEquals("2024/5/8", Testing.rowText(lv, row, R.id.tv_sj));

        tapRow(lv, row);
        AddXhRecordActivity record = follow(list, AddXhRecordActivity.class);
        assertEquals("巡河问题查看", text(record, R.id.tv_navi_titile));
        assertEquals("2024/5/8", text(record, R.id.tv_xcsj));
        assertEquals("河西村段", text(record, R.id.et_xcdd));
        assertEquals("是", text(record, R.id.tv_sfpd));
        assertEquals(View.GONE, record.findViewById(R.id.btn_upload).getVisibility());
        assertEquals(View.VISIBLE, record.findViewById(R.id.view_total_back).getVisibility());
        GridView problemPhotos = record.findViewById(R.id.gv_photo);
        GridView patrolPhotos = record.findViewById(R.id.gv_photo_hzxc);
        Testing.waitFor(() -> problemPhotos.getAdapter().getCount() == 2 && patrolPhotos.getAdapter().getCount() == 2);

        record.findViewById(R.id.tv_wzck).performClick();
        Intent map = started(record, FastPathMapActivity.class);
        assertEquals("120.611000", map.getStringExtra("x"));
        assertEquals("31.300900", map.getStringExtra("y"));
    }
}
