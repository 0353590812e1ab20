/*
 * Groups six photo properties (device, shooting time, resolution, place, latitude and longitude)
 * as plain strings with matching getters and setters, and does no parsing or conversion. Every
 * field is null until it is set.
 */
package com.gz.peltavan.gzbankimg.bean;

/**
 * EXIF信息
 */

public class ExifInfo {
    private String imageMachine;//硬件信息
    private String imageShootTime;//拍照时间
    /**
     * Resolution is kept as a single string rather than two numbers, so a reader must split it
     * itself; following the width*height pattern in the field comment, a value such as "1920*1080"
     * gives width 1920 and height 1080.
     */
    private String imageDpi;//分辨率（宽*高）
    private String imageLocation;//拍照位置
    private String imageLatitude;//纬度
    private String imageLongitude;//经度

    public String getImageMachine() {
        return imageMachine;
    }

    public void setImageMachine(String imageMachine) {
        this.imageMachine = imageMachine;
    }

    public String getImageShootTime() {
        return imageShootTime;
    }

    public void setImageShootTime(String imageShootTime) {
        this.imageShootTime = imageShootTime;
    }

    public String getImageDpi() {
        return imageDpi;
    }

    public void setImageDpi(String imageDpi) {
        this.imageDpi = imageDpi;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getImageLatitude() {
        return imageLatitude;
    }

    public void setImageLatitude(String imageLatitude) {
        this.imageLatitude = imageLatitude;
    }

    public String getImageLongitude() {
        return imageLongitude;
    }

    public void setImageLongitude(String imageLongitude) {
        this.imageLongitude = imageLongitude;
    }

}
