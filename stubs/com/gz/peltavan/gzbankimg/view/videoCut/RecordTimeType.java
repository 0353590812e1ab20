// Part of the video SDK's editing widgets (not served): the longest recording a draft allows.
package com.gz.peltavan.gzbankimg.view.videoCut;

public enum RecordTimeType {
    RECORD_TIME_120
}
