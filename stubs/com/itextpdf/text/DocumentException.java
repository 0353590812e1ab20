// Stand-in for iText 5's checked DocumentException (iText is not used here): the PDF code's failure type.
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(Exception ex) {
        super(ex);
    }
}
