package com.evmerel.zhhq.Gwnz.InformationPost.Bean;

/**
 * One feedback entry of oa_xxbs_fk_List: its text and when it was posted.
 */
public class InformationPostFkBean {
    private String info;
    private String posttime;

    public String getInfo() {
        return info;
    }

    public String getPosttime() {
        return posttime;
    }
}
