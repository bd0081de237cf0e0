package com.evmerel.zhhq.Safety.Bean;

import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;

//one entry of file.asmx/getImageSetForEntity's imageInfoSet (name, path), the same record as FilesBean
public class ImageInfoBean extends FilesBean {
}
