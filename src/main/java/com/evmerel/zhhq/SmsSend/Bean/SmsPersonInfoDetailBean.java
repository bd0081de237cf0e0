package com.evmerel.zhhq.SmsSend.Bean;

import android.os.Parcel;
import android.os.Parcelable;

//短信接收人: a chosen system user (loginid, name), handed between the choosers as a Parcelable list
public class SmsPersonInfoDetailBean implements Parcelable {
    String loginid;
    String name;

    public SmsPersonInfoDetailBean(String loginid, String name) {
        this.loginid = loginid;
        this.name = name;
    }

    protected SmsPersonInfoDetailBean(Parcel in) {
        loginid = in.readString();
        name = in.readString();
    }

    public static final Creator<SmsPersonInfoDetailBean> CREATOR = new Creator<SmsPersonInfoDetailBean>() {
        @Override
        public SmsPersonInfoDetailBean createFromParcel(Parcel in) {
            return new SmsPersonInfoDetailBean(in);
        }

        @Override
        public SmsPersonInfoDetailBean[] newArray(int size) {
            return new SmsPersonInfoDetailBean[size];
        }
    };

    public String getLoginid() {
        return loginid;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginid);
        dest.writeString(name);
    }
}
