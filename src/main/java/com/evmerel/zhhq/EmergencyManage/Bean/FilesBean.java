package com.evmerel.zhhq.EmergencyManage.Bean;

//附件: one entry of file.asmx/getImageSetForEntity's imageInfoSet (name, path relative to mBaseUrlShort)
public class FilesBean {
    String name;
    String path;

    public FilesBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
