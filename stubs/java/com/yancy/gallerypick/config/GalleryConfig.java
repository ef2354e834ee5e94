// Stand-in for GalleryPick's GalleryConfig (the library is not served).
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * How a pick runs. It reads its values from its Builder, so a change made later through
 * getBuilder() (e.g. isOpenCamera(false)) applies to this config too.
 */
public class GalleryConfig {
    private final Builder builder;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public ImageLoader getImageLoader() {
        return builder.imageLoader;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return builder.iHandlerCallBack;
    }

    public String getProvider() {
        return builder.provider;
    }

    public boolean isMultiSelect() {
        return builder.multiSelect;
    }

    public int getMaxSize() {
        return builder.maxSize;
    }

    public boolean isCrop() {
        return builder.crop;
    }

    public boolean isShowCamera() {
        return builder.isShowCamera;
    }

    public String getFilePath() {
        return builder.filePath;
    }

    public boolean isOpenCamera() {
        return builder.isOpenCamera;
    }

    public List<String> getPathList() {
        return builder.pathList;
    }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack iHandlerCallBack;
        private String provider;
        private boolean multiSelect;
        private int maxSize = 9;
        private boolean crop;
        /**
         * Aspect ratio and maximum width and height are only stored, and this GalleryActivity
         * never reads them, whereas GalleryPick hands them to its cropper.
         */
        private float aspectRatioX = 1f;
        private float aspectRatioY = 1f;
        private int maxWidth = 500;
        private int maxHeight = 500;
        private boolean isShowCamera;
        private String filePath = "/Gallery/Pictures";
        private boolean isOpenCamera;
        private List<String> pathList = new ArrayList<String>();

        public Builder imageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            this.iHandlerCallBack = callBack;
            return this;
        }

        /** Authority of the app's FileProvider for the camera's output file. */
        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            this.multiSelect = multiSelect;
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            this.crop = crop;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        /** Folder, under external storage, that camera photos are saved in. */
        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** Whether open() takes a photo with the camera instead of picking from the gallery. */
        public Builder isOpenCamera(boolean isOpenCamera) {
            this.isOpenCamera = isOpenCamera;
            return this;
        }

        /** The paths already chosen, shown as selected when the pick opens. */
        public Builder pathList(List<String> pathList) {
            this.pathList = pathList == null ? new ArrayList<String>() : pathList;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
