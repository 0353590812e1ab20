/*
 * Opens one MediaMetadataRetriever on the path at construction, and release frees it when done.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * 读取本地视频信息
 */
public class ExtractVideoInfoUtil {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public ExtractVideoInfoUtil(String path) {
        retriever.setDataSource(path);
    }

    /**
     * 时长（毫秒）
     */
    public String getVideoLength() {
        // Returns the duration as the retriever gives it, a string, or null when the file has
        // none.
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public void release() {
        // Errors during release are ignored.
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
    }
}
