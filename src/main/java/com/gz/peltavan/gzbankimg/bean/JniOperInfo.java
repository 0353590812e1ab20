/*
 * Carries the parameters for one native image operation, holding every value as a String. Each
 * constructor fills only the group of fields that one kind of call needs and leaves the rest null.
 * The groups are corner coordinates with document type and DPI, resize size, decode type, encode
 * state, rotation, adjustment, image combination, photo metadata, or OCR settings. Numeric
 * constructor arguments become text through string concatenation, so 10f turns into "10.0" and 300
 * into "300". Getters and setters then read or replace single fields, and toString prints most of
 * them on one line.
 */
package com.gz.peltavan.gzbankimg.bean;

import android.graphics.RectF;

public class JniOperInfo {

    /**
     * These eight fields describe one quadrilateral as text. Constructors that take a RectF give
     * the left corners a shared x and the top corners a shared y. The float and all-String
     * constructors accept any four points.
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
     * docType and stdDpi are filled from int arguments by the float and RectF constructors, so
     * they hold decimal integer text such as "300".
     */
    private String docType;
    private String stdDpi;
    /**
     * jpg_quality comes from the int imgqulity in the float and longer RectF constructors. In the
     * five-String constructor it comes from imgQuality, copied as given.
     */
    private String jpg_quality;
    private String return_type;
    /**
     * method starts as "0" for every instance, and no constructor or setter here changes it.
     * modFloder is set only by the seven-String constructor, from its modLinux argument.
     */
    public String method = "0";
    public String modFloder;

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
     * modID is filled only by the two longest RectF constructors or by setModID.
     */
    private String modID;			//模型名称
    private String appVersion;			//appVersion
    private String appOperation;		//appOperation
    /**
     * config_path is filled by the RectF constructors that take a path, by the five- and
     * seven-String constructors, or by setConfig_path.
     */
    private String config_path;

    /**
     * resizeW and resizeH are set only by the two-int constructor and the fifteen-String
     * constructor.
     */
    private String resizeW;
    private String resizeH;
    private String decodeType;
    private String imageState;
    private String encodeType;
    private String rotateType;
    private String rotateAngle;
    private String adjustType;
    private String imageMachine;

    /**
     * This metadata group is filled together only by the six-String constructor. The only other
     * way in is the individual setters.
     */
    private String imageShootTime;
    private String imageDpi;
    private String imageLocation;
    private String imageLatitude;
    private String imageLongitude;
    /**
     * evaQualityType and QRLocationType have no constructor argument, so they stay null unless
     * their setters are called.
     */
    private String evaQualityType;
    private String QRLocationType;
    private String ocrType;
    private String ocrDpi;
    /**
     * reduceParam is set only by the three-String constructor or setReduceParam.
     */
    private String reduceParam;
    /**
     * dpi is a separate field from stdDpi, imageDpi and ocrDpi. Only the five-String constructor
     * and setDpi write it.
     */
    private String dpi;
    private String format;
    private String imgCombType;


    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Leaves every field null except method, which is "0". The caller fills what it needs through
     * setters.
     */
    public JniOperInfo() {
    }


    /**
     * Arguments arrive in the order top-left, top-right, bottom-left, bottom-right, but fields are
     * assigned in a different order. For example, passing 1 to 8 stores top_right_x "3.0",
     * bottom_left_x "5.0" and bottom_right_y "8.0". config_path and modID stay null.
     */
    public JniOperInfo(float tlx, float tly, float trx, float tr, float bx, float by, float brx, float br, int doctype, int dpi, int returnType, int imgqulity) {
        this.top_left_x = "" + tlx;
        this.top_left_y = "" + tly;
        this.bottom_left_x = "" + bx;
        this.bottom_left_y = "" + by;
        this.top_right_x = "" + trx;
        this.top_right_y = "" + tr;
        this.bottom_right_x = "" + brx;
        this.bottom_right_y = "" + br;
        // An int turns into its decimal text here, so doctype 2 becomes "2" and returnType 0
        // becomes "0".
        this.docType = doctype + "";
        this.stdDpi = dpi + "";
        this.return_type = returnType + "";
        this.jpg_quality = imgqulity + "";
    }

    /**
     * Stores only the target width and height as text; for example, 800 and 600 become "800" and
     * "600".
     */
    public JniOperInfo(int resizedW, int resizedH) {
        this.resizeW = resizedW + "";
        this.resizeH = resizedH + "";
    }


    /**
     * Stores only the decode type as text, which separates this overload from the single-String
     * one by argument type.
     */
    public JniOperInfo(int decodeType) {
        this.decodeType = decodeType + "";
    }

    /**
     * Uses the RectF's left, top, right and bottom directly as absolute corners. For example,
     * RectF(10,20,110,70) gives top-left (10.0,20.0), top-right (110.0,20.0), bottom-left
     * (10.0,70.0) and bottom-right (110.0,70.0). jpg_quality and config_path stay null.
     */
    public JniOperInfo(RectF rectF, int doctype, int dpi, int returnType) {
        this.top_left_x = "" + rectF.left;
        this.top_left_y = "" + rectF.top;
        this.bottom_left_x = "" + rectF.left;
        this.bottom_left_y = "" + rectF.bottom;
        this.top_right_x = "" +  rectF.right;
        this.top_right_y = "" + rectF.top;
        this.bottom_right_x = "" + rectF.right;
        this.bottom_right_y = "" + rectF.bottom;
        this.docType = doctype + "";
        this.stdDpi = dpi + "";
        this.return_type = returnType + "";
    }

    /**
     * Builds the same absolute corners as the four-argument RectF constructor and also stores the
     * quality as text and the config path as given.
     */
    public JniOperInfo(RectF rectF, int doctype, int dpi, int returnType,int imgqulity,String config_path) {
        this.top_left_x = "" + rectF.left;
        this.top_left_y = "" + rectF.top;
        this.bottom_left_x = "" + rectF.left;
        this.bottom_left_y = "" + rectF.bottom;
        this.top_right_x = "" +  rectF.right;
        this.top_right_y = "" + rectF.top;
        this.bottom_right_x = "" + rectF.right;
        this.bottom_right_y = "" + rectF.bottom;
        this.docType = doctype + "";
        this.stdDpi = dpi + "";
        this.return_type = returnType + "";
        this.jpg_quality = imgqulity + "";
        this.config_path = config_path;
    }

    /**
     * Here right is added to left and bottom is added to top, so the RectF's right and bottom act
     * as width and height. For example, RectF(10,20,100,50) gives top-right x "110.0" and
     * bottom-left y "70.0". The same RectF(10,20,110,70) that the other RectF constructors read as
     * absolute would give top-right x "120.0" here.
     */
    public JniOperInfo(RectF rectF, int doctype, int dpi, int returntype, int imgqulity, String config_path,
                       String modId) {
        this.top_left_x = "" + rectF.left;
        this.top_left_y = "" + rectF.top;
        this.bottom_left_x = "" + rectF.left;
        this.bottom_left_y = "" + (rectF.top + rectF.bottom);
        // The parentheses make the float sum happen before concatenation. Without them, "" + 10.0
        // + 100.0 would produce "10.0100.0" instead of "110.0".
        this.top_right_x = "" + (rectF.left + rectF.right);
        this.top_right_y = "" + rectF.top;
        this.bottom_right_x = "" + (rectF.left + rectF.right);
        this.bottom_right_y = "" + (rectF.top + rectF.bottom);
        this.docType = doctype + "";
        this.stdDpi = dpi + "";
        this.return_type = returntype + "";
        this.jpg_quality = imgqulity + "";
        this.config_path = config_path;
        this.modID = modId;
    }

    /**
     * Uses the same width-and-height corner arithmetic as the previous constructor and adds
     * appOperation and appVersion. Note the argument order: appOperation comes before appVersion
     * here, while the seven-String constructor takes appVersion first.
     */
    public JniOperInfo(RectF rectF, int doctype, int dpi, int returntype,
                       int imgqulity, String config_path, String modId,
                       String appOperation,String appVersion) {
        this.top_left_x = "" + rectF.left;
        this.top_left_y = "" + rectF.top;
        this.bottom_left_x = "" + rectF.left;
        this.bottom_left_y = "" + (rectF.top + rectF.bottom);
        this.top_right_x = "" + (rectF.left + rectF.right);
        this.top_right_y = "" + rectF.top;
        this.bottom_right_x = "" + (rectF.left + rectF.right);
        this.bottom_right_y = "" + (rectF.top + rectF.bottom);
        this.docType = doctype + "";
        this.stdDpi = dpi + "";
        this.return_type = returntype + "";
        this.jpg_quality = imgqulity + "";
        this.config_path = config_path;
        this.modID = modId;
        this.appOperation = appOperation;
        this.appVersion = appVersion;
    }

    /**
     * A single String sets only adjustType. Overload choice between this and the int decode
     * constructor depends only on the argument's static type.
     */
    public JniOperInfo(String adjustType) {
        this.adjustType = adjustType;
    }

    /**
     * Pairs the image state, kept as given, with the encode type converted from int to text.
     */
    public JniOperInfo(String imageState, int encodeType) {
        this.imageState = imageState;
        this.encodeType = encodeType + "";
    }

    /**
     * Both rotation values are stored exactly as given; the angle is text and is not parsed or
     * checked here.
     */
    public JniOperInfo(String rotateType, String rotateAngle) {
        this.rotateType = rotateType;
        this.rotateAngle = rotateAngle;
    }

    /**
     * Sets adjustType and reduceParam from the first two arguments.
     */
    public JniOperInfo(String adjustType, String reduceParam, String temp) {
        this.adjustType = adjustType;
        this.reduceParam = reduceParam;
    }

    /**
     * The dpi argument lands in the dpi field, not stdDpi, and imgQuality lands in jpg_quality
     * unchanged. All five values are stored exactly as given.
     */
    public JniOperInfo(String imgCombType, String dpi, String format,String imgQuality,String configPath) {
        this.imgCombType = imgCombType;
        this.dpi = dpi;
        this.format = format;
        this.jpg_quality = imgQuality;
        this.config_path = configPath;
    }

    /**
     * Maps the arguments in order: make to imageMachine, dateTime to imageShootTime, xResolution
     * to imageDpi, gPSLatitudeRef to imageLocation, then gPSLatitude and gPSLongitude to their
     * fields.
     */
    public JniOperInfo(String make, String dateTime, String xResolution, String gPSLatitudeRef, String gPSLatitude, String gPSLongitude) {
        this.imageMachine = make;
        this.imageShootTime = dateTime;
        this.imageDpi = xResolution;
        this.imageLocation = gPSLatitudeRef;
        this.imageLatitude = gPSLatitude;
        this.imageLongitude = gPSLongitude;
    }

    /**
     * The first argument is appVersion and the second is appOperation, the reverse of the longest
     * RectF constructor. modLinux is stored in the public modFloder field.
     */
    public JniOperInfo(String appVersion,String appOperation, String modLinux, String ocrDpi, String ocrType, String configPath, String temp) {
        this.appOperation = appOperation;
        this.appVersion = appVersion;
        this.modFloder = modLinux;
        this.ocrDpi = ocrDpi;
        this.ocrType = ocrType;
        this.config_path = configPath;
    }

    /**
     * Copies the corner, type, DPI, resize, decode and encode strings verbatim with no conversion.
     * return_type, jpg_quality, config_path and modID stay null.
     */
    public JniOperInfo(String top_left_x, String top_left_y, String bottom_left_x, String bottom_left_y,
                       String top_right_x, String top_right_y, String bottom_right_x, String bottom_right_y,
                       String docType, String stdDpi, String resizeW, String resizeH, String decodeType,
                       String imageState, String encodeType) {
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
        this.adjustType =adjustType;
    }


    /**
     * Returns the dpi field written by the five-String constructor or setDpi, not stdDpi.
     */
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
     * Prints each field as name='value', with unset fields showing as 'null'. reduceParam, dpi,
     * format and imgCombType are not part of the output.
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
