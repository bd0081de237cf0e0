package com.evmerel.zhhq.SmsSend.Interface;

import com.evmerel.zhhq.SmsSend.Bean.SmsPersonInfoDetailBean;

import java.util.List;

//短信接收人选择完成: hands the chosen people back to the screen that opened the chooser
public interface SmsPeopleChooseSuccessListener {
    void OnSmsPeopleChooseSuccessListener(List<SmsPersonInfoDetailBean> personInfoList);
}
