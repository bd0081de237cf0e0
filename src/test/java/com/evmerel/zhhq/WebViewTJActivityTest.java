package com.evmerel.zhhq;

import android.content.Intent;
import android.webkit.WebView;

import com.evmerel.zhhq.Hzz.HzXhDiary.HzXhTrailsActivity;
import com.evmerel.zhhq.Hzz.HzbMainActivity;
import com.evmerel.zhhq.Hzz.HzzMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.tapAndFollow;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WebViewTJActivityTest {

    @Test
    public void aPatrolDiaryRaisesItsRiversFigure() {
        Testing.platform();
        Testing.loginAs("hezhang");
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        home.findViewById(R.id.layout_ksxh).performClick();
        Testing.waitForDialogText("请选择要巡查的河道");
        Testing.choose("清水河");
        HzXhTrailsActivity patrol = Testing.follow(home, HzXhTrailsActivity.class);
        patrol.findViewById(R.id.tv_xh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Testing.waitForDialogText("巡河日志提交成功!");

        Testing.loginAs("unit");
        HzbMainActivity office = open(HzbMainActivity.class, new Intent());
        WebViewTJActivity page = tapAndFollow(office, R.id.layout_hdxcjltj, WebViewTJActivity.class);
        String html = Testing.page((WebView) page.findViewById(R.id.webview_hz_tongji));
        assertTrue(html, html.contains("<h3>河道巡查记录统计</h3>") && html.contains("<tr><td>清水河</td><td>2</td></tr>"));
    }
}
