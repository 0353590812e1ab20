/*
 * Writes two 210×297 JPEGs of different picType to a PDF, adds a small image watermark into a
 * second file, and reads the result with PdfReader to check page count and page heights.
 */
package com.peltavan.imagepool.utils.pdf;

import static org.junit.Assert.assertEquals;

import com.lowagie.text.pdf.PdfReader;
import com.zenrerix.library_base.database.bean.PoolImage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PdfManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * ImageIO draws a blank RGB image of the given size as JPEG bytes, so no image files are
     * needed.
     */
    private static byte[] jpeg(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    private PoolImage image(int picType) throws Exception {
        File file = tmp.newFile();
        // Both images get the same 210×297 size, so any difference in page height comes from
        // picType alone.
        Files.write(file.toPath(), jpeg(210, 297));
        PoolImage poolImage = new PoolImage();
        poolImage.setPicType(picType);
        poolImage.setPicPath(file.getPath());
        return poolImage;
    }

    @Test
    public void twoImagesMakeTwoWatermarkedPagesSizedByType() throws Exception {
        String plain = tmp.getRoot() + "/share.pdf";
        String out = tmp.getRoot() + "/out.pdf";
        PdfManager.Pdf(1080f, Arrays.asList(image(1), image(2)), plain, false);
        PdfManager.addimageWatermark(plain, jpeg(40, 20), out, 40, 20);
        PdfReader reader = new PdfReader(out);
        assertEquals(2, reader.getNumberOfPages());
        // 1080 × 17/24 = 765. For type 1, 765 × 297/210 ≈ 1081.9, the A4 aspect ratio. For type 2,
        // 765 × 250/176 ≈ 1086.6, the ISO B5 ratio. Each is checked within half a point.
        assertEquals(1080f * 17 / 24 * 297 / 210, reader.getPageSize(1).getHeight(), 0.5f);
        assertEquals(1080f * 17 / 24 * 250 / 176, reader.getPageSize(2).getHeight(), 0.5f);
        reader.close();
    }
}
