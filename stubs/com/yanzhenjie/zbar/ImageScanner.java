// Stand-in for ZBar's scanner (the served com.yanzhenjie.zbar AAR loads native libraries that no JVM can load):
// decodes the Y800 frame with ZXing core for the enabled symbologies.
package com.yanzhenjie.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageScanner {
    private static final Map<Integer, BarcodeFormat> FORMATS = new LinkedHashMap<>();

    static {
        FORMATS.put(Symbol.EAN8, BarcodeFormat.EAN_8);
        FORMATS.put(Symbol.UPCE, BarcodeFormat.UPC_E);
        FORMATS.put(Symbol.UPCA, BarcodeFormat.UPC_A);
        FORMATS.put(Symbol.EAN13, BarcodeFormat.EAN_13);
        FORMATS.put(Symbol.CODE39, BarcodeFormat.CODE_39);
        FORMATS.put(Symbol.QRCODE, BarcodeFormat.QR_CODE);
        FORMATS.put(Symbol.CODE128, BarcodeFormat.CODE_128);
    }

    private final Set<BarcodeFormat> enabled = EnumSet.copyOf(FORMATS.values());
    private List<Symbol> results = Collections.emptyList();

    /** symbol 0 means every symbology; only Config.ENABLE is acted on. */
    public void setConfig(int symbol, int config, int value) {
        // Settings other than enabling a symbology, such as ZBar's scan density, are ignored here,
        // while ZBar applies them.
        if (config != Config.ENABLE) return;
        for (Map.Entry<Integer, BarcodeFormat> e : FORMATS.entrySet()) {
            if (symbol != 0 && symbol != e.getKey()) continue;
            if (value != 0) enabled.add(e.getValue());
            else enabled.remove(e.getValue());
        }
    }

    /** Returns the number of symbols found (0 or 1). */
    public int scanImage(Image image) {
        // ZBar can report several symbols from one frame; this stub reports at most one, the first
        // that ZXing's MultiFormatReader decodes.
        results = Collections.emptyList();
        if (enabled.isEmpty()) return 0;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, new ArrayList<>(enabled));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                0, 0, image.width, image.height, false);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
            results = Collections.singletonList(new Symbol(text));
        } catch (ReaderException e) {
            return 0;
        }
        return 1;
    }

    public SymbolSet getResults() {
        return new SymbolSet(results);
    }
}
