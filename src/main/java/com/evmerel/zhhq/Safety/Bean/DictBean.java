/*
 * Holds four String values, a name, two values and an id, as a Serializable record with plain
 * getters and setters. Nothing is checked, so any field may hold null or empty text.
 */
package com.evmerel.zhhq.Safety.Bean;

import java.io.Serializable;

public class DictBean implements Serializable {
    /**
     * These fields are package-private and have no defaults. Only the constructor sets all four at
     * once, and each setter replaces one field without checks.
     */
    String dictName,dictValue1,dictValue2,id;

    public DictBean(String dictName, String dictValue1, String dictValue2, String id) {
        this.dictName = dictName;
        this.dictValue1 = dictValue1;
        this.dictValue2 = dictValue2;
        this.id = id;
    }

    public String getDictName() {
        return dictName;
    }

    public String getDictValue1() {
        return dictValue1;
    }

    public String getDictValue2() {
        return dictValue2;
    }

    public String getId() {
        return id;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setDictValue1(String dictValue1) {
        this.dictValue1 = dictValue1;
    }

    public void setDictValue2(String dictValue2) {
        this.dictValue2 = dictValue2;
    }

    public void setId(String id) {
        this.id = id;
    }
}
