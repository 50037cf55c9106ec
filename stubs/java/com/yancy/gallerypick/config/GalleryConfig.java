// Stand-in for GalleryPick (com.yancy.gallerypick): the settings of one pick, made with a Builder and
// read by GalleryPick. There is no gallery screen and no cropping here: the crop and camera-button
// settings are ignored, and the image loader is only kept.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    ImageLoader imageLoader;
    IHandlerCallBack callBack;
    String provider;
    List<String> pathList = new ArrayList<>();
    boolean multiSelect;
    int maxSize = 9;
    String filePath = "/Gallery/Pictures";

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            config.callBack = callBack;
            return this;
        }

        /** Authority of the app's FileProvider, used for the camera's output file. */
        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }

        /** Pictures already chosen; a multi-select pick returns them plus the new ones. */
        public Builder pathList(List<String> pathList) {
            config.pathList = new ArrayList<>(pathList);
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        /** Ignored: no cropping here (every caller turns it off). */
        public Builder crop(boolean crop) {
            return this;
        }

        /** Ignored: no cropping here (every caller turns it off). */
        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        /** Ignored: there is no gallery screen to put a camera button in. */
        public Builder isShowCamera(boolean showCamera) {
            return this;
        }

        /** Folder (under the app's external Pictures dir) where camera photos are saved. */
        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
