/*
 * Holds the quality scores produced for one image (brightness and its spread, contrast, several
 * sharpness measures and a further index), together with the pixel rectangle of a QR-code area.
 * Scores are stored as strings and the rectangle as ints, so callers must parse the scores before
 * comparing them. The twelve-argument constructor fills only the scores; the rectangle is set
 * separately through its four setters, and toString prints only the scores.
 */
package com.gz.peltavan.gzbankimg.bean;

/**
 * JNI checkImage
 */
public class ImageScore {

    private String brightScore;//亮度得分(均值)
    private String brightScore_high;//亮度得分(高斯上分位数)
    private String brightScore_low;//亮度得分(高斯下分位数)
    private String brightScore_delta;//亮度得分(高斯上下分位数差)
    private String contrastScore;//对比度得分分值
    private String focusScore;//清晰度得分分值
    private String TenenScore;//Tenengrad得分值
    private String BreScore;//布雷寿D函数清晰度分值
    private String diagScore;//图像清晰度主对角差分法
    private String SMDScore;//灰度方差
    private String RobertScore;//罗伯特梯度值
    private String latitudeScore;//雨伞指数 如果是雨伞他这个是0-255之间 栅栏他这个一定是正数
    /**
     * The rectangle fields are primitives that default to 0, so an object whose rectangle was
     * never set reads as a zero-size region at (0,0). A width or height of 0 therefore cannot tell
     * "never set" apart from an empty region.
     */
    private int QR_x;//二维码区域x
    private int QR_y;//二维码区域y
    private int QR_width;//二维码区域width
    private int QR_height;//二维码区域height

    /**
     * Leaves every score null and the rectangle at 0, for code that fills the object through its
     * setters.
     */
    public ImageScore() {

    }

    /**
     * All twelve parameters are Strings, so the compiler cannot catch two arguments passed in the
     * wrong order. The expected order is bright, high, low, delta, contrast, focus, Tenen, Bre,
     * diag, SMD, Robert, latitude, which matches the field order.
     */
    public ImageScore(String brightScore,
                      String brightScore_high,
                      String brightScore_low,
                      String brightScore_delta,
                      String contrastScore,
                      String focusScore,
                      String tenenScore,
                      String breScore, String diagScore,
                      String SMDScore,
                      String robertScore,
                      String latitudeScore) {
        this.brightScore = brightScore;
        this.brightScore_high = brightScore_high;
        this.brightScore_low = brightScore_low;
        this.brightScore_delta = brightScore_delta;
        this.contrastScore = contrastScore;
        this.focusScore = focusScore;
        // TenenScore, BreScore and RobertScore begin with a capital letter while their parameters
        // do not, so the names differ and no this. qualifier is needed. Their accessors are still
        // spelled getTenenScore, setBreScore and so on.
        TenenScore = tenenScore;
        BreScore = breScore;
        this.diagScore = diagScore;
        this.SMDScore = SMDScore;
        RobertScore = robertScore;
        this.latitudeScore = latitudeScore;
    }

    public String getBrightScore() {
        return brightScore;
    }

    public void setBrightScore(String brightScore) {
        this.brightScore = brightScore;
    }

    public String getBrightScore_high() {
        return brightScore_high;
    }

    public void setBrightScore_high(String brightScore_high) {
        this.brightScore_high = brightScore_high;
    }

    public String getBrightScore_low() {
        return brightScore_low;
    }

    public void setBrightScore_low(String brightScore_low) {
        this.brightScore_low = brightScore_low;
    }

    public String getBrightScore_delta() {
        return brightScore_delta;
    }

    public void setBrightScore_delta(String brightScore_delta) {
        this.brightScore_delta = brightScore_delta;
    }

    public String getContrastScore() {
        return contrastScore;
    }

    public void setContrastScore(String contrastScore) {
        this.contrastScore = contrastScore;
    }

    public String getFocusScore() {
        return focusScore;
    }

    public void setFocusScore(String focusScore) {
        this.focusScore = focusScore;
    }

    public String getTenenScore() {
        return TenenScore;
    }

    public void setTenenScore(String tenenScore) {
        TenenScore = tenenScore;
    }

    public String getBreScore() {
        return BreScore;
    }

    public void setBreScore(String breScore) {
        BreScore = breScore;
    }

    public String getDiagScore() {
        return diagScore;
    }

    public void setDiagScore(String diagScore) {
        this.diagScore = diagScore;
    }

    public String getSMDScore() {
        return SMDScore;
    }

    public void setSMDScore(String SMDScore) {
        this.SMDScore = SMDScore;
    }

    public String getRobertScore() {
        return RobertScore;
    }

    public void setRobertScore(String robertScore) {
        RobertScore = robertScore;
    }

    public String getLatitudeScore() {
        return latitudeScore;
    }

    public void setLatitudeScore(String latitudeScore) {
        this.latitudeScore = latitudeScore;
    }

    public int getQR_x() {
        return QR_x;
    }

    public void setQR_x(int QR_x) {
        this.QR_x = QR_x;
    }

    public int getQR_y() {
        return QR_y;
    }

    public void setQR_y(int QR_y) {
        this.QR_y = QR_y;
    }

    public int getQR_width() {
        return QR_width;
    }

    public void setQR_width(int QR_width) {
        this.QR_width = QR_width;
    }

    public int getQR_height() {
        return QR_height;
    }

    public void setQR_height(int QR_height) {
        this.QR_height = QR_height;
    }

    /**
     * Prints each score in single quotes, with null shown as 'null'; an unset brightness, for
     * example, appears as brightScore='null'. The four QR rectangle fields are not included.
     */
    @Override
    public String toString() {
        return "ImageScore{" +
                "brightScore='" + brightScore + '\'' +
                ", brightScore_high='" + brightScore_high + '\'' +
                ", brightScore_low='" + brightScore_low + '\'' +
                ", brightScore_delta='" + brightScore_delta + '\'' +
                ", contrastScore='" + contrastScore + '\'' +
                ", focusScore='" + focusScore + '\'' +
                ", TenenScore='" + TenenScore + '\'' +
                ", BreScore='" + BreScore + '\'' +
                ", diagScore='" + diagScore + '\'' +
                ", SMDScore='" + SMDScore + '\'' +
                ", RobertScore='" + RobertScore + '\'' +
                ", latitudeScore='" + latitudeScore + '\'' +
                '}';
    }
}
