// Part of the video SDK's editing widgets (not served): a recording draft, the clips and mix settings of a cropped video.
package com.gz.peltavan.gzbankimg.view.videoCut;

import java.util.ArrayList;

/**
 * A plain settings holder: the clip-list getter hands back a fresh copy, while its setter keeps
 * the very list it is given.
 */
public class TidalPatRecordDraftBean {
    private String videoLocalUrl;
    private ArrayList<String> videoLocalArrays = new ArrayList<>();
    private int recordContinueTime;
    private RecordTimeType recordTimeType;
    private float originalVolume, backgroundVolume;
    private long musicId;
    private boolean fromCropVideo;

    public void setVideoLocalUrl(String videoLocalUrl) {
        this.videoLocalUrl = videoLocalUrl;
    }

    public ArrayList<String> getVideoLocalArrayFromList() {
        return new ArrayList<>(videoLocalArrays);
    }

    public void setVideoLocalArraysFromList(ArrayList<String> videoLocalArrays) {
        this.videoLocalArrays = videoLocalArrays;
    }

    public void setRecordContinueTime(int recordContinueTime) {
        this.recordContinueTime = recordContinueTime;
    }

    public void setRecordTimeType(RecordTimeType recordTimeType) {
        this.recordTimeType = recordTimeType;
    }

    public void setOriginalVolume(float originalVolume) {
        this.originalVolume = originalVolume;
    }

    public void setBackgroundVolume(float backgroundVolume) {
        this.backgroundVolume = backgroundVolume;
    }

    public long getMusicId() {
        return musicId;
    }

    public void setFromCropVideo(boolean fromCropVideo) {
        this.fromCropVideo = fromCropVideo;
    }
}
