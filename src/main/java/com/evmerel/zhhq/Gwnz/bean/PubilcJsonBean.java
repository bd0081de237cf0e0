/*
 * Holds a single string field d, read and written through getD and setD.
 */
package com.evmerel.zhhq.Gwnz.bean;

public class PubilcJsonBean {
    String d;

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
