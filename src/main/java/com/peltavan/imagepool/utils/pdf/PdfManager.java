/*
 * Writes a PDF with one page per image, each page sized by PageSizeUtils for its image. It also
 * stamps a translucent image watermark on every page of an existing PDF. Pdf translates the older
 * library's DocumentException into the iText one. write opens the document when it reaches the
 * first image, so an empty list creates no output file. addimageWatermark reads a source PDF and
 * writes the stamped copy to another path.
 */
package com.peltavan.imagepool.utils.pdf;

import com.itextpdf.text.DocumentException;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.peltavan.imagepool.utils.FileUtils;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片生成 PDF（每张一页，页面大小按图片类型），以及加图片水印
 */
public class PdfManager {

    public static void Pdf(float screenWidth, List<PoolImage> poolImages, String outPath, boolean rotate) throws IOException, DocumentException {
        try {
            write(screenWidth, poolImages, outPath, rotate);
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    private static void write(float screenWidth, List<PoolImage> poolImages, String outPath, boolean rotate) throws IOException {
        Document document = null;
        FileOutputStream out = null;
        try {
            for (PoolImage poolImage : poolImages) {
                Rectangle size = PageSizeUtils.getSize(poolImage, screenWidth);
                if (document == null) {
                    // The first page's size goes to the Document constructor; zero margins let
                    // each image use the whole page.
                    document = new Document(size, 0, 0, 0, 0);
                    out = new FileOutputStream(outPath);
                    PdfWriter.getInstance(document, out);
                    document.open();
                } else {
                    // A new page size takes effect at the next page, so it is set before newPage.
                    document.setPageSize(size);
                    document.newPage();
                }
                Image image = Image.getInstance(FileUtils.getByteArrayByPath(poolImage.getPicPath()));
                if (rotate) {
                    // When rotate is set, every image, not only some, is turned by 90 degrees.
                    image.setRotationDegrees(90);
                }
                image.scaleToFit(size.getWidth(), size.getHeight());
                // Centres the scaled image; e.g. on a 300×200 page a 300×150 image sits at (0,
                // 25).
                image.setAbsolutePosition((size.getWidth() - image.getScaledWidth()) / 2,
                        (size.getHeight() - image.getScaledHeight()) / 2);
                document.add(image);
            }
        } finally {
            // The nested finally closes the stream even if closing the document throws.
            try {
                if (document != null) {
                    document.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    /*每页居中叠加半透明水印图（w×h）*/
    public static void addimageWatermark(String srcPath, byte[] watermark, String dstPath, int w, int h) throws IOException {
        PdfReader reader = new PdfReader(srcPath);
        try {
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(dstPath));
            try {
                Image mark = Image.getInstance(watermark);
                mark.scaleAbsolute(w, h);
                PdfGState gState = new PdfGState();
                // A fill opacity of 0.3 leaves the watermark 70% transparent.
                gState.setFillOpacity(0.3f);
                // PdfReader numbers pages from 1.
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    Rectangle page = reader.getPageSize(i);
                    // E.g. on a 600×800 page a 200×100 mark sits at (200, 350).
                    mark.setAbsolutePosition((page.getWidth() - w) / 2, (page.getHeight() - h) / 2);
                    PdfContentByte over = stamper.getOverContent(i);
                    // saveState and restoreState keep the reduced opacity from spreading to
                    // content drawn later on the page.
                    over.saveState();
                    over.setGState(gState);
                    over.addImage(mark);
                    over.restoreState();
                }
            } finally {
                // Closing the stamper writes the result to dstPath and closes the output stream
                // passed to it.
                stamper.close();
            }
        } finally {
            reader.close();
        }
    }
}
