/*
 * Holds one title string with package access, so same-package code can skip the accessors.
 */
package com.evmerel.zhhq.Hzz.Bean;

/**
 * 河道问题实体类
 */

public class HdWtDetailBean {

    /**
     * 标题
     */
    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
