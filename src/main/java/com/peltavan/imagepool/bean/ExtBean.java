/*
 * Describes OCR-related data as a three-level tree: ExtBean holds a factory name, a check state
 * and a list of OcrInfoBean entries; each entry holds page, region and pattern details plus a list
 * of MaterialItemBean items; each item holds one label with its value and related flags. Every
 * value, including page and line numbers and point data, is a String, so ordering or arithmetic
 * needs parsing first. Lists start null and getters return the held list reference, so callers
 * should test for null and know that edits show up in the bean.
 */
package com.peltavan.imagepool.bean;

import java.util.List;

public class ExtBean {

    private String ocrFactory;
    /**
     * checkState also appears on each OcrInfoBean; the two are set separately and nothing here
     * keeps them in agreement.
     */
    private String checkState;
    private List<OcrInfoBean> ocrInfo;

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }


    public String getOcrFactory() {
        return ocrFactory;
    }

    public void setOcrFactory(String ocrFactory) {
        this.ocrFactory = ocrFactory;
    }

    public List<OcrInfoBean> getOcrInfo() {
        return ocrInfo;
    }

    public void setOcrInfo(List<OcrInfoBean> ocrInfo) {
        this.ocrInfo = ocrInfo;
    }

    /**
     * Static nested, so entries can be created without an ExtBean and then added to its ocrInfo
     * list.
     */
    public static class OcrInfoBean {

        /**
         * pageNum is text, so sorting entries by it as a string puts "10" before "2"; parse it to
         * a number first when ordering pages.
         */
        private String pageNum;
        private String regionSn;
        /**
         * points is one string rather than a list, so splitting it into coordinates is left to the
         * reader.
         */
        private String points;
        private String patternSn;
        private String patternName;
        private String formatType;
        private String shape;
        private String checkState;
        /**
         * MaterialItemBean has its own sourceType; the two fields are independent and no link is
         * kept between them.
         */
        private String sourceType;
        /**
         * Null until setMaterialItem is called; iterating getMaterialItem() on a fresh entry
         * throws a NullPointerException.
         */
        private List<MaterialItemBean> materialItem;

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getRegionSn() {
            return regionSn;
        }

        public void setRegionSn(String regionSn) {
            this.regionSn = regionSn;
        }


        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public String getPatternSn() {
            return patternSn;
        }

        public void setPatternSn(String patternSn) {
            this.patternSn = patternSn;
        }

        public String getPatternName() {
            return patternName;
        }

        public void setPatternName(String patternName) {
            this.patternName = patternName;
        }

        public String getFormatType() {
            return formatType;
        }

        public void setFormatType(String formatType) {
            this.formatType = formatType;
        }

        public String getShape() {
            return shape;
        }

        public void setShape(String shape) {
            this.shape = shape;
        }

        public String getCheckState() {
            return checkState;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public List<MaterialItemBean> getMaterialItem() {
            return materialItem;
        }

        public void setMaterialItem(List<MaterialItemBean> materialItem) {
            this.materialItem = materialItem;
        }

        /**
         * Doubly nested static class, referred to from outside as
         * ExtBean.OcrInfoBean.MaterialItemBean and creatable without either enclosing instance.
         */
        public static class MaterialItemBean {

            private String labelName;
            /**
             * lineNo is text like pageNum, so numeric ordering of lines needs parsing first.
             */
            private String lineNo;
            private String lineType;
            private String snInner;
            private String sourceType;
            private String vcheck;
            private String vvalue;
            /**
             * area is a single string; any shape or coordinate structure inside it is not parsed
             * here.
             */
            private String area;
            /**
             * isRecog is a String, not a boolean, so flag values are compared as text and null
             * means unset.
             */
            private String isRecog;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getIsRecog() {
                return isRecog;
            }

            public void setIsRecog(String isRecog) {
                this.isRecog = isRecog;
            }

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getLineNo() {
                return lineNo;
            }

            public void setLineNo(String lineNo) {
                this.lineNo = lineNo;
            }


            public String getLineType() {
                return lineType;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }

            public String getSnInner() {
                return snInner;
            }

            public void setSnInner(String snInner) {
                this.snInner = snInner;
            }

            public String getSourceType() {
                return sourceType;
            }

            public void setSourceType(String sourceType) {
                this.sourceType = sourceType;
            }

            public String getVcheck() {
                return vcheck;
            }

            public void setVcheck(String vcheck) {
                this.vcheck = vcheck;
            }

            /**
             * vvalue holds the item's value as raw text; no type or format is applied, whatever
             * lineType or vcheck hold.
             */
            public String getVvalue() {
                return vvalue;
            }

            public void setVvalue(String vvalue) {
                this.vvalue = vvalue;
            }
        }
    }
}
