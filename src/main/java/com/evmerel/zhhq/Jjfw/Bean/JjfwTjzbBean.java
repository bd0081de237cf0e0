/*
 * Pairs a month with an sl value, both kept as Strings; the fields have no access modifier, so
 * code in the same package can read or write them without the accessors, and the no-argument
 * constructor leaves both null.
 */
package com.evmerel.zhhq.Jjfw.Bean;

import java.io.Serializable;

public class JjfwTjzbBean implements Serializable {

    String month;
    String sl;

    public JjfwTjzbBean() {
    }

    public JjfwTjzbBean(String month, String sl) {
        this.month = month;
        this.sl = sl;
    }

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
