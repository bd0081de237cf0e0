/*
 * Holds a list of visit records as plain string data: an outer object wraps a List of nested
 * ListBean entries, and each entry carries one visit's customer, contact, visitor, enterprise and
 * remark fields with one getter and one setter per field. Nothing is parsed, checked or derived.
 * Every value, including counts, amounts and times, is stored and returned as the exact String it
 * was given, and any field never set reads as null. Both classes implement Serializable, so an
 * outer object can be serialized together with its list and entries.
 */
package com.evmerel.zhhq.Jjfw.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Has no constructor of its own, so the implicit no-argument one leaves list null until setList is
 * called.
 */
public class JjfwJcListBean implements Serializable {
        /**
         * Declared as the List interface, so serializing an instance works only when the List
         * actually stored is itself serializable, as ArrayList is, and every element is a
         * ListBean.
         */
        private List<ListBean> list;

        /**
         * Returns the stored reference itself, not a copy, so adding or removing entries through
         * the result changes this object; it is null when nothing was set.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list by reference; passing null is accepted and makes getList return
         * null.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Static nested class, so entries can be created and serialized without an outer instance;
         * no serialVersionUID is declared, so adding, removing or retyping a field changes the
         * computed one, and entries serialized earlier will no longer read back.
         */
        public static class ListBean implements Serializable {
            /**
             * bh
             * 客户编号
             * loginid
             * 坐标登录名
             * departid
             * 坐标单位代码
             * comloginid
             * 公司编号
             * keshi
             * 客户科室
             * lxr
             * 联系人
             * lxrPhone
             * 联系人电话
             * lxrLevel
             * 联系人级别
             * lxrzw
             * 联系人职务
             * visitType
             * 走访类型
             * zfrid
             * 走访人员id
             * zfrName
             * 走访人名字
             * sfName
             * 双访人名字
             * zfdate
             * 走访时间
             * qykl
             * 签约情况
             * zfxtxx
             * 走访信息
             * qy_ztqk
             * 经营状态
             * qy_czje
             * 产值（亿元）
             * qy_dd
             * 地点
             * qy_yg
             * 员工人数
             * qy_cb
             * 场地面积
             * qy_zj
             * 注册资金
             * qy_lr
             * 固定资产
             * qy_zxsjxx
             * 咨询数据信息
             * zfyj
             * 走访意见
             * remark
             * 备注
             * x
             * y
             */

            private String a;
            /**
             * Each field below starts as null and changes only through its setter; no field is
             * validated, trimmed or tied to another, so any combination, including all null, is a
             * valid entry.
             */
            private String bh;
            private String loginid;
            private String departid;
            private String comloginid;
            /**
             * Not described in the field list above, like posttime, trueAddress and a; it is plain
             * text with the same getter and setter pattern.
             */
            private String companyName;
            private String keshi;
            private String lxr;
            private String lxrPhone;
            private String lxrLevel;
            private String lxrzw;
            private String visitType;
            private String zfrid;
            private String zfrName;
            private String sfName;
            /**
             * A time kept as text with no format enforced, so sorting or comparing visits by it
             * needs the caller to parse it first.
             */
            private String zfdate;
            private String qykl;
            private String zfxtxx;
            private String qy_ztqk;
            /**
             * Numeric facts from qy_czje through qy_lr are Strings; a value meant as 1.5 is held
             * as the text "1.5", and converting it, for instance with Double.parseDouble, is left
             * to callers and throws on null, empty or non-numeric text.
             */
            private String qy_czje;
            private String qy_dd;
            private String qy_yg;
            private String qy_cb;
            private String qy_zj;
            private String qy_lr;
            private String qy_zxsjxx;
            private String zfyj;
            private String remark;
            /**
             * x and y are stored and returned unchanged like every other field; nothing here reads
             * or combines them.
             */
            private String x;
            private String y;
            private String posttime;
            private String trueAddress;

            /**
             * Every accessor in this class returns or replaces exactly one field with no side
             * effect, so the getter and setter names, underscores included, are the only link
             * between callers and the fields they read.
             */
            public String getBh() {
                return bh;
            }

            public void setBh(String bh) {
                this.bh = bh;
            }

            public String getLoginid() {
                return loginid;
            }

            public void setLoginid(String loginid) {
                this.loginid = loginid;
            }

            public String getDepartid() {
                return departid;
            }

            public void setDepartid(String departid) {
                this.departid = departid;
            }

            public String getComloginid() {
                return comloginid;
            }

            public void setComloginid(String comloginid) {
                this.comloginid = comloginid;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getKeshi() {
                return keshi;
            }

            public void setKeshi(String keshi) {
                this.keshi = keshi;
            }

            public String getLxr() {
                return lxr;
            }

            public void setLxr(String lxr) {
                this.lxr = lxr;
            }

            public String getLxrPhone() {
                return lxrPhone;
            }

            public void setLxrPhone(String lxrPhone) {
                this.lxrPhone = lxrPhone;
            }

            public String getLxrLevel() {
                return lxrLevel;
            }

            public void setLxrLevel(String lxrLevel) {
                this.lxrLevel = lxrLevel;
            }

            public String getLxrzw() {
                return lxrzw;
            }

            public void setLxrzw(String lxrzw) {
                this.lxrzw = lxrzw;
            }

            public String getVisitType() {
                return visitType;
            }

            public void setVisitType(String visitType) {
                this.visitType = visitType;
            }

            public String getZfrid() {
                return zfrid;
            }

            public void setZfrid(String zfrid) {
                this.zfrid = zfrid;
            }

            public String getZfrName() {
                return zfrName;
            }

            public void setZfrName(String zfrName) {
                this.zfrName = zfrName;
            }

            public String getSfName() {
                return sfName;
            }

            public void setSfName(String sfName) {
                this.sfName = sfName;
            }

            public String getZfdate() {
                return zfdate;
            }

            public void setZfdate(String zfdate) {
                this.zfdate = zfdate;
            }

            public String getQykl() {
                return qykl;
            }

            public void setQykl(String qykl) {
                this.qykl = qykl;
            }

            public String getZfxtxx() {
                return zfxtxx;
            }

            public void setZfxtxx(String zfxtxx) {
                this.zfxtxx = zfxtxx;
            }

            public String getQy_ztqk() {
                return qy_ztqk;
            }

            public void setQy_ztqk(String qy_ztqk) {
                this.qy_ztqk = qy_ztqk;
            }

            public String getQy_czje() {
                return qy_czje;
            }

            public void setQy_czje(String qy_czje) {
                this.qy_czje = qy_czje;
            }

            public String getQy_dd() {
                return qy_dd;
            }

            public void setQy_dd(String qy_dd) {
                this.qy_dd = qy_dd;
            }

            public String getQy_yg() {
                return qy_yg;
            }

            public void setQy_yg(String qy_yg) {
                this.qy_yg = qy_yg;
            }

            public String getQy_cb() {
                return qy_cb;
            }

            public void setQy_cb(String qy_cb) {
                this.qy_cb = qy_cb;
            }

            public String getQy_zj() {
                return qy_zj;
            }

            public void setQy_zj(String qy_zj) {
                this.qy_zj = qy_zj;
            }

            public String getQy_lr() {
                return qy_lr;
            }

            public void setQy_lr(String qy_lr) {
                this.qy_lr = qy_lr;
            }

            public String getQy_zxsjxx() {
                return qy_zxsjxx;
            }

            public void setQy_zxsjxx(String qy_zxsjxx) {
                this.qy_zxsjxx = qy_zxsjxx;
            }

            public String getZfyj() {
                return zfyj;
            }

            public void setZfyj(String zfyj) {
                this.zfyj = zfyj;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getX() {
                return x;
            }

            public void setX(String x) {
                this.x = x;
            }

            public String getY() {
                return y;
            }

            public void setY(String y) {
                this.y = y;
            }


            public String getPosttime() {
                return posttime;
            }

            public void setPosttime(String posttime) {
                this.posttime = posttime;
            }

            public String getTrueAddress() {
                return trueAddress;
            }

            public void setTrueAddress(String trueAddress) {
                this.trueAddress = trueAddress;
            }

            /**
             * The accessors for a sit at the end, though a is the first field declared; their
             * position has no effect on behaviour.
             */
            public String getA() {
                return a;
            }

            public void setA(String a) {
                this.a = a;
            }
        }

}
