package com.evmerel.zhhq.Safety.Bean;

//one person's turn-outs: m1..m12 per month, y for the year, zj in all (integer text)
public class SafeTjBean {
    String dictname, m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, y, zj;

    public String getDictname() {
        return dictname;
    }

    public String getM1() {
        return m1;
    }

    public String getM2() {
        return m2;
    }

    public String getM3() {
        return m3;
    }

    public String getM4() {
        return m4;
    }

    public String getM5() {
        return m5;
    }

    public String getM6() {
        return m6;
    }

    public String getM7() {
        return m7;
    }

    public String getM8() {
        return m8;
    }

    public String getM9() {
        return m9;
    }

    public String getM10() {
        return m10;
    }

    public String getM11() {
        return m11;
    }

    public String getM12() {
        return m12;
    }

    public String getY() {
        return y;
    }

    public String getZj() {
        return zj;
    }
}
