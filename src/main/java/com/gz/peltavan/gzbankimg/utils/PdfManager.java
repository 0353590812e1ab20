/*
 * Builds one PDF from a list of images, one page per image in list order, each page as wide as the
 * given width and as tall as the image's aspect ratio requires. The document and output stream are
 * created lazily on the first image, so an empty list writes no file but still returns a File for
 * outPath. Both are closed in nested finally blocks even when loading an image throws.
 */
package com.gz.peltavan.gzbankimg.utils;

import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.peltavan.imagepool.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 图片生成 PDF：每张图一页，页宽为屏幕宽度、页高按图片比例，按列表顺序
 */
public class PdfManager {

    /**
     * file_url 可以是 "http://127.0.0.1" 加本地路径、本地路径或 http 地址
     */
    public static File Pdf(float screenWidth, ArrayList<PoolImage> poolImages, String outPath, boolean rotate) throws IOException {
        Document document = null;
        FileOutputStream out = null;
        try {
            for (PoolImage poolImage : poolImages) {
                String url = poolImage.getFile_url();
                Image image = url.contains("127.0.0.1") ? Image.getInstance(FileUtils.getByteArrayByPath(url.substring(16)))
                        : url.startsWith("http") ? Image.getInstance(new URL(url)) : Image.getInstance(FileUtils.getByteArrayByPath(url));
                if (rotate) {
                    image.setRotationDegrees(90);
                }
                // Height follows the image's aspect ratio at the given width; for example, a
                // 1000×1500 image at width 720 gives a 720×1080 page.
                Rectangle size = new Rectangle(screenWidth, screenWidth * image.getScaledHeight() / image.getScaledWidth());
                if (document == null) {
                    document = new Document(size, 0, 0, 0, 0);
                    out = new FileOutputStream(outPath);
                    PdfWriter.getInstance(document, out);
                    document.open();
                } else {
                    // Later images change the page size before newPage, so each new page takes its
                    // own image's dimensions.
                    document.setPageSize(size);
                    document.newPage();
                }
                image.scaleToFit(size.getWidth(), size.getHeight());
                image.setAbsolutePosition(0, 0);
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
        return new File(outPath);
    }
}
