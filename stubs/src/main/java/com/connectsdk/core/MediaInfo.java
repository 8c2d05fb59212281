// Stand-in for Connect SDK (casting to TVs; not served by any registry here): what is sent to a device.
package com.connectsdk.core;

public class MediaInfo {
    private final String url;
    private final String mimeType;
    private String title;
    private String icon;

    private MediaInfo(String url, String mimeType) {
        this.url = url;
        this.mimeType = mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String url, String mimeType) {
            info = new MediaInfo(url, mimeType);
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setIcon(String icon) {
            info.icon = icon;
            return this;
        }

        /**
         * Returns the builder's own instance, which later setters still change; Connect SDK builds
         * a new one.
         */
        public MediaInfo build() {
            return info;
        }
    }
}
