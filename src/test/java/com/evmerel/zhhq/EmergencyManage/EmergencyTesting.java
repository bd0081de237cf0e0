package com.evmerel.zhhq.EmergencyManage;

import android.widget.ListView;

import com.evmerel.zhhq.Testing;

/** A step the emergency and contacts tests share beyond {@link Testing}: wait for a plain list's rows. */
public final class EmergencyTesting {

    private EmergencyTesting() {
    }

    public static ListView waitForRows(ListView lv, int rows) {
        Testing.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= rows);
        return lv;
    }
}
