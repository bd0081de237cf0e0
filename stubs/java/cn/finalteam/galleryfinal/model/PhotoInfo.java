// Replaces GalleryFinal's picked-photo record (cn.finalteam.galleryfinal.model.PhotoInfo): the
// absolute path of one picked or taken picture.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
