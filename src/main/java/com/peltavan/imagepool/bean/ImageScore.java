/*
 * Holds image quality scores as text plus an integer rectangle for a QR code. The twelve score
 * fields are strings, so they keep the exact decimal text received (such as 53.992188), and any
 * arithmetic needs parsing by the caller. The full constructor fills only the scores; QR_x, QR_y,
 * QR_width and QR_height stay 0 until their setters are called.
 */
package com.peltavan.imagepool.bean;

public class ImageScore {

    /**
     * brightScore : 53.992188
     * brightScore_high : 59.784044
     * brightScore_low : 0.20467163
     * brightScore_delta : 59.579372
     * contrastScore : 47.953449
     * focusScore : 5.3941426
     * TenenScore : 38.335422
     * BreScore : 2.418161
     * diagScore : 10.32508
     * SMDScore : 0.036496244
     * RobertScore : 1.1015055
     * latitudeScore : 0.75480002
     */

    private String brightScore;
    private String brightScore_high;
    private String brightScore_low;
    private String brightScore_delta;
    private String contrastScore;
    private String focusScore;
    private String TenenScore;
    private String BreScore;
    private String diagScore;
    private String SMDScore;
    private String RobertScore;
    private String latitudeScore;
    /**
     * The four QR fields give a position and a size as ints. They default to 0 when unset, so an
     * unset value cannot be told apart from a real zero coordinate.
     */
    private int QR_x;
    private int QR_y;
    private int QR_width;
    private int QR_height;

    public ImageScore() {
    }

    /**
     * All twelve parameters are Strings, so passing two of them in swapped order still compiles
     * and silently stores each in the other's field. The order follows the field declarations,
     * from brightScore to latitudeScore.
     */
    public ImageScore(String brightScore, String brightScore_high, String brightScore_low, String brightScore_delta,
                      String contrastScore, String focusScore, String tenenScore, String breScore, String diagScore, String SMDScore,
                      String robertScore, String latitudeScore) {
        this.brightScore = brightScore;
        this.brightScore_high = brightScore_high;
        this.brightScore_low = brightScore_low;
        this.brightScore_delta = brightScore_delta;
        this.contrastScore = contrastScore;
        this.focusScore = focusScore;
        // TenenScore, BreScore and RobertScore begin with a capital letter while their parameters
        // do not, so they are assigned without this.; their accessors keep the capital, e.g.
        // getTenenScore.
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

    /**
     * Each score getter returns the stored text unchanged, and returns null if neither the
     * constructor nor the setter supplied a value.
     */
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

    /**
     * The QR setters take a parameter spelled with a lowercase q, which keeps it distinct from the
     * field it is written to.
     */
    public void setQR_x(int qR_x) {
        this.QR_x = qR_x;
    }

    public int getQR_y() {
        return QR_y;
    }

    public void setQR_y(int qR_y) {
        this.QR_y = qR_y;
    }

    public int getQR_width() {
        return QR_width;
    }

    public void setQR_width(int qR_width) {
        this.QR_width = qR_width;
    }

    public int getQR_height() {
        return QR_height;
    }

    public void setQR_height(int qR_height) {
        this.QR_height = qR_height;
    }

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
