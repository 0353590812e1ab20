// Stand-in for xUtils3's image options (see org.xutils.ImageManager).
package org.xutils.image;

public class ImageOptions {
    private boolean useMemCache = true;

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        /** The stand-in draws images as they are; the callers ask for no circle. */
        public Builder setCircular(boolean circular) {
            return this;
        }

        /** The stand-in shows a GIF's first frame; the callers do not ask to ignore GIFs. */
        public Builder setIgnoreGif(boolean ignoreGif) {
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
