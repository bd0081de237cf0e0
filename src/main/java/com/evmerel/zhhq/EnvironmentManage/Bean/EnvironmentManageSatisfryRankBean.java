package com.evmerel.zhhq.EnvironmentManage.Bean;

//满意度排名: one entry of hjbgt.asmx/GetSatisfyList; sorts by satisfaction (myzb, a percentage) from high to low
public class EnvironmentManageSatisfryRankBean implements Comparable<EnvironmentManageSatisfryRankBean> {
    String depart;
    String myzb;
    String qbsxs;
    String hfdxs;
    String hfs;

    public String getDepart() {
        return depart;
    }

    public String getMyzb() {
        return myzb;
    }

    public String getQbsxs() {
        return qbsxs;
    }

    public String getHfdxs() {
        return hfdxs;
    }

    public String getHfs() {
        return hfs;
    }

    @Override
    public int compareTo(EnvironmentManageSatisfryRankBean another) {
        return Float.compare(Float.parseFloat(another.myzb), Float.parseFloat(myzb));
    }
}
