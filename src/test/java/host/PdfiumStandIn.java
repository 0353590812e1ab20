/*
 * Stand-in for pdfium's native renderer (libjniPdfium, which cannot load on a JVM), a Robolectric shadow of PdfiumCore's native
 * part: a document is opened from its file descriptor and read with OpenPDF, which answers its page count and page sizes; each
 * page is drawn as a plain white page of its size (a renderer is not rebuilt: the page's content, links included, is not drawn).
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@Implements(value = PdfiumCore.class, isInAndroidSdk = false)
public class PdfiumStandIn {
    /** The open documents by the pointer PdfiumCore keeps for each. */
    private static final Map<Long, PdfReader> documents = new ConcurrentHashMap<>();
    private static final AtomicLong pointers = new AtomicLong();

    /** The descriptor's number: a JVM's FileDescriptor keeps it in "fd" (Android's in "descriptor"). */
    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fd) {
        return fd.getFd();
    }

    /** Reads the document from the open file the descriptor names, as pdfium reads it. */
    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        byte[] file = Files.readAllBytes(Paths.get("/proc/self/fd/" + fd));
        long pointer = pointers.incrementAndGet();
        documents.put(pointer, new PdfReader(file, password == null ? null : password.getBytes()));
        return pointer;
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) {
        PdfReader reader = documents.remove(docPtr);
        if (reader != null) reader.close();
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return documents.get(docPtr).getNumberOfPages();
    }

    /** The page's size in pixels at the dpi: its crop box in points (1/72 inch), turned with the page's rotation. */
    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        PdfReader reader = documents.get(docPtr);
        Rectangle box = reader.getCropBox(pageIndex + 1);
        boolean turned = reader.getPageRotation(pageIndex + 1) % 180 != 0;
        float width = turned ? box.getHeight() : box.getWidth(), height = turned ? box.getWidth() : box.getHeight();
        return new Size((int) (width * dpi / 72), (int) (height * dpi / 72));
    }

    /** A tap on the page asks for its links: a white page shows none. */
    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) {
        return new long[0];
    }

    /** Fills the part of the bitmap the page is drawn at (startX, startY, drawSizeHor x drawSizeVer) with white. */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY, int drawSizeHor,
            int drawSizeVer, boolean renderAnnot) {
        int left = Math.max(startX, 0), top = Math.max(startY, 0);
        int width = Math.min(startX + drawSizeHor, bitmap.getWidth()) - left, height = Math.min(startY + drawSizeVer, bitmap.getHeight()) - top;
        if (width <= 0 || height <= 0) return;
        int[] white = new int[width * height];
        Arrays.fill(white, Color.WHITE);
        bitmap.setPixels(white, 0, width, left, top, width, height);
    }
}
