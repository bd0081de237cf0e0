/*
 * Carries one row of figures keyed by years, with eight String values whose names match fields of
 * JjfwCompanyNearbyBean.ListBean. Values are stored as given, without parsing or totals, and
 * because the fields have package access, code in the same package can write them directly.
 */
package com.evmerel.zhhq.Jjfw.Bean;

import java.io.Serializable;

public class JjfwCzzltjBean implements Serializable{
    String years;
    String zczb;
    String zcze;
    String gdzc;
    String syzqy;
    String gyzcz;
    String zyywsr;
    String lsze;
    String lrze;

    /**
     * This is the only constructor, so there is no no-argument one. It takes nine Strings by
     * position in the order years, zczb, zcze, gdzc, syzqy, gyzcz, zyywsr, lsze, lrze. The
     * compiler cannot catch two swapped arguments, so passing lrze before lsze silently stores
     * each in the other's field.
     */
    public JjfwCzzltjBean (String years, String zczb, String zcze, String  gdzc, String   syzqy, String gyzcz,
                String zyywsr, String lsze, String lrze) {
        this.years = years;
        this.zczb = zczb;
        this.zcze = zcze;
        this.gdzc = gdzc;
        this.syzqy = syzqy;
        this.gyzcz = gyzcz;
        this.zyywsr = zyywsr;
        this.lsze = lsze;
        this.lrze = lrze;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getZczb() {
        return zczb;
    }

    public void setZczb(String zczb) {
        this.zczb = zczb;
    }

    public String getZcze() {
        return zcze;
    }

    public void setZcze(String zcze) {
        this.zcze = zcze;
    }

    public String getGdzc() {
        return gdzc;
    }

    public void setGdzc(String gdzc) {
        this.gdzc = gdzc;
    }

    public String getSyzqy() {
        return syzqy;
    }

    public void setSyzqy(String syzqy) {
        this.syzqy = syzqy;
    }

    public String getGyzcz() {
        return gyzcz;
    }

    public void setGyzcz(String gyzcz) {
        this.gyzcz = gyzcz;
    }

    public String getZyywsr() {
        return zyywsr;
    }

    public void setZyywsr(String zyywsr) {
        this.zyywsr = zyywsr;
    }

    public String getLsze() {
        return lsze;
    }

    public void setLsze(String lsze) {
        this.lsze = lsze;
    }

    public String getLrze() {
        return lrze;
    }

    public void setLrze(String lrze) {
        this.lrze = lrze;
    }
}
