/*
 * Pairs an output string with an int error code. Both are public fields and can also be reached
 * through the getters and setters.
 */
package com.peltavan.imagepool.bean;

public class ImageProcessResult {
    /**
     * 输出的字符串
     */
    public String outInfo;
    /**
     * 错误信息
     */
    public int errormessage;

    /**
     * Leaves outInfo null and errormessage 0.
     */
    public ImageProcessResult() {
        super();
    }
    public ImageProcessResult(String outInfo, int errormessage) {
        super();
        this.outInfo = outInfo;
        this.errormessage = errormessage;
    }

    public String getOutInfo() {
        return outInfo;
    }

    public void setOutInfo(String outInfo) {
        this.outInfo = outInfo;
    }

    public int getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(int errormessage) {
        this.errormessage = errormessage;
    }

    @Override
    public String toString() {
        // Prints both values in one bracketed line for logging.
        return "ImageProcessResult [outInfo=" + outInfo + ", errormessage="
                + errormessage + "]";
    }


}
