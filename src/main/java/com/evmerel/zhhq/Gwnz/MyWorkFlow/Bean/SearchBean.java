package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

/**
 * The criteria of a document search, filled by the search screens and handed whole to the result
 * lists in the "searchBean" extra. Empty text means "no filter".
 */
public class SearchBean implements Serializable {
    private String Djlb;
    private String Bianh;
    private String StarT;
    private String EndT;
    private String Biaoti;
    private String Lwdw;

    public String getDjlb() {
        return Djlb;
    }

    public void setDjlb(String djlb) {
        Djlb = djlb;
    }

    public String getBianh() {
        return Bianh;
    }

    public void setBianh(String bianh) {
        Bianh = bianh;
    }

    public String getStarT() {
        return StarT;
    }

    public void setStarT(String starT) {
        StarT = starT;
    }

    public String getEndT() {
        return EndT;
    }

    public void setEndT(String endT) {
        EndT = endT;
    }

    public String getBiaoti() {
        return Biaoti;
    }

    public void setBiaoti(String biaoti) {
        Biaoti = biaoti;
    }

    public String getLwdw() {
        return Lwdw;
    }

    public void setLwdw(String lwdw) {
        Lwdw = lwdw;
    }
}
