/*
 * Holds ten string values in a mutable, serializable object that only stores and returns them. The
 * single ten-argument constructor copies each argument into the same-named field, and setters may
 * replace values afterwards; nothing is checked or converted, so nulls pass through.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * 公文拟制附件详情Bean
 */
public class GwnzFjDetailBean implements Serializable {

    /**
     * Package-private, so same-package code can touch these fields without the accessors.
     */
    String JSON_id;
    String JSON_name;
    String JSON_ext;
    String JSON_description;
    String JSON_bh;
    String JSON_guidid;
    /**
     * Stored as text with no conversion; this class never interprets it, so any meaning is decided
     * by callers.
     */
    String JSON_deleted;
    String JSON_path;
    String JSON_posttime;
    String JSON_postuser;

    /**
     * Arguments map to fields by position only, e.g. the third fills JSON_ext and the eighth
     * JSON_path, and since all are Strings a swapped pair compiles unnoticed. With no no-argument
     * constructor, every instance needs all ten values up front.
     */
    public GwnzFjDetailBean(String JSON_id, String JSON_name, String JSON_ext, String JSON_description, String JSON_bh, String JSON_guidid, String JSON_deleted, String JSON_path, String JSON_posttime, String JSON_postuser) {
        this.JSON_id = JSON_id;
        this.JSON_name = JSON_name;
        this.JSON_ext = JSON_ext;
        this.JSON_description = JSON_description;
        this.JSON_bh = JSON_bh;
        this.JSON_guidid = JSON_guidid;
        this.JSON_deleted = JSON_deleted;
        this.JSON_path = JSON_path;
        this.JSON_posttime = JSON_posttime;
        this.JSON_postuser = JSON_postuser;
    }

    public String getJSON_id() {
        return JSON_id;
    }

    public void setJSON_id(String JSON_id) {
        this.JSON_id = JSON_id;
    }

    public String getJSON_name() {
        return JSON_name;
    }

    public void setJSON_name(String JSON_name) {
        this.JSON_name = JSON_name;
    }

    public String getJSON_ext() {
        return JSON_ext;
    }

    public void setJSON_ext(String JSON_ext) {
        this.JSON_ext = JSON_ext;
    }

    public String getJSON_description() {
        return JSON_description;
    }

    public void setJSON_description(String JSON_description) {
        this.JSON_description = JSON_description;
    }

    public String getJSON_bh() {
        return JSON_bh;
    }

    public void setJSON_bh(String JSON_bh) {
        this.JSON_bh = JSON_bh;
    }

    public String getJSON_guidid() {
        return JSON_guidid;
    }

    public void setJSON_guidid(String JSON_guidid) {
        this.JSON_guidid = JSON_guidid;
    }

    public String getJSON_deleted() {
        return JSON_deleted;
    }

    public void setJSON_deleted(String JSON_deleted) {
        this.JSON_deleted = JSON_deleted;
    }

    public String getJSON_path() {
        return JSON_path;
    }

    public void setJSON_path(String JSON_path) {
        this.JSON_path = JSON_path;
    }

    public String getJSON_posttime() {
        return JSON_posttime;
    }

    public void setJSON_posttime(String JSON_posttime) {
        this.JSON_posttime = JSON_posttime;
    }

    public String getJSON_postuser() {
        return JSON_postuser;
    }

    /**
     * As with each setter here, null is stored as given.
     */
    public void setJSON_postuser(String JSON_postuser) {
        this.JSON_postuser = JSON_postuser;
    }
}
