/*
 * Holds one page of grid records as a String total plus a list of GridInfoDetailBean rows. Each
 * row carries six String columns whose field names match the JSON_-prefixed keys in the sample
 * above. There is no constructor or logic, so both fields start null and change only through the
 * setters.
 */
package com.evmerel.zhhq.Hzz.Bean;

import java.util.List;

public class GridInfoListBean {

    /**
     * rows : [{"JSON_bh":"编号","JSON_areaname":"JSON_区域名","JSON_companycount":"JSON_企业个数","JSON_gridfzr":"JSON_网格负责人","JSON_lxfs":"JSON_联系方式","JSON_remark":"JSON_备注"}]
     * total : 0
     */

    private String total;
    /**
     * Stays null until setRows is called, so code that loops over getRows needs a null check.
     * setRows keeps the caller's list reference, not a copy, so later edits to that list show
     * through getRows.
     */
    private List<GridInfoDetailBean> rows;


    public List<GridInfoDetailBean> getRows() {
        return rows;
    }

    public void setRows(List<GridInfoDetailBean> rows) {
        this.rows = rows;
    }

    /**
     * The count is a String, e.g. "0" in the sample, so callers must parse it before comparing it
     * with rows.size(). Nothing here keeps the two in step.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    public static class GridInfoDetailBean {
        /**
         * JSON_bh : JSON_编号
         * JSON_areaname : JSON_区域名
         * JSON_companycount : JSON_企业个数
         * JSON_gridfzr : JSON_网格负责人
         * JSON_lxfs : JSON_联系方式
         * JSON_remark : JSON_备注
         */
        private String JSON_bh;
        private String JSON_areaname;
        private String JSON_companycount;
        private String JSON_gridfzr;
        private String JSON_lxfs;
        private String JSON_remark;


        /**
         * Accessor names keep each field's JSON_ prefix and underscore, e.g. getJSON_bh, so
         * renaming a field means renaming both of its methods.
         */
        public String getJSON_bh() {
            return JSON_bh;
        }

        public void setJSON_bh(String JSON_bh) {
            this.JSON_bh = JSON_bh;
        }

        public String getJSON_areaname() {
            return JSON_areaname;
        }

        public void setJSON_areaname(String JSON_areaname) {
            this.JSON_areaname = JSON_areaname;
        }

        public String getJSON_companycount() {
            return JSON_companycount;
        }

        public void setJSON_companycount(String JSON_companycount) {
            this.JSON_companycount = JSON_companycount;
        }

        public String getJSON_gridfzr() {
            return JSON_gridfzr;
        }

        public void setJSON_gridfzr(String JSON_gridfzr) {
            this.JSON_gridfzr = JSON_gridfzr;
        }

        public String getJSON_lxfs() {
            return JSON_lxfs;
        }

        public void setJSON_lxfs(String JSON_lxfs) {
            this.JSON_lxfs = JSON_lxfs;
        }

        public String getJSON_remark() {
            return JSON_remark;
        }

        public void setJSON_remark(String JSON_remark) {
            this.JSON_remark = JSON_remark;
        }
    }
}
