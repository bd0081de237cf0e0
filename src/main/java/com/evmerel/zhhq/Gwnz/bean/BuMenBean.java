package com.evmerel.zhhq.Gwnz.bean;

import java.util.List;

/**
 * Departments from pubService.asmx/getDictList ("d" holds {"list":[{dictName, id}]}), shown in the
 * left list of the recipient picker.
 */
public class BuMenBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * selector marks the highlighted row; type 1 is a custom contact group (members from txlList),
     * 0 a department or fixed category (members from getdepart).
     */
    public static class ListBean {
        private String dictName;
        private String id;
        private boolean selector;
        private int type;

        public String getDictName() {
            return dictName;
        }

        public void setDictName(String dictName) {
            this.dictName = dictName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
