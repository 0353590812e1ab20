/*
 * Holds six image metadata values as strings, with plain accessors and a toString that lists every
 * field. Latitude and longitude are kept as separate strings rather than numbers, so nothing here
 * checks their range or format.
 */
package com.peltavan.imagepool.bean;

public class ExifInfo {

    private String imageMachine;//机型
    /**
     * Whatever text the caller supplies is kept; no date format is enforced.
     */
    private String imageShootTime;//shootTime
    private String imageDpi;//imageDpi
    private String imageLocation;//imageLocation
    /**
     * Stored as text; parse before doing arithmetic, since no numeric form or range is kept.
     */
    private String imageLatitude;//imageLatitude纬度
    private String imageLongitude;//imageLongitude 经度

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

    /**
     * Wraps each value in single quotes in declaration order; a null field prints as the word null
     * inside them, for example imageDpi='null'.
     */
    @Override
    public String toString() {
        return "ExifInfo{" +
                "imageMachine='" + imageMachine + '\'' +
                ", imageShootTime='" + imageShootTime + '\'' +
                ", imageDpi='" + imageDpi + '\'' +
                ", imageLocation='" + imageLocation + '\'' +
                ", imageLatitude='" + imageLatitude + '\'' +
                ", imageLongitude='" + imageLongitude + '\'' +
                '}';
    }
}
