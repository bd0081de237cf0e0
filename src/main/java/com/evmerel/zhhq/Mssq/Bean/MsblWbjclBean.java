package com.evmerel.zhhq.Mssq.Bean;

//委办局处理排名: one row of zwjh.asmx/wbjclph (count = whole number as text)
public class MsblWbjclBean {
    String title;
    String count;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
