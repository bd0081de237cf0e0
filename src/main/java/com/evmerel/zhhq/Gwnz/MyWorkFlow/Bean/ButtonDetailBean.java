/*
 * Carries four string values as a mutable, serializable record with no logic of its own: values go
 * in through the four-argument constructor or the setters and come back unchanged from the
 * getters, with no checks, so null and empty strings pass through as given.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * 操作按钮Bean
 */
public class ButtonDetailBean implements Serializable {
    String JSON_linkname;
    String JSON_description;
    String JSON_fromnodename;
    String JSON_flowid;

    /**
     * The no-argument constructor leaves all four fields null until a setter runs, so readers of
     * an instance built this way must cope with null.
     */
    public ButtonDetailBean() {
    }

    public ButtonDetailBean(String JSON_linkname, String JSON_description, String JSON_fromnodename, String JSON_flowid) {
        this.JSON_linkname = JSON_linkname;
        this.JSON_description = JSON_description;
        this.JSON_fromnodename = JSON_fromnodename;
        this.JSON_flowid = JSON_flowid;
    }

    public String getJSON_linkname() {
        return JSON_linkname;
    }

    public void setJSON_linkname(String JSON_linkname) {
        this.JSON_linkname = JSON_linkname;
    }

    public String getJSON_description() {
        return JSON_description;
    }

    public void setJSON_description(String JSON_description) {
        this.JSON_description = JSON_description;
    }

    public String getJSON_fromnodename() {
        return JSON_fromnodename;
    }

    public void setJSON_fromnodename(String JSON_fromnodename) {
        this.JSON_fromnodename = JSON_fromnodename;
    }

    public String getJSON_flowid() {
        return JSON_flowid;
    }

    public void setJSON_flowid(String JSON_flowid) {
        this.JSON_flowid = JSON_flowid;
    }
}
