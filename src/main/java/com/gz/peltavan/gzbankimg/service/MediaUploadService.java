/*
 * Reuses the whole upload flow. Only the extra that names the file path differs.
 */
package com.gz.peltavan.gzbankimg.service;

/**
 * 音视频、PDF 上传：同 FileUploadService，文件路径在 mediaFile
 */
public class MediaUploadService extends FileUploadService {

    @Override
    protected String fileExtra() {
        return "mediaFile";
    }
}
