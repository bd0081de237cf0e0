package com.evmerel.zhhq.Hzz.HzzUtils;

import android.text.format.DateFormat;

import java.util.Calendar;

public class TimeUtils {
    /**
     * format the time which take a ms as a params
     * 将ms格式化成时分秒00:00:00
     * @return format String which like 00:00:00
     */
    public static String getFormatHMS(long time) {
        // Integer division drops leftover milliseconds. Hours do not wrap at 24: 90061000 ms gives
        // "25:01:01".
        time = time / 1000;//总秒数

        int s = (int) (time % 60);//秒
        int m = (int) (time / 60 % 60);//分
        int h = (int) (time / 60 / 60);//时

        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * 获取当前系统时间
     */
    public static String currentTime() {
        CharSequence charSequence = DateFormat.format("yyy-MM-dd HH:mm:ss", Calendar.getInstance());// 需要格式化的日期
        return charSequence.toString();
    }
}
