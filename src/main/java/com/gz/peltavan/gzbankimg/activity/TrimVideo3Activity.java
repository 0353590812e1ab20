package com.gz.peltavan.gzbankimg.activity;

/**
 * 视频截取页：H5 editImage（fileType 2）打开，截取后上传
 */
public class TrimVideo3Activity extends TrimVideo2Activity {
}
