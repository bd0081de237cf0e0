package com.evmerel.zhhq.Jjfw.Bean;

import java.util.List;

//附近企业: jjfw.asmx/searchCompanyNearby's list
public class JifwMapBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    //the company record of JjfwCompanyNearbyBean plus its companyid, row number and address
    public static class ListBean extends JjfwCompanyNearbyBean.ListBean {
        private String companyid;
        private String rn;
        private String address;

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
