package com.evmerel.zhhq.Gwnz.activity;

import android.view.View;
import android.widget.TextView;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J1: the document-workflow home shows the pending and deferred counts as badges. */
@RunWith(RobolectricTestRunner.class)
public class GwnzMainActivityTest {

    private static String count(String loginid, String ifzh) {
        int n = Testing.count("gw_process", r -> loginid.equals(r.get("recLoginid")) && "0,1,3".equals(r.get("dwState")) && ifzh.equals(r.get("ifzh")));
        return n > 10 ? "10+" : String.valueOf(n);
    }


    @Test
    public void homeShowsPendingAndDeferredBadges() {
        Testing.platform();
        Testing.loginAs("staff");
        GwnzMainActivity home = Robolectric.buildActivity(GwnzMainActivity.class).setup().get();
        TextView pending = home.findViewById(R.id.tv_ld_dc_count);
        TextView deferred = home.findViewById(R.id.tv_ld_zhcl_count);
        Testing.waitFor(() -> pending.getVisibility() == View.VISIBLE && deferred.getVisibility() == View.VISIBLE);
        assertEquals(count("101", "0"), pending.getText().toString());
        assertEquals(count("101", "1"), deferred.getText().toString());
        // a personal user below leader rank gets no draft box and no "all documents" entry
        assertEquals(View.GONE, home.findViewById(R.id.layout_cgx).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.lin_gwnz_wdsy).getVisibility());
    }
}
