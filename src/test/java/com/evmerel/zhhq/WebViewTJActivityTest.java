package com.evmerel.zhhq;

import android.content.Intent;
import android.webkit.WebView;

import com.evmerel.zhhq.Hzz.HzbMainActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTJActivityTest {

    @Test
    public void riverOfficeTileShowsItsStatisticsPage() {
        Testing.platform();
        Testing.loginAs("unit");
        HzbMainActivity river = Robolectric.buildActivity(HzbMainActivity.class).setup().get();
        river.findViewById(R.id.layout_hzclph_month).performClick();
        Intent intent = shadowOf(river).getNextStartedActivity();
        WebViewTJActivity page = Robolectric.buildActivity(WebViewTJActivity.class, intent).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webview_hz_tongji);
        assertEquals(MyApplication.mBaseUrlShort + "hjbgt/river/riverInfo/countHzMonth.aspx",
                shadowOf(webView).getLastLoadedUrl());
    }
}
