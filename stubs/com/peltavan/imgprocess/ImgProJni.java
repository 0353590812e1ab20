/*
 * Stand-in for the project's native image engine (JNI TC_PhotoIO_Oper), whose library no JVM can load.
 * Pure Java on android.graphics, androidx ExifInterface and zxing core; stateless, so thread-safe.
 * Answer: 8 ASCII digits of error code, 16 of JSON length, the JSON, then the payload.
 * The image operations do their work on the pixels. OCR (operType 9/18) is a whole engine that
 * cannot be had: a plain stand-in whose well-formed answer holds only what a QR code on the picture
 * says (read with zxing) and no recognised text lines otherwise.
 */
package com.peltavan.imgprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.RGBLuminanceSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * TC_PhotoIO_Oper parses the dataList of inputJson, the optional operInfoJson (null or empty reads
 * as {}) and the operType number, then dispatches on that number. Most operations work on the
 * first buffer that buffer cuts from data, while stitch takes one buffer per list entry. Helpers
 * report a failure by throwing Fail with its code, which the dispatcher turns into a header-only
 * answer; any other JSON or runtime error there becomes BAD_INPUT, and an unlisted operType
 * becomes BAD_OPER. Image results go through image, which JPEG-encodes the bitmap, and then ok,
 * which wraps one dataList item carrying the payload's length. quality, config, qrContent and
 * orderPoints build their own item instead. Codes are written into the header as decimal digits,
 * so BAD_IMAGE appears as 00000003.
 */
public class ImgProJni {
    private static final int BAD_INPUT = 1, BAD_OPER = 2, BAD_IMAGE = 3, NO_CONFIG = 4;
    /** The model files SplashActivity2 copies into the config path. */
    private static final String[] MODEL_FILES = {"mysunshine.ogg", "lenozzedifigaro.ogg", "turandot.ogg",
            "alice.ogg", "fiordaliso.ogg", "madonna.ogg"};
    private static final String[] CORNERS = {"top_left", "top_right", "bottom_right", "bottom_left"};

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    public byte[] TC_PhotoIO_Oper(byte[] data, String inputJson, String operTypeJson, String operInfoJson) {
        try {
            JSONArray list = new JSONObject(inputJson).getJSONArray("dataList");
            JSONObject info = new JSONObject(operInfoJson == null || operInfoJson.isEmpty() ? "{}" : operInfoJson);
            int op = Integer.parseInt(new JSONObject(operTypeJson).getString("operType").trim());
            switch (op) {
                case 0: return crop(buffer(data, list, 0), info, list.getJSONObject(0));
                case 1: return image(Bitmap.createScaledBitmap(decode(buffer(data, list, 0)),
                        positive(info, "resizeW"), positive(info, "resizeH"), true), 90);
                case 2: return decodeText(buffer(data, list, 0));
                case 3: return image(decode(buffer(data, list, 0)), 75);
                case 4: return image(rotate(decode(buffer(data, list, 0)), Integer.parseInt(info.getString("rotateAngle").trim())), 90);
                case 5: return image(adjust(decode(buffer(data, list, 0)), info), 90);
                case 6: return exif(buffer(data, list, 0), info);
                case 7: return quality(buffer(data, list, 0), list.getJSONObject(0));
                case 9: case 18: return ocr(decode(buffer(data, list, 0)), info);
                case 11: return config(info);
                case 13: return qrContent(info);
                case 15: return orderPoints(info);
                case 27: return stitch(data, list, info);
                default: return result(BAD_OPER, "", null);
            }
        } catch (Fail f) {
            return result(f.code, "", null);
        } catch (JSONException | RuntimeException e) {
            return result(BAD_INPUT, "", null);
        }
    }

    private static byte[] result(int code, String json, byte[] payload) {
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(String.format(Locale.ROOT, "%08d%016d", code, j.length).getBytes(StandardCharsets.US_ASCII), 0, 24);
        out.write(j, 0, j.length);
        if (payload != null) out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    /** {"dataNum":"1","dataList":[item]} with the payload's place and length in it. */
    private static byte[] ok(JSONObject item, byte[] payload) throws JSONException {
        item.put("dataIndex", 0).put("dataFormat", 0).put("processRst", 0).put("dataDateLen", payload == null ? 0 : payload.length);
        return result(0, new JSONObject().put("dataNum", "1").put("dataList", new JSONArray().put(item)).toString(), payload);
    }

    private static byte[] image(Bitmap bitmap, int quality) throws JSONException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return ok(new JSONObject(), out.toByteArray());
    }

    /** The i-th buffer of data, the buffers lying one after the other, each dataDateLen long. */
    private static byte[] buffer(byte[] data, JSONArray list, int i) throws JSONException {
        int start = 0;
        for (int k = 0; k < i; k++) start += Integer.parseInt(list.getJSONObject(k).getString("dataDateLen").trim());
        JSONObject item = list.getJSONObject(i);
        int len = item.has("dataDateLen") ? Integer.parseInt(item.getString("dataDateLen").trim()) : data.length - start;
        if (len <= 0 || start + len > data.length) throw new Fail(BAD_INPUT);
        byte[] b = new byte[len];
        System.arraycopy(data, start, b, 0, len);
        return b;
    }

    private static Bitmap decode(byte[] b) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        if (bitmap == null) throw new Fail(BAD_IMAGE);
        return bitmap;
    }

    private static int positive(JSONObject info, String key) throws JSONException {
        int v = Integer.parseInt(info.getString(key).trim());
        if (v <= 0) throw new Fail(BAD_INPUT);
        return v;
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private static int grey(int c) {
        return (299 * ((c >> 16) & 255) + 587 * ((c >> 8) & 255) + 114 * (c & 255)) / 1000;
    }

    private static int rgb(int r, int g, int b) {
        return 0xff000000 | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : Math.min(v, 255);
    }

    /** Op 0: the quadrilateral of the four corners mapped onto an upright rectangle; without valid corners the picture as it came. */
    private static byte[] crop(byte[] jpeg, JSONObject info, JSONObject input) throws JSONException {
        Bitmap src = decode(jpeg);
        int w = src.getWidth(), h = src.getHeight();
        float[] q = corners(info);
        if (q == null) q = corners(input);
        if (q == null) return ok(new JSONObject(), jpeg);
        for (int i = 0; i < 8; i += 2) {
            q[i] = Math.max(0, Math.min(w, q[i]));
            q[i + 1] = Math.max(0, Math.min(h, q[i + 1]));
        }
        int ow = Math.round(Math.max(dist(q, 0, 1), dist(q, 3, 2))), oh = Math.round(Math.max(dist(q, 0, 3), dist(q, 1, 2)));
        if (ow < 1 || oh < 1) return ok(new JSONObject(), jpeg);
        int[] in = pixels(src), out = new int[ow * oh];
        for (int y = 0; y < oh; y++) {
            float v = (y + .5f) / oh;
            for (int x = 0; x < ow; x++) {
                float u = (x + .5f) / ow, a = (1 - u) * (1 - v), b = u * (1 - v), c = u * v, d = (1 - u) * v;
                int sx = (int) (a * q[0] + b * q[2] + c * q[4] + d * q[6]), sy = (int) (a * q[1] + b * q[3] + c * q[5] + d * q[7]);
                out[y * ow + x] = in[Math.min(h - 1, sy) * w + Math.min(w - 1, sx)];
            }
        }
        int quality = info.optInt("jpg_quality", 0);
        return image(Bitmap.createBitmap(out, ow, oh, Bitmap.Config.ARGB_8888), quality > 0 ? quality : 90);
    }

    /** Corners x,y in the order top-left, top-right, bottom-right, bottom-left, or null when one is missing. */
    private static float[] corners(JSONObject o) {
        float[] q = new float[8];
        try {
            for (int i = 0; i < 4; i++) {
                q[2 * i] = Float.parseFloat(o.getString(CORNERS[i] + "_x").trim());
                q[2 * i + 1] = Float.parseFloat(o.getString(CORNERS[i] + "_y").trim());
            }
        } catch (JSONException | NumberFormatException e) {
            return null;
        }
        return q;
    }

    private static float dist(float[] q, int i, int j) {
        return (float) Math.hypot(q[2 * i] - q[2 * j], q[2 * i + 1] - q[2 * j + 1]);
    }

    /** Op 2: the payload is the text the code holds, when it is JSON. */
    private static byte[] decodeText(byte[] text) throws JSONException {
        try {
            new JSONObject(new String(text, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new Fail(BAD_INPUT);
        }
        return ok(new JSONObject(), text);
    }

    /** Op 4: clockwise by a multiple of 90 degrees. */
    private static Bitmap rotate(Bitmap src, int angle) {
        if (angle % 90 != 0) throw new Fail(BAD_INPUT);
        int turns = ((angle / 90) % 4 + 4) % 4, w = src.getWidth(), h = src.getHeight();
        int[] p = pixels(src);
        for (int t = 0; t < turns; t++) {
            int[] r = new int[p.length];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) r[x * h + (h - 1 - y)] = p[y * w + x];
            p = r;
            int s = w;
            w = h;
            h = s;
        }
        return Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Op 5: 0 auto levels, 1 stronger colour, 2 grey, 3 black and white below mean*(1-reduceParam). */
    private static Bitmap adjust(Bitmap src, JSONObject info) throws JSONException {
        int type = Integer.parseInt(info.getString("adjustType").trim());
        int[] p = pixels(src);
        if (type == 0 || type == 1) {
            int[][] map = new int[3][256];
            for (int k = 0; k < 3; k++) {
                int[] hist = new int[256];
                for (int c : p) hist[(c >> (16 - 8 * k)) & 255]++;
                int lo = 0, hi = 255, cut = p.length / 200;
                for (int sum = 0; lo < 254 && (sum += hist[lo]) <= cut; ) lo++;
                for (int sum = 0; hi > lo + 1 && (sum += hist[hi]) <= cut; ) hi--;
                for (int v = 0; v < 256; v++) map[k][v] = type == 0 ? clamp((v - lo) * 255 / (hi - lo)) : clamp((v - 128) * 6 / 5 + 128);
            }
            for (int i = 0; i < p.length; i++) {
                int c = p[i], l = type == 0 ? 0 : grey(c), r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
                if (type == 1) { // saturation half again, then contrast
                    r = clamp(l + (r - l) * 3 / 2);
                    g = clamp(l + (g - l) * 3 / 2);
                    b = clamp(l + (b - l) * 3 / 2);
                }
                p[i] = rgb(map[0][r], map[1][g], map[2][b]);
            }
        } else if (type == 2 || type == 3) {
            long sum = 0;
            for (int i = 0; i < p.length; i++) sum += (p[i] = grey(p[i]));
            double limit = (double) sum / p.length * (1 - (type == 3 ? Double.parseDouble(info.optString("reduceParam", "0")) : 0));
            for (int i = 0; i < p.length; i++) p[i] = type == 2 ? rgb(p[i], p[i], p[i]) : p[i] < limit ? 0xff000000 : 0xffffffff;
        } else {
            throw new Fail(BAD_INPUT);
        }
        return Bitmap.createBitmap(p, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Op 6: the given fields written into the JPEG's EXIF. */
    private static byte[] exif(byte[] jpeg, JSONObject info) throws JSONException {
        File file = null;
        try {
            file = File.createTempFile("exif", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            ExifInterface exif = new ExifInterface(file.getPath());
            String[][] tags = {{"imageMachine", ExifInterface.TAG_MAKE}, {"imageShootTime", ExifInterface.TAG_DATETIME},
                    {"imageLocation", ExifInterface.TAG_GPS_AREA_INFORMATION}};
            for (String[] t : tags) if (info.has(t[0])) exif.setAttribute(t[1], info.getString(t[0]));
            if (info.has("imageDpi")) {
                String dpi = Math.round(Double.parseDouble(info.getString("imageDpi"))) + "/1";
                exif.setAttribute(ExifInterface.TAG_X_RESOLUTION, dpi);
                exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION, dpi);
            }
            try {
                exif.setLatLong(Double.parseDouble(info.getString("imageLatitude")), Double.parseDouble(info.getString("imageLongitude")));
            } catch (JSONException | IllegalArgumentException e) {
                // no position known
            }
            exif.saveAttributes();
            return ok(new JSONObject(), Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            throw new Fail(BAD_IMAGE);
        } finally {
            if (file != null) file.delete();
        }
    }

    /** Op 7: brightness, contrast and focus (Laplacian) scores of the grey picture, at most 512 px a side. */
    private static byte[] quality(byte[] b, JSONObject input) throws JSONException {
        int w, h;
        int[] g;
        if ("5".equals(input.optString("dataFormat"))) { // preview frame: its Y plane
            w = Integer.parseInt(input.getString("imageWidth"));
            h = Integer.parseInt(input.getString("imageHeight"));
            if (b.length < w * h) throw new Fail(BAD_INPUT);
            g = new int[w * h];
            for (int i = 0; i < g.length; i++) g[i] = b[i] & 255;
        } else {
            Bitmap src = decode(b);
            float s = Math.min(1f, 512f / Math.max(src.getWidth(), src.getHeight()));
            src = Bitmap.createScaledBitmap(src, Math.max(1, Math.round(src.getWidth() * s)), Math.max(1, Math.round(src.getHeight() * s)), true);
            w = src.getWidth();
            h = src.getHeight();
            g = pixels(src);
            for (int i = 0; i < g.length; i++) g[i] = grey(g[i]);
        }
        int[] hist = new int[256];
        double sum = 0, sq = 0, lap = 0, lapSq = 0;
        for (int v : g) {
            hist[v]++;
            sum += v;
            sq += v * v;
        }
        for (int y = 1; y < h - 1; y++)
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x, l = 4 * g[i] - g[i - 1] - g[i + 1] - g[i - w] - g[i + w];
                lap += l;
                lapSq += l * l;
            }
        int n = g.length, inner = Math.max(1, (w - 2) * (h - 2));
        double mean = sum / n, lapMean = lap / inner;
        int low = 0, high = 255;
        for (int c = 0; (c += hist[low]) < n / 20; ) low++;
        for (int c = 0; (c += hist[high]) < n / 20; ) high--;
        JSONObject score = new JSONObject()
                .put("brightScore", fmt(mean))
                .put("brightScore_high", String.valueOf(high))
                .put("brightScore_low", String.valueOf(low))
                .put("contrastScore", fmt(Math.sqrt(Math.max(0, sq / n - mean * mean))))
                .put("focusScore", fmt(Math.min(10, Math.sqrt(Math.max(0, lapSq / inner - lapMean * lapMean)) / 8)));
        return result(0, new JSONObject().put("dataNum", "1").put("dataList", new JSONArray().put(score)).toString(), null);
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /**
     * Ops 9/18: what the picture's QR code says. A VAT invoice code ("01,type,code,number,amount,yyyyMMdd,check code,...")
     * gives each field in a region of its own, in the order of sn_Inner: 1 code, 2 number, 3 date, 17 amount, 29 check code,
     * each boxed where the code lies; type "01" (special invoice) gives pattern_sn 6, else 3.
     */
    private static byte[] ocr(Bitmap src, JSONObject info) throws JSONException {
        int patternSn = 3;
        JSONArray regions = new JSONArray();
        Result qr = readQr(src);
        String[] f = qr == null ? new String[0] : qr.getText().split(",", -1);
        if (f.length >= 7 && f[0].equals("01") && f[2].matches("\\d{10,12}") && f[3].matches("\\d{8}") && f[5].matches("\\d{8}")) {
            patternSn = f[1].equals("01") ? 6 : 3;
            float x0 = Float.MAX_VALUE, y0 = Float.MAX_VALUE, x1 = 0, y1 = 0;
            for (ResultPoint p : qr.getResultPoints()) {
                x0 = Math.min(x0, p.getX());
                y0 = Math.min(y0, p.getY());
                x1 = Math.max(x1, p.getX());
                y1 = Math.max(y1, p.getY());
            }
            int[][] fields = {{1, 2}, {2, 3}, {3, 5}, {17, 4}, {29, 6}};
            for (int[] sf : fields) {
                if (f[sf[1]].isEmpty()) continue;
                JSONObject line = new JSONObject().put("sn_Inner", sf[0]).put("lineType", 0).put("content", f[sf[1]])
                        .put("x", x0).put("y", y0).put("width", x1 - x0).put("height", y1 - y0).put("line_no", 0);
                regions.put(new JSONObject().put("regionType", 0).put("lineNum", 1).put("lines", new JSONArray().put(line)));
            }
        }
        return ok(new JSONObject().put("pattern_sn", patternSn).put("regionNum", regions.length()).put("regions", regions), null);
    }

    private static Result readQr(Bitmap src) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(src.getWidth(), src.getHeight(), pixels(src)))), hints);
        } catch (com.google.zxing.NotFoundException e) {
            return null;
        }
    }

    /** Op 11: the model for ocrType loads when the config path holds the model files. */
    private static byte[] config(JSONObject info) throws JSONException {
        File dir = new File(info.optString("config_path"));
        boolean found = new File(dir, "s_std1.cfg").isFile() || new File(dir, "s_std2.cfg").isFile();
        for (String name : MODEL_FILES) found &= new File(dir, name).isFile();
        if (!found) throw new Fail(NO_CONFIG);
        JSONObject item = new JSONObject().put("rlt", "0").put("modID", info.getString("ocrType"));
        return result(0, new JSONObject().put("dataNum", "1").put("dataList", new JSONArray().put(item)).toString(), null);
    }

    /** Op 13: company QR content "$01" + Base64(name</>tax number</>address tel</>bank account</>) + "$", as CaptureActivity reads it. */
    private static byte[] qrContent(JSONObject info) throws JSONException {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"company", "taxNo", "address", "bankName"}) text.append(info.optString(key)).append("</>");
        String content = "$01" + Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8)) + "$";
        byte[] payload = content.getBytes(Charset.forName("GBK"));
        JSONObject item = new JSONObject().put("content", content).put("dataIndex", "0").put("dataFormat", "2")
                .put("dataDateLen", String.valueOf(payload.length)).put("processRst", "0");
        return result(0, new JSONObject().put("dataNum", "1").put("dataList", new JSONArray().put(item)).toString(), payload);
    }

    /** Op 15: the four points as top-left, top-right, bottom-right, bottom-left; processRst 1 when they form no convex quadrilateral. */
    private static byte[] orderPoints(JSONObject info) throws JSONException {
        float[] q = corners(info);
        if (q == null) throw new Fail(BAD_INPUT);
        int[] best = new int[4]; // min x+y, max x-y, max x+y, min x-y
        for (int i = 1; i < 4; i++) {
            float s = q[2 * i] + q[2 * i + 1], d = q[2 * i] - q[2 * i + 1];
            if (s < q[2 * best[0]] + q[2 * best[0] + 1]) best[0] = i;
            if (d > q[2 * best[1]] - q[2 * best[1] + 1]) best[1] = i;
            if (s > q[2 * best[2]] + q[2 * best[2] + 1]) best[2] = i;
            if (d < q[2 * best[3]] - q[2 * best[3] + 1]) best[3] = i;
        }
        float[] o = new float[8];
        for (int k = 0; k < 4; k++) {
            o[2 * k] = q[2 * best[k]];
            o[2 * k + 1] = q[2 * best[k] + 1];
        }
        boolean convex = true;
        for (int k = 0; k < 4; k++) {
            int a = 2 * k, b = 2 * ((k + 1) % 4), c = 2 * ((k + 2) % 4);
            convex &= (o[b] - o[a]) * (o[c + 1] - o[b + 1]) - (o[b + 1] - o[a + 1]) * (o[c] - o[b]) > 0;
        }
        JSONObject item = new JSONObject();
        for (int k = 0; k < 4; k++) item.put(CORNERS[k] + "_x", Math.round(o[2 * k])).put(CORNERS[k] + "_y", Math.round(o[2 * k + 1]));
        item.put("dataIndex", 0).put("processRst", convex ? 0 : 1);
        return result(0, new JSONObject().put("dataNum", "1").put("dataList", new JSONArray().put(item)).toString(), null);
    }

    /** Op 27: the pictures joined side by side (imgCombType "1") or one under the other, scaled to a common height or width. */
    private static byte[] stitch(byte[] data, JSONArray list, JSONObject info) throws JSONException {
        boolean across = "1".equals(info.optString("imgCombType"));
        Bitmap[] parts = new Bitmap[list.length()];
        int side = 0;
        for (int i = 0; i < parts.length; i++) {
            parts[i] = decode(buffer(data, list, i));
            side = Math.max(side, across ? parts[i].getHeight() : parts[i].getWidth());
        }
        if (parts.length == 0) throw new Fail(BAD_INPUT);
        int total = 0;
        for (int i = 0; i < parts.length; i++) {
            Bitmap b = parts[i];
            int len = Math.round((float) (across ? b.getWidth() : b.getHeight()) * side / (across ? b.getHeight() : b.getWidth()));
            parts[i] = Bitmap.createScaledBitmap(b, across ? len : side, across ? side : len, true);
            total += len;
        }
        int w = across ? total : side, h = across ? side : total, at = 0;
        int[] out = new int[w * h];
        for (Bitmap b : parts) {
            int[] p = pixels(b);
            for (int y = 0; y < b.getHeight(); y++)
                System.arraycopy(p, y * b.getWidth(), out, across ? y * w + at : (y + at) * w, b.getWidth());
            at += across ? b.getWidth() : b.getHeight();
        }
        int quality = info.optInt("jpg_quality", 0);
        return image(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888), quality > 0 ? quality : 90);
    }
}
