package com.evmerel.zhhq.Hzz;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;
import com.evmerel.zhhq.WebViewTJActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.evmerel.zhhq.Testing.open;
import static com.evmerel.zhhq.Testing.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @Before
    public void setUp() {
        Testing.platform();
    }

    private static int visibility(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void riverChiefHomeShowsChiefTilesAndToSendBadge() {
        Testing.loginAs("hezhang");
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        Testing.waitFor(() -> visibility(home, R.id.layout_wfzdhdxh) == View.VISIBLE
                && visibility(home, R.id.spot_dfs) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(home, R.id.layout_wfzdhdxhrz));
        assertEquals(View.GONE, visibility(home, R.id.layout_empty));
        assertEquals(View.GONE, visibility(home, R.id.layout_empty2));
    }

    @Test
    public void leaderHomeShowsToApproveBadgeAndNoChiefTiles() {
        Testing.loginAs("leader");
        HzzMainActivity home = open(HzzMainActivity.class, new Intent());
        Testing.waitFor(() -> visibility(home, R.id.spot_dsp) == View.VISIBLE
                && visibility(home, R.id.layout_empty) == View.VISIBLE);
        assertEquals(View.GONE, visibility(home, R.id.layout_wfzdhdxh));
        assertEquals(View.GONE, visibility(home, R.id.spot_dfs));
    }

    @Test
    public void departmentHomeShowsLeadAndCoDepartmentBadges() {
        Testing.loginAs("unit");
        HzbMainActivity home = open(HzbMainActivity.class, new Intent());
        Testing.waitFor(() -> visibility(home, R.id.spot_zbdwcl) == View.VISIBLE
                && visibility(home, R.id.spot_xbdwck) == View.VISIBLE);
        assertEquals(View.GONE, visibility(home, R.id.spot_dfs));
    }

    @Test
    public void statisticsTilesOpenTheirPages() {
        Testing.loginAs("unit");
        HzbMainActivity home = open(HzbMainActivity.class, new Intent());
        int[] tiles = {R.id.layout_hzxcjltj, R.id.layout_hdxcjltj, R.id.layout_hzclph_year, R.id.layout_hzclph_month,
                R.id.layout_zbdwclph_year, R.id.layout_zbdwclph_month, R.id.layout_dwpjys};
        String[] pages = {"countHzPatrol", "countRiver", "countHzYear", "countHzMonth", "countDepartYear",
                "countDepartMonth", "countDepartHour"};
        for (int flag = 0; flag < tiles.length; flag++) {
            home.findViewById(tiles[flag]).performClick();
            Intent intent = started(home, WebViewTJActivity.class);
            assertEquals(String.valueOf(flag), intent.getStringExtra("flag"));
            WebViewTJActivity page = open(WebViewTJActivity.class, intent);
            String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
            assertEquals(Testing.platform().url() + "hjbgt/river/riverInfo/" + pages[flag] + ".aspx", url);
            assertEquals(200, status(url));
        }
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static int status(String url) {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.code();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
