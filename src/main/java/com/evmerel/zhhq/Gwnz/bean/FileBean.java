/*
 * Holds one attachment's display name and path as plain strings; both stay null until set, and
 * neither setter checks or trims input.
 */
package com.evmerel.zhhq.Gwnz.bean;

public class FileBean {
    private String fileNme;
    private String filePath;

    public String getFileNme() {
        return fileNme;
    }

    public void setFileNme(String fileNme) {
        this.fileNme = fileNme;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
