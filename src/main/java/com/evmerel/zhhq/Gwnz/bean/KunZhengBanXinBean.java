package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

/**
 * A document's fields as workFlow_slipInfo_List answers them ("d" holds {"list":[...]}). Every detail
 * screen reads the fields its form shows; the first entry is the document.
 */
public class KunZhengBanXinBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String bh;
        private String slipNo;
        private String slipDesc;
        private String title;
        private String lwrq;
        private String xdhfsj;
        private String lwdw;
        private String info;
        private String sldps;
        private String ldps;
        private String tel;
        private String address;
        private String remark;
        private String jjcd;
        private String num1;
        private String num2;
        private String numRemark;
        private String bwdh;
        private String other;

        public String getBh() {
            return bh;
        }

        public void setBh(String bh) {
            this.bh = bh;
        }

        public String getSlipNo() {
            return slipNo;
        }

        public void setSlipNo(String slipNo) {
            this.slipNo = slipNo;
        }

        public String getSlipDesc() {
            return slipDesc;
        }

        public void setSlipDesc(String slipDesc) {
            this.slipDesc = slipDesc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLwrq() {
            return lwrq;
        }

        public void setLwrq(String lwrq) {
            this.lwrq = lwrq;
        }

        public String getXdhfsj() {
            return xdhfsj;
        }

        public void setXdhfsj(String xdhfsj) {
            this.xdhfsj = xdhfsj;
        }

        public String getLwdw() {
            return lwdw;
        }

        public void setLwdw(String lwdw) {
            this.lwdw = lwdw;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getSldps() {
            return sldps;
        }

        public void setSldps(String sldps) {
            this.sldps = sldps;
        }

        public String getLdps() {
            return ldps;
        }

        public void setLdps(String ldps) {
            this.ldps = ldps;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getJjcd() {
            return jjcd;
        }

        public void setJjcd(String jjcd) {
            this.jjcd = jjcd;
        }

        public String getNum1() {
            return num1;
        }

        public void setNum1(String num1) {
            this.num1 = num1;
        }

        public String getNum2() {
            return num2;
        }

        public void setNum2(String num2) {
            this.num2 = num2;
        }

        public String getNumRemark() {
            return numRemark;
        }

        public void setNumRemark(String numRemark) {
            this.numRemark = numRemark;
        }

        public String getBwdh() {
            return bwdh;
        }

        public void setBwdh(String bwdh) {
            this.bwdh = bwdh;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }
    }
}
