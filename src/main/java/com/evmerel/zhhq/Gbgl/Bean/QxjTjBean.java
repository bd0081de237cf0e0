package com.evmerel.zhhq.Gbgl.Bean;

//请销假统计: one row of leave.asmx/get_tj_depart (a unit) or get_tj_depart_ry (a person);
//tj1 = days, tj2 = times; a1..i2 = days and times per leave type
public class QxjTjBean {
    String id;
    String name;
    String tj1;
    String tj2;
    String a1;
    String a2;
    String b1;
    String b2;
    String c1;
    String c2;
    String d1;
    String d2;
    String e1;
    String e2;
    String f1;
    String f2;
    String g1;
    String g2;
    String h1;
    String h2;
    String i1;
    String i2;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTj1() {
        return tj1;
    }

    public String getTj2() {
        return tj2;
    }

    public String getA1() {
        return a1;
    }

    public String getA2() {
        return a2;
    }

    public String getB1() {
        return b1;
    }

    public String getB2() {
        return b2;
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getD1() {
        return d1;
    }

    public String getD2() {
        return d2;
    }

    public String getE1() {
        return e1;
    }

    public String getE2() {
        return e2;
    }

    public String getF1() {
        return f1;
    }

    public String getF2() {
        return f2;
    }

    public String getG1() {
        return g1;
    }

    public String getG2() {
        return g2;
    }

    public String getH1() {
        return h1;
    }

    public String getH2() {
        return h2;
    }

    public String getI1() {
        return i1;
    }

    public String getI2() {
        return i2;
    }
}
