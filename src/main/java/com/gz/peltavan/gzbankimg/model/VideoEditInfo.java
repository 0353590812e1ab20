/*
 * Serializable holder for a video path and a time value; toString puts quotes around the time even
 * though it is a long.
 */
package com.gz.peltavan.gzbankimg.model;

import java.io.Serializable;

public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
