package com.evmerel.zhhq.Hzz;

import android.content.Intent;
import android.view.View;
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
            WebView web = (WebView) page.findViewById(R.id.webview_hz_tongji);
            assertEquals(Testing.platform().url() + "hjbgt/river/riverInfo/" + pages[flag] + ".aspx", shadowOf(web).getLastLoadedUrl());
            Testing.page(web); // served: 200
        }
    }
}
