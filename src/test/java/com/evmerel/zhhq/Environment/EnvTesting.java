package com.evmerel.zhhq.Environment;

import android.app.Activity;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Testing;

import java.util.List;
import java.util.Map;

/** Steps the environment tests share beyond {@link Testing}: wait for a stored record, take a quick check. */
public final class EnvTesting {

    private EnvTesting() {
    }

    /** Waits until {@code table} holds a record whose {@code field} is {@code value}, and returns it. */
    public static Map<String, String> waitForRecord(List<Map<String, String>> table, String field, String value) {
        Testing.waitFor(() -> Testing.record(table, field, value) != null);
        return Testing.record(table, field, value);
    }

    /** Taps the quick check-in button of a company's check list and returns the record it stored in {@code table}. */
    public static Map<String, String> quickCheckIn(Activity checks, String table) {
        List<Map<String, String>> records = Testing.platform().table(table);
        int before = records.size();
        checks.findViewById(R.id.btn_quick_check_in).performClick();
        Testing.waitForDialogText("事项提交成功!");
        return records.get(before);
    }
}
