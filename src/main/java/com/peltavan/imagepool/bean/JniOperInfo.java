/*
 * Parameter bag for JNI image operations, holding every setting as a String field. Each
 * constructor fills only the fields for one kind of request (corner coordinates, resize, decode,
 * encode, rotate, adjust, image metadata or OCR) and leaves the rest null, except method, which
 * starts as "0". int and float arguments become decimal text through string concatenation. Setters
 * and getters exchange Strings directly, and toString dumps most fields as name='value' pairs.
 */
package com.peltavan.imagepool.bean;

import android.graphics.RectF;


public class JniOperInfo {

    /**
     * modID is set by the two longest RectF constructors. config_path is set by the RectF
     * constructors that take it and by the OCR constructor. Otherwise both are set only through
     * setters.
     */
    private String modID;

    private String config_path;
    /**
     * Public with no accessor: only the seven-String OCR constructor or direct field access sets
     * it, and toString prints it.
     */
    public String modFloder;
    private String appVersion;
    /**
     * Corner fields hold x/y text for a quadrilateral. Which RectF constructor is used decides
     * whether right and bottom are read as edges or as offsets from left and top.
     */
    private String top_left_x;
    private String top_left_y;
    private String bottom_left_x;
    private String bottom_left_y;
    private String top_right_x;
    private String top_right_y;
    private String bottom_right_x;
    private String bottom_right_y;
    /**
     * jpg_quality is set by the float constructor and by the RectF constructors with six or more
     * arguments; the four-argument RectF constructor leaves it null.
     */
    private String jpg_quality;
    /**
     * resizeW, resizeH, decodeType, imageState and encodeType are set all at once only by the
     * fifteen-String constructor; the small int constructors each set one or two of them.
     */
    private String resizeW;

    private String resizeH;

    private String decodeType;

    private String imageState;

    private String encodeType;


    /**
     * return_type is filled only by the int-based coordinate constructors. Those same constructors
     * also fill docType and stdDpi, and the fifteen-String constructor fills docType and stdDpi
     * but not return_type.
     */
    private String return_type;

    private String docType;
    private String stdDpi;
    private String rotateType;
    private String rotateAngle;
    private String adjustType;
    private String reduceParam;
    private String imageMachine;
    private String imageShootTime;
    private String imageDpi;
    private String imageLocation;
    private String imageLatitude;
    private String imageLongitude;

    /**
     * evaQualityType and QRLocationType are set only through their setters; no constructor assigns
     * them.
     */
    private String evaQualityType;
    private String QRLocationType;
    private String ocrType;
    private String ocrDpi;
    /**
     * The only field with an initial value. Every constructor except the seven-String OCR one
     * leaves it at "0", and it has no setter.
     */
    public String method = "0";
    /**
     * format, dpi and imgCombType are reached only through setters and are left out of toString.
     */
    private String format;
    private String dpi;
    private String imgCombType;

    private String appOperation;
    /**
     * Leaves every field null except method; all other values must come from setters or the public
     * fields.
     */
    public JniOperInfo() {

    }

    /**
     * appOperation and appVersion come from either the nine-argument RectF constructor or the OCR
     * constructor. The OCR constructor takes version before operation, the reverse of the RectF
     * order.
     */
    public String getAppOperation() {
        return appOperation;
    }

    public void setAppOperation(String appOperation) {
        this.appOperation = appOperation;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * Parameters come in top-left, top-right, bottom-left, bottom-right order, while the fields
     * are listed differently, so callers must follow this signature. Floats keep their Java text
     * form, e.g. 12.5f stores "12.5" and 100f stores "100.0".
     */
    public JniOperInfo(float top_left_x, float top_left_y,
                       float top_right_x, float top_right_y,
                       float bottom_left_x, float bottom_left_y,
                       float bottom_right_x, float bottom_right_y,
                       int docType,
                       int stdDpi,
                       int return_type,
                       int jpg_quality) {
        // Each float is concatenated on its own, so it is stored exactly as Float.toString would
        // print it.
        this.top_left_x = top_left_x + "";
        this.top_left_y = top_left_y + "";
        this.bottom_left_x = bottom_left_x + "";
        this.bottom_left_y = bottom_left_y + "";
        this.top_right_x = top_right_x + "";
        this.top_right_y = top_right_y + "";
        this.bottom_right_x = bottom_right_x + "";
        this.bottom_right_y = bottom_right_y + "";
        this.docType = docType + "";
        this.stdDpi = stdDpi + "";
        this.return_type = return_type + "";
        this.jpg_quality = jpg_quality + "";
    }

    /**
     * Sets only decodeType, e.g. 2 becomes "2".
     */
    public JniOperInfo(int decode_type) {
        this.decodeType = decode_type + "";
    }

    /**
     * Sets only the target size as text, e.g. (640, 480) gives resizeW "640" and resizeH "480".
     */
    public JniOperInfo(int resizeW, int resizeH) {
        this.resizeW = resizeW + "";
        this.resizeH = resizeH + "";
    }

    /**
     * Maps an axis-aligned RectF onto four corners using its edges: top-left (left, top),
     * top-right (right, top), bottom-left (left, bottom) and bottom-right (right, bottom). For
     * RectF(10, 20, 110, 220), bottom-right becomes ("110.0", "220.0"). jpg_quality stays null
     * here.
     */
    public JniOperInfo(RectF rectF, int docType, int stdDpi, int return_type) {
        // bottom_left_x repeats left and bottom_right_x repeats right, so the resulting
        // quadrilateral is an upright rectangle.
        this.top_left_x = rectF.left + "";
        this.top_left_y = rectF.top + "";
        this.bottom_left_x = rectF.left + "";
        this.bottom_left_y = rectF.bottom + "";
        this.top_right_x = rectF.right + "";
        this.top_right_y = rectF.top + "";
        this.bottom_right_x = rectF.right + "";
        this.bottom_right_y = rectF.bottom + "";
        this.docType = docType + "";
        this.stdDpi = stdDpi + "";
        this.return_type = return_type + "";
    }

    /**
     * Same corner mapping as the four-argument RectF constructor, adding jpg_quality and
     * config_path.
     */
    public JniOperInfo(RectF rectF, int docType, int stdDpi, int return_type, int jpg_quality, String config_path) {
        this.top_left_x = rectF.left + "";
        this.top_left_y = rectF.top + "";
        this.bottom_left_x = rectF.left + "";
        this.bottom_left_y = rectF.bottom + "";
        this.top_right_x = rectF.right + "";
        this.top_right_y = rectF.top + "";
        this.bottom_right_x = rectF.right + "";
        this.bottom_right_y = rectF.bottom + "";
        this.docType = docType + "";
        this.stdDpi = stdDpi + "";
        this.return_type = return_type + "";
        this.jpg_quality = jpg_quality + "";
        this.config_path = config_path;
    }

    /**
     * Reads right and bottom as width and height added to left and top. For RectF(10, 20, 100,
     * 200), top-right x is 10 + 100 = "110.0", bottom-left y is 20 + 200 = "220.0", and
     * bottom-right is ("110.0", "220.0").
     */
    public JniOperInfo(RectF rectF, int docType, int stdDpi, int return_type, int jpg_quality, String config_path, String modID) {
        this.top_left_x = rectF.left + "";
        this.top_left_y = rectF.top + "";
        this.bottom_left_x = rectF.left + "";
        // The float addition runs before the concatenation with "" because + evaluates left to
        // right, so the sum is stored, not two joined numbers.
        this.bottom_left_y = rectF.top + rectF.bottom + "";
        this.top_right_x = rectF.left + rectF.right + "";
        this.top_right_y = rectF.top + "";
        this.bottom_right_x = rectF.left + rectF.right + "";
        this.bottom_right_y = rectF.top + rectF.bottom + "";
        this.docType = docType + "";
        this.stdDpi = stdDpi + "";
        this.return_type = return_type + "";
        this.jpg_quality = jpg_quality + "";
        this.config_path = config_path;
        this.modID = modID;
    }

    /**
     * Same offset-based corner mapping as the seven-argument RectF constructor, additionally
     * storing appOperation and appVersion.
     */
    public JniOperInfo(RectF rectF, int docType, int stdDpi, int return_type, int jpg_quality, String config_path, String modID, String appOperation,String appVersion) {
        this.top_left_x = rectF.left + "";
        this.top_left_y = rectF.top + "";
        this.bottom_left_x = rectF.left + "";
        this.bottom_left_y = rectF.top + rectF.bottom + "";
        this.top_right_x = rectF.left + rectF.right + "";
        this.top_right_y = rectF.top + "";
        this.bottom_right_x = rectF.left + rectF.right + "";
        this.bottom_right_y = rectF.top + rectF.bottom + "";
        this.docType = docType + "";
        this.stdDpi = stdDpi + "";
        this.return_type = return_type + "";
        this.jpg_quality = jpg_quality + "";
        this.config_path = config_path;
        this.modID = modID;
        this.appOperation = appOperation;
        this.appVersion = appVersion;
    }

    public JniOperInfo(String adjustType) {
        this.adjustType = adjustType;
    }

    /**
     * encodeType arrives as an int and is stored as text; imageState is kept as given.
     */
    public JniOperInfo(String imageState, int encodeType) {
        this.imageState = imageState;
        this.encodeType = encodeType + "";
    }

    /**
     * Two Strings select this rotation overload. One String selects adjustType, and three select
     * adjustType plus reduceParam, so the argument count decides which fields are filled.
     */
    public JniOperInfo(String rotateType, String rotateAngle) {
        this.rotateType = rotateType;
        this.rotateAngle = rotateAngle;
    }

    public JniOperInfo(String adjustType, String reduceParam , String unused) {
        this.adjustType = adjustType;
        this.reduceParam = reduceParam;
    }

    /**
     * Six Strings select the image-metadata overload, in the order machine, shoot time, dpi,
     * location, latitude, longitude. The values are stored without checks.
     */
    public JniOperInfo(String imageMachine, String imageShootTime, String imageDpi, String imageLocation, String imageLatitude, String imageLongitude) {
        this.imageMachine = imageMachine;
        this.imageShootTime = imageShootTime;
        this.imageDpi = imageDpi;
        this.imageLocation = imageLocation;
        this.imageLatitude = imageLatitude;
        this.imageLongitude = imageLongitude;
    }

    /**
     * Seven Strings select the OCR overload. It is the only one that sets modFloder, ocrDpi and
     * ocrType, and the only one that replaces the default method "0"; a null method argument
     * leaves method null.
     */
    public JniOperInfo(String appVersion, String appOperation, String modFloder, String ocrDpi, String ocrType, String config_path, String method) {
        this.appVersion = appVersion;
        this.appOperation = appOperation;
        this.modFloder = modFloder;
        this.ocrDpi = ocrDpi;
        this.ocrType = ocrType;
        this.config_path = config_path;
        this.method = method;
    }

    /**
     * Copies fifteen Strings as given, with no conversion. The corner parameters come in top-left,
     * bottom-left, top-right, bottom-right order, unlike the float constructor.
     */
    public JniOperInfo(String top_left_x, String top_left_y,
                       String bottom_left_x, String bottom_left_y,
                       String top_right_x, String top_right_y,
                       String bottom_right_x, String bottom_right_y,
                       String docType, String stdDpi,
                       String resizeW, String resizeH,
                       String decodeType, String imageState,
                       String encodeType) {
        this.top_left_x = top_left_x;
        this.top_left_y = top_left_y;
        this.bottom_left_x = bottom_left_x;
        this.bottom_left_y = bottom_left_y;
        this.top_right_x = top_right_x;
        this.top_right_y = top_right_y;
        this.bottom_right_x = bottom_right_x;
        this.bottom_right_y = bottom_right_y;
        this.docType = docType;
        this.stdDpi = stdDpi;
        this.resizeW = resizeW;
        this.resizeH = resizeH;
        this.decodeType = decodeType;
        this.imageState = imageState;
        this.encodeType = encodeType;
        this.adjustType = adjustType;
    }

    public String getFormat() {

        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getImgCombType() {
        return imgCombType;
    }

    public void setImgCombType(String imgCombType) {
        this.imgCombType = imgCombType;
    }

    public String getEvaQualityType() {
        return evaQualityType;
    }

    public void setEvaQualityType(String evaQualityType) {
        this.evaQualityType = evaQualityType;
    }

    public String getOcrType() {
        return ocrType;
    }

    public void setOcrType(String ocrType) {
        this.ocrType = ocrType;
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

    public String getImageLocation() {
        return imageLocation;
    }

    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    public String getImageDpi() {
        return imageDpi;
    }

    public void setImageDpi(String imageDpi) {
        this.imageDpi = imageDpi;
    }

    public String getImageShootTime() {
        return imageShootTime;
    }

    public void setImageShootTime(String imageShootTime) {
        this.imageShootTime = imageShootTime;
    }

    public String getConfig_path() {
        return config_path;
    }

    public void setConfig_path(String config_path) {
        this.config_path = config_path;
    }

    public String getImageMachine() {
        return imageMachine;
    }

    public void setImageMachine(String imageMachine) {
        this.imageMachine = imageMachine;
    }

    public String getQRLocationType() {
        return QRLocationType;
    }

    public void setQRLocationType(String QRLocationType) {
        this.QRLocationType = QRLocationType;
    }

    public String getTop_left_x() {
        return top_left_x;
    }

    /**
     * Setters take the textual form directly, so a caller holding numbers must convert them; e.g.
     * String.valueOf(12.5f) matches what the float constructor would store.
     */
    public void setTop_left_x(String top_left_x) {
        this.top_left_x = top_left_x;
    }

    public String getJpg_quality() {
        return jpg_quality;
    }

    public void setJpg_quality(String jpg_quality) {
        this.jpg_quality = jpg_quality;
    }

    public String getTop_left_y() {
        return top_left_y;
    }

    public void setTop_left_y(String top_left_y) {
        this.top_left_y = top_left_y;
    }

    public String getBottom_left_x() {
        return bottom_left_x;
    }

    public void setBottom_left_x(String bottom_left_x) {
        this.bottom_left_x = bottom_left_x;
    }

    public String getBottom_left_y() {
        return bottom_left_y;
    }

    public void setBottom_left_y(String bottom_left_y) {
        this.bottom_left_y = bottom_left_y;
    }

    public String getTop_right_x() {
        return top_right_x;
    }

    public void setTop_right_x(String top_right_x) {
        this.top_right_x = top_right_x;
    }

    public String getTop_right_y() {
        return top_right_y;
    }

    public void setTop_right_y(String top_right_y) {
        this.top_right_y = top_right_y;
    }

    public String getBottom_right_x() {
        return bottom_right_x;
    }

    public void setBottom_right_x(String bottom_right_x) {
        this.bottom_right_x = bottom_right_x;
    }

    public String getBottom_right_y() {
        return bottom_right_y;
    }

    public void setBottom_right_y(String bottom_right_y) {
        this.bottom_right_y = bottom_right_y;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getRotateType() {
        return rotateType;
    }

    public void setRotateType(String rotateType) {
        this.rotateType = rotateType;
    }

    public String getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(String rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public String getStdDpi() {
        return stdDpi;
    }

    public void setStdDpi(String stdDpi) {
        this.stdDpi = stdDpi;
    }

    public String getResizeW() {
        return resizeW;
    }

    public void setResizeW(String resizeW) {
        this.resizeW = resizeW;
    }

    public String getResizeH() {
        return resizeH;
    }

    public void setResizeH(String resizeH) {
        this.resizeH = resizeH;
    }

    public String getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(String decodeType) {
        this.decodeType = decodeType;
    }

    public String getReduceParam() {
        return reduceParam;
    }

    public void setReduceParam(String reduceParam) {
        this.reduceParam = reduceParam;
    }

    public String getImageState() {
        return imageState;
    }

    public void setImageState(String imageState) {
        this.imageState = imageState;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public String getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(String adjustType) {
        this.adjustType = adjustType;
    }

    public String getOcrDpi() {
        return ocrDpi;
    }

    public void setOcrDpi(String ocrDpi) {
        this.ocrDpi = ocrDpi;
    }

    public String getModID() {
        return modID;
    }

    public void setModID(String modID) {
        this.modID = modID;
    }

    /**
     * Prints most fields as name='value' pairs, and a null field as 'null'. reduceParam, format,
     * dpi and imgCombType are not included.
     */
    @Override
    public String toString() {
        return "JniOperInfo{" +
                "top_left_x='" + top_left_x + '\'' +
                ", top_left_y='" + top_left_y + '\'' +
                ", bottom_left_x='" + bottom_left_x + '\'' +
                ", bottom_left_y='" + bottom_left_y + '\'' +
                ", top_right_x='" + top_right_x + '\'' +
                ", top_right_y='" + top_right_y + '\'' +
                ", bottom_right_x='" + bottom_right_x + '\'' +
                ", bottom_right_y='" + bottom_right_y + '\'' +
                ", docType='" + docType + '\'' +
                ", stdDpi='" + stdDpi + '\'' +
                ", jpg_quality='" + jpg_quality + '\'' +
                ", return_type='" + return_type + '\'' +
                ", modID='" + modID + '\'' +
                ", config_path='" + config_path + '\'' +
                ", resizeW='" + resizeW + '\'' +
                ", resizeH='" + resizeH + '\'' +
                ", decodeType='" + decodeType + '\'' +
                ", imageState='" + imageState + '\'' +
                ", encodeType='" + encodeType + '\'' +
                ", rotateType='" + rotateType + '\'' +
                ", rotateAngle='" + rotateAngle + '\'' +
                ", adjustType='" + adjustType + '\'' +
                ", imageMachine='" + imageMachine + '\'' +
                ", imageShootTime='" + imageShootTime + '\'' +
                ", imageDpi='" + imageDpi + '\'' +
                ", imageLocation='" + imageLocation + '\'' +
                ", imageLatitude='" + imageLatitude + '\'' +
                ", imageLongitude='" + imageLongitude + '\'' +
                ", evaQualityType='" + evaQualityType + '\'' +
                ", QRLocationType='" + QRLocationType + '\'' +
                ", ocrType='" + ocrType + '\'' +
                ", ocrDpi='" + ocrDpi + '\'' +
                ", method='" + method + '\'' +
                ", modFloder='" + modFloder + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appOperation='" + appOperation + '\'' +
                '}';
    }
}
