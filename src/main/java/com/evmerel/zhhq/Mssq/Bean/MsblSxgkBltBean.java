package com.evmerel.zhhq.Mssq.Bean;

//事项概况比例图: one slice of zwjh.asmx/tbsyblt, wbjsxzbt, btlxzbt or yclblt (count = whole number as text)
public class MsblSxgkBltBean {
    String count;
    String kind;
    String title;

    public String getCount() {
        return count;
    }

    public String getKind() {
        return kind;
    }

    public String getTitle() {
        return title;
    }
}
