/*
 * Carries a four-String result made of a message, a flag, a returned title and a returned flow id,
 * set in one constructor call.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean;

import java.io.Serializable;

public class PsResultBean  implements Serializable {
    String Message;//信息
    String Flag;//是否成功
    String RtnBH;//返回标题
    String RtnFlowID;//返回流程GUID

    /**
     * The parameter names differ from the capitalized fields only in case, which is what lets
     * these bare assignments reach the fields. A parameter renamed to match its field would shadow
     * it.
     */
    public PsResultBean(String message, String flag, String rtnBH, String rtnFlowID) {
        Message = message;
        Flag = flag;
        RtnBH = rtnBH;
        RtnFlowID = rtnFlowID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Flag is a String, not a boolean, so callers compare its text and must allow for null.
     */
    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getRtnBH() {
        return RtnBH;
    }

    public void setRtnBH(String rtnBH) {
        RtnBH = rtnBH;
    }

    public String getRtnFlowID() {
        return RtnFlowID;
    }

    public void setRtnFlowID(String rtnFlowID) {
        RtnFlowID = rtnFlowID;
    }
}
