/*
 * Holds a boolean flag and three untyped Object values with plain accessors; the flag starts false
 * and the others null.
 */
package com.evmerel.zhhq.Gwnz.bean;

public class SetYiDuBean {

    private Object Message;
    /**
     * A primitive boolean cannot be null, so an unset value reads as false.
     */
    private boolean Flag;
    private Object RD1;
    private Object RD2;

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object Message) {
        this.Message = Message;
    }

    public boolean isFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }

    public Object getRD1() {
        return RD1;
    }

    public void setRD1(Object RD1) {
        this.RD1 = RD1;
    }

    public Object getRD2() {
        return RD2;
    }

    public void setRD2(Object RD2) {
        this.RD2 = RD2;
    }
}
