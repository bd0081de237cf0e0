package com.evmerel.zhhq.Hzz.HzzUtils;

/**
 * 去掉服务器返回的逗号列表(如"张三,李四,")末尾的一个逗号
 */
public class RmoveLastChar {
    public static String removeLastComma(String str) {
        if (str != null && str.endsWith(",")) {
            return str.substring(0, str.length() - 1);
        }
        return str;
    }
}
