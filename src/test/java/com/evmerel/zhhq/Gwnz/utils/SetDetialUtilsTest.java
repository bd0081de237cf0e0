package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;
import android.view.View;

import com.evmerel.zhhq.Gwnz.GwnzTesting;
import com.evmerel.zhhq.Gwnz.activity.DangZhengBanXFDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.KunZhenBanXinDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.ShiWeiBanJBDetialActivity;
import com.evmerel.zhhq.Gwnz.activity.XinFangWenTiCLDJBDetialActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Which actions a detail screen offers, by who looks, from which list, and the step's state. */
@RunWith(RobolectricTestRunner.class)
public class SetDetialUtilsTest {

    private static void waitShown(Activity a, int id) {
        Testing.waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void leaderActionsFollowTheStepState() {
        Testing.platform();
        Testing.loginAs("leader");
        // new step: instruct, forward, read, defer
        Activity fresh = GwnzTesting.detail(KunZhenBanXinDetialActivity.class, "show", "GW2018001", "16");
        waitShown(fresh, R.id.lin_pishi);
        assertEquals(View.VISIBLE, vis(fresh, R.id.btn_zanhuan));
        assertEquals(View.GONE, vis(fresh, R.id.lin_dan_wei_da));
        // deferred already: no second defer
        Activity deferred = GwnzTesting.detail(ShiWeiBanJBDetialActivity.class, "show", "GW2018007", "22");
        waitShown(deferred, R.id.lin_pishi);
        assertEquals(View.GONE, vis(deferred, R.id.btn_zanhuan));
        // marked read: only the instruction button
        Activity read = GwnzTesting.detail(DangZhengBanXFDetialActivity.class, "show", "GW2018006", "21");
        waitShown(read, R.id.btn_dandu_pishi);
        assertEquals(View.GONE, vis(read, R.id.lin_pishi));
        // handled: edit the instruction or forward on
        Activity done = GwnzTesting.detail(XinFangWenTiCLDJBDetialActivity.class, "show", "GW2018008", "23");
        waitShown(done, R.id.btn_bj_pishi);
        assertEquals(View.VISIBLE, vis(done, R.id.btn_bj_gwnz_down));
        assertEquals(View.GONE, vis(done, R.id.lin_pishi));
    }

    @Test
    public void onlyTheReceiverActsAndStartedDocumentsOnlyForward() {
        Testing.platform();
        Testing.loginAs("staff");
        // the leader's step, seen by someone else
        Activity other = GwnzTesting.detail(KunZhenBanXinDetialActivity.class, "show", "GW2018001", "16");
        Activity mine = GwnzTesting.detail(KunZhenBanXinDetialActivity.class, "show", "GW2018001", "1");
        waitShown(mine, R.id.lin_dan_wei_da);
        assertEquals(View.GONE, vis(other, R.id.lin_dan_wei_da));
        assertEquals(View.GONE, vis(other, R.id.lin_pishi));
        Activity started = GwnzTesting.detail(KunZhenBanXinDetialActivity.class, "sho", "GW2018001", "");
        assertEquals(View.VISIBLE, vis(started, R.id.btn_bj_gwnz_down));
        assertEquals(View.GONE, vis(started, R.id.lin_dan_wei_da));
    }
}
