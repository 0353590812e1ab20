// Stand-in for ZBar's image; see ImageScanner. Only grey "Y800" frames (one luminance byte a pixel, as the
// first plane of a camera preview frame) are used.
package com.yanzhenjie.zbar;

public class Image {
    final int width;
    final int height;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
