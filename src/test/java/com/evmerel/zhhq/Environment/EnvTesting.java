package com.evmerel.zhhq.Environment;

import com.evmerel.zhhq.Testing;

import java.util.List;
import java.util.Map;

/** A step the environment tests share beyond {@link Testing}: wait for a stored record. */
public final class EnvTesting {

    private EnvTesting() {
    }

    /** Waits until {@code table} holds a record whose {@code field} is {@code value}, and returns it. */
    public static Map<String, String> waitForRecord(List<Map<String, String>> table, String field, String value) {
        Testing.waitFor(() -> Testing.record(table, field, value) != null);
        return Testing.record(table, field, value);
    }
}
