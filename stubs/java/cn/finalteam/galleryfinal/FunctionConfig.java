// Replaces GalleryFinal's per-pick options (cn.finalteam.galleryfinal.FunctionConfig). The picker
// honours the maximum count and the preselected photos; editing, rotating, cropping and preview
// are not offered by this replacement, so those flags are only kept.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class FunctionConfig {

    private final int mutiSelectMaxSize;
    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableRotate;
    private final boolean cropSquare;
    private final boolean enablePreview;
    private final List<String> selected;

    private FunctionConfig(Builder builder) {
        mutiSelectMaxSize = builder.mutiSelectMaxSize;
        enableCamera = builder.enableCamera;
        enableEdit = builder.enableEdit;
        enableRotate = builder.enableRotate;
        cropSquare = builder.cropSquare;
        enablePreview = builder.enablePreview;
        selected = builder.selected;
    }

    int getMaxSize() {
        return mutiSelectMaxSize;
    }

    List<String> getSelectedPaths() {
        return selected;
    }

    public static class Builder {
        private int mutiSelectMaxSize = 9;
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableRotate;
        private boolean cropSquare;
        private boolean enablePreview;
        private final List<String> selected = new ArrayList<>();

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableRotate(boolean enableRotate) {
            this.enableRotate = enableRotate;
            return this;
        }

        public Builder setCropSquare(boolean cropSquare) {
            this.cropSquare = cropSquare;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        /** Photos shown already ticked when the picker opens. */
        public Builder setSelected(Collection<PhotoInfo> selected) {
            this.selected.clear();
            if (selected != null) {
                for (PhotoInfo info : selected) {
                    this.selected.add(info.getPhotoPath());
                }
            }
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
