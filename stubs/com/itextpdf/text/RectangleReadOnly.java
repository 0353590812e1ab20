// Stand-in for iText 5's RectangleReadOnly (iText is not used here): a fixed page size, handed on to OpenPDF's
// RectangleReadOnly so that it can be given to an OpenPDF Document as it is.
package com.itextpdf.text;

public class RectangleReadOnly extends com.lowagie.text.RectangleReadOnly {

    public RectangleReadOnly(float urx, float ury) {
        super(urx, ury);
    }
}
