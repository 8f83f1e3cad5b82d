/*
 * Replacement of the GalleryPick image picker library (com.yancy.gallerypick), which no registry
 * serves: written from this app's own callers. The picking itself is left to the system's picker.
 */
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.List;

/**
 * What a pick is for. The system picker shows the images and has no camera tile or crop of its own,
 * so the image loader, file provider, preselected paths, camera, crop and file path settings are
 * taken and not used.
 */
public class GalleryConfig {

    private final IHandlerCallBack iHandlerCallBack;
    private final boolean multiSelect;
    private final int maxSize;

    private GalleryConfig(Builder builder) {
        iHandlerCallBack = builder.iHandlerCallBack;
        multiSelect = builder.multiSelect;
        maxSize = builder.maxSize;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    /** The most images a multiple pick keeps. */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {

        private IHandlerCallBack iHandlerCallBack;
        private boolean multiSelect;
        private int maxSize = 9;

        public Builder imageLoader(ImageLoader imageLoader) {
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            this.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            return this;
        }

        public Builder pathList(List<String> pathList) {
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
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            return this;
        }

        public Builder filePath(String filePath) {
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
