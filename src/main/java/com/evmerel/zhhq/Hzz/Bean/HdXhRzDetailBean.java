package com.evmerel.zhhq.Hzz.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 巡河日志(WebService_riverXHRZ.asmx/RZlist)
 */
public class HdXhRzDetailBean implements Serializable {
    /**
     * 河道编号
     */
    private String hdbh;
    /**
     * 河道名称
     */
    private String hdName;
    /**
     * 巡河人
     */
    @SerializedName("Name")
    private String name;
    /**
     * 开始时间
     */
    private String strattime;
    /**
     * 结束时间
     */
    private String endtime;
    /**
     * 巡河情况
     */
    private String content;
    /**
     * 照片名称,"|"分隔
     */
    private String fileName;
    /**
     * 照片路径,"|"分隔
     */
    @SerializedName("FilePath")
    private String filePath;
    /**
     * 照片坐标"lng,lat|..."
     */
    private String filexy;
    /**
     * 巡河轨迹"lng,lat|..."
     */
    private String xhgj;

    public String getHdbh() {
        return hdbh;
    }

    public String getHdName() {
        return hdName;
    }

    public String getName() {
        return name;
    }

    public String getStrattime() {
        return strattime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFilexy() {
        return filexy;
    }

    public String getXhgj() {
        return xhgj;
    }
}
