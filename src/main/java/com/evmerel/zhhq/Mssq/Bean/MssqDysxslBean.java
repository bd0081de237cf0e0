/*
 * Serializable pair of strings, month and sl, set together by the only constructor and changeable
 * later through their setters.
 */
package com.evmerel.zhhq.Mssq.Bean;

import java.io.Serializable;

public class MssqDysxslBean implements Serializable {
    public MssqDysxslBean(String month, String sl) {
        this.month = month;
        this.sl = sl;
    }

    String month;
    String sl;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }
}
