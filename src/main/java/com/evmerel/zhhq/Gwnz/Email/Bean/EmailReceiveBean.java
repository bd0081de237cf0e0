package com.evmerel.zhhq.Gwnz.Email.Bean;

import com.evmerel.zhhq.Gwnz.FileMessage.Bean.FileMessageBean;

/**
 * One received email of email_List: a file notice's fields plus the receiver's login name (Gson
 * fills the fields by name, the inherited ones too). ifread is "1" once read.
 */
public class EmailReceiveBean extends FileMessageBean {
    private String recLoginName;

    public String getRecLoginName() {
        return recLoginName;
    }
}
