// Stand-in for the OCR and invoice servers: the cloud API's upload, image and OCR endpoints and invoice check with captcha
// (cloud-api.example:10903), the SOAP invoice-check service (www.invoice-check.example) and the TCP OCR server
// (ocr-server.example:59999). No OCR engine is rebuilt: the invoice fields are the ones a VAT invoice carries in its QR code
// (code, number, amount, date, check code), read from the file it got with zxing core. Uploaded files, their OCR records and
// issued captchas are kept, so a file can be fetched back, an edit is stored and a check compares with the record.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Ocr {
    static final int CLOUD = 10903;
    static final String CLOUD_PATH = "/tims-public-cloud", FILE_URL = "https://cloud-api.example:10903/tims-public-cloud/file/";
    /** Uploaded files by id: name and bytes. */
    static final Map<String, String> names = new ConcurrentHashMap<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** OCR record (one invoice) by file id; captcha by window handle. */
    static final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    public static final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** Invoices the tax authority issued (src/test/resources/standin/issued_invoices.json): what the check gives back. */
    static final JsonArray ISSUED = JsonParser.parseReader(new java.io.InputStreamReader(
            Ocr.class.getResourceAsStream("/standin/issued_invoices.json"), StandardCharsets.UTF_8)).getAsJsonArray();
    static final AtomicInteger issued = new AtomicInteger();
    static final String[][] KEYS = {{"发票代码", "invoiceCode"}, {"发票号码", "invoiceNumber"}, {"合计金额", "totalAmount"},
            {"开票日期", "billingDate"}, {"校验码", "checkCode"}};

    public static void register() throws Exception {
        StandInServer.route(CLOUD, CLOUD_PATH + "/scan/upload", Ocr::upload);
        StandInServer.route(CLOUD, CLOUD_PATH + "/fileUpload/imageDeal", r -> ok(obj("fileId", copy(body(r).get("fileId").getAsString()))));
        StandInServer.route(CLOUD, CLOUD_PATH + "/fileUpload/ocrAndFormatDeal", r -> ok(obj("file_id", body(r).get("fileId").getAsString())));
        StandInServer.route(CLOUD, CLOUD_PATH + "/H5/file/getOcrInfoListByFileId", r -> {
            String id = body(r).get("fileId").getAsString();
            return files.containsKey(id) ? ok(list(record(id))) : fail("文件不存在");
        });
        StandInServer.route(CLOUD, CLOUD_PATH + "/H5/file/ocrUpdate", Ocr::update);
        StandInServer.route(CLOUD, CLOUD_PATH + "/invoice/apply", r -> ok(captcha()));
        StandInServer.route(CLOUD, CLOUD_PATH + "/invoice/check", Ocr::check);
        StandInServer.route(CLOUD, CLOUD_PATH + "/file/*", r -> {
            byte[] b = files.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return b == null ? new StandInServer.Reply(404, "text/plain", new byte[0]) : new StandInServer.Reply(200, "image/jpeg", b);
        });
        StandInServer.route(StandInServer.HTTP_PORT, "/ChinataxWebHander/services/taxServiceImpl", Ocr::soap);
        StandInServer.route(StandInServer.HTTPS_PORT, "/ChinataxWebHander/services/taxServiceImpl", Ocr::soap);
        StandInServer.listen(59999, Ocr::socket);
    }

    /** The scan upload as Capture keeps it (signed-in callers, chunks joined); a whole file also gets an id for the OCR steps. */
    static StandInServer.Reply upload(StandInServer.Request r) {
        StandInServer.Reply joined = Capture.upload(r);
        String name = Capture.text(Capture.multipart(r), "filename");
        if (!new String(joined.body, StandardCharsets.UTF_8).contains("上传成功")) return joined;
        String id = UUID.randomUUID().toString().replace("-", "");
        names.put(id, name);
        files.put(id, Capture.uploads.get(name));
        JsonObject data = obj("file_id", id);
        data.addProperty("file_name", name);
        data.addProperty("is_support_imageDeal", "1");
        JsonObject o = reply("200", "上传成功");
        o.add("data", data);
        return StandInServer.Reply.json(o.toString());
    }

    /** The image step keeps the picture: a copy under a new id. */
    static String copy(String id) {
        String copy = UUID.randomUUID().toString().replace("-", "");
        names.put(copy, names.get(id));
        files.put(copy, files.get(id));
        return copy;
    }

    /** The file's invoice, read once from its QR code and kept. */
    static JsonObject record(String fileId) {
        return records.computeIfAbsent(fileId, id -> {
            String[] f = invoice(qr(files.get(id)));
            String name = names.get(id), type = f == null ? "" : f[1];
            JsonObject bean = obj("fileId", id);
            bean.addProperty("ocrId", UUID.randomUUID().toString().replace("-", ""));
            bean.addProperty("checkState", "0");
            bean.addProperty("isSupportCheck", f == null ? "0" : "1");
            bean.addProperty("ocrCode", type);
            bean.addProperty("ocrCodeName", type.equals("01") ? "增值税专用发票" : type.equals("10") ? "增值税电子普通发票" : "增值税普通发票");
            bean.addProperty("invoiceTypeCode", name.substring(name.lastIndexOf('.') + 1));
            JsonArray paths = new JsonArray();
            if (image(files.get(id)) != null) paths.add(FILE_URL + id);
            bean.add("filePath", paths);
            JsonArray keys = new JsonArray();
            for (int i = 0; f != null && i < KEYS.length; i++) {
                if (f[i + 2].isEmpty()) continue;
                JsonObject e = obj("id", bean.get("ocrId").getAsString() + "_" + i);
                e.addProperty("ocrId", bean.get("ocrId").getAsString());
                e.addProperty("elementCn", KEYS[i][0]);
                e.addProperty("elementEn", KEYS[i][1]);
                e.addProperty("labelName", KEYS[i][0]);
                e.addProperty("startValue", f[i + 2]);
                e.addProperty("vvalue", f[i + 2]);
                e.addProperty("lineNo", String.valueOf(i + 1));
                keys.add(e);
            }
            bean.add("keyMessage", keys);
            return bean;
        });
    }

    /** The edited fields (a JSON list in "ocr") replace the record's values by element id; the reply holds the record. */
    static StandInServer.Reply update(StandInServer.Request r) {
        JsonObject req = body(r);
        JsonObject bean = records.get(req.get("fileId").getAsString());
        if (bean == null) return fail("文件不存在");
        for (JsonElement m : JsonParser.parseString(req.get("ocr").getAsString()).getAsJsonArray()) {
            for (JsonElement k : bean.getAsJsonArray("keyMessage")) {
                if (k.getAsJsonObject().get("id").equals(m.getAsJsonObject().get("id"))) {
                    k.getAsJsonObject().add("vvalue", m.getAsJsonObject().get("vvalue"));
                }
            }
        }
        return ok(list(bean));
    }

    /** A new window handle with a 4-digit captcha drawn on a PNG; a run's captchas go 1234, 2345, 3456, … so a run can answer them. */
    static JsonObject captcha() throws Exception {
        String code = String.format("%04d", (1234 + 1111 * issued.getAndIncrement()) % 10000), handle = UUID.randomUUID().toString();
        captchas.put(handle, code);
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.RED);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        g.drawString(code, 22, 30);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        JsonObject v = obj("errCode", "S");
        v.addProperty("windowHandle", handle);
        v.addProperty("imageSrc", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        v.addProperty("colorMessage", "请输入验证码图片中<font color=\"red\">红色</font>文字");
        return v;
    }

    /** The captcha of the window must match, then the request's invoice must match the record read from the file. */
    static StandInServer.Reply check(StandInServer.Request r) {
        JsonObject req = body(r);
        if (!str(req, "verificationCode").equals(captchas.remove(str(req, "windowHandle")))) return fail("验证码错误");
        JsonObject bean = records.get(str(req, "fileId"));
        if (bean == null) return fail("查无此票");
        for (JsonElement k : bean.getAsJsonArray("keyMessage")) {
            String en = k.getAsJsonObject().get("elementEn").getAsString(), v = k.getAsJsonObject().get("vvalue").getAsString();
            if (!en.equals("checkCode") && req.has(en) && !v.equals(str(req, en).replace("-", ""))) return fail("发票信息不一致");
            if (en.equals("checkCode") && !v.endsWith(str(req, en))) return fail("发票信息不一致");
        }
        bean.addProperty("checkState", "1");
        JsonObject o = reply("200", "查验成功");
        o.add("data", list(bean));
        return StandInServer.Reply.json(o.toString());
    }

    /** SOAP: getKjjeMessage issues a captcha, checkfp checks it and gives back the invoice asked for, desoryWindowHandle drops it. */
    static StandInServer.Reply soap(StandInServer.Request r) throws Exception {
        String xml = r.text();
        Matcher m = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)").matcher(xml);
        Matcher a = Pattern.compile("<(?:\\w+:)?arg0[^>]*>(.*?)</(?:\\w+:)?arg0>", Pattern.DOTALL).matcher(xml);
        String method = m.find() ? m.group(1) : "", arg = a.find() ? unescape(a.group(1)) : "";
        JsonObject v;
        if (method.equals("getKjjeMessage")) {
            v = captcha();
        } else if (method.equals("checkfp")) {
            JsonObject q = JsonParser.parseString(arg).getAsJsonObject();
            if (!str(q, "yzm").equals(captchas.remove(str(q, "windowHandle")))) {
                v = obj("errCode", "E08");
                v.addProperty("errMsg", "验证码错误");
            } else {
                v = obj("errCode", "S");
                for (String k : new String[]{"fpdm", "fphm", "kprq", "hjje", "jym"}) v.add(k, q.get(k));
                for (JsonElement issued : ISSUED) // the authority's record of the invoice gives its parties and goods
                    if (str(issued.getAsJsonObject(), "fpdm").equals(str(q, "fpdm")) && str(issued.getAsJsonObject(), "fphm").equals(str(q, "fphm")))
                        for (Map.Entry<String, JsonElement> e : issued.getAsJsonObject().entrySet()) if (!v.has(e.getKey())) v.add(e.getKey(), e.getValue());
                String code = str(q, "fpdm");
                v.addProperty("ppzptag", code.length() == 10 && "15".indexOf(code.charAt(7)) >= 0 ? "1" : "0");
            }
        } else {
            captchas.remove(arg);
            v = obj("errCode", "S");
        }
        String body = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns2:" + method
                + "Response xmlns:ns2=\"http://service.tax.selenium.peltavan.com/\"><return>" + escape(v.toString())
                + "</return></ns2:" + method + "Response></S:Body></S:Envelope>";
        return StandInServer.Reply.text("text/xml", body);
    }

    /**
     * The OCR socket: 8-digit total, 8-digit XML length, XML, then length and body of the image, input, operation and
     * operation-info JSON. Reply: 8-digit total, 8-digit XML length, 12-digit result code, XML, then the result JSON.
     */
    static void socket(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            in.readNBytes(8);
            in.readNBytes(Integer.parseInt(new String(in.readNBytes(8), StandardCharsets.US_ASCII)));
            byte[][] parts = new byte[4][];
            for (int i = 0; i < 4; i++) parts[i] = in.readNBytes(Integer.parseInt(new String(in.readNBytes(8), StandardCharsets.US_ASCII)));
            String qr = qr(parts[0]), xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><output><task>369</task></output>";
            String rest = String.format("%08d%012d", xml.length(), 0) + xml
                    + regions(invoice(qr), qr, new String(parts[3], StandardCharsets.UTF_8).contains("general_ocr"));
            OutputStream out = s.getOutputStream();
            out.write((String.format("%08d", rest.getBytes(StandardCharsets.UTF_8).length) + rest).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (Exception ignored) {
        }
    }

    /** Engine result: general OCR gives a region with the QR text; the VAT module the invoice lines (sn 1, 2, 17, 3, 29). */
    static JsonObject regions(String[] f, String qr, boolean general) {
        JsonArray regions = new JsonArray();
        int[] sn = {1, 2, 17, 3, 29};
        JsonArray lines = new JsonArray();
        for (int i = 0; i < 5 && !general && f != null; i++) {
            if (f[i + 2].isEmpty()) continue;
            JsonObject line = obj("content", f[i + 2]);
            line.addProperty("sn_Inner", sn[i]);
            line.addProperty("line_no", lines.size());
            lines.add(line);
        }
        if (general && qr != null) lines.add(obj("content", qr));
        if (lines.size() > 0) {
            JsonObject region = new JsonObject();
            region.add("lines", lines);
            regions.add(region);
        }
        JsonObject item = new JsonObject();
        item.addProperty("pattern_sn", f != null && f[1].equals("01") ? 6 : 3);
        item.add("regions", regions);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject rst = new JsonObject();
        rst.add("dataList", list);
        return rst;
    }

    /** A VAT invoice QR "01,type,code,number,amount,yyyyMMdd,check code,..." as {type, code, number, amount, date, check}. */
    static String[] invoice(String qr) {
        String[] f = qr == null ? new String[0] : qr.split(",", -1);
        if (f.length < 7 || !f[0].equals("01") || !f[2].matches("\\d{10,12}") || !f[3].matches("\\d{8}") || !f[5].matches("\\d{8}")) return null;
        return new String[]{f[0], f[1], f[2], f[3], f[4], f[5], f[6]};
    }

    static String qr(byte[] file) {
        BufferedImage img = image(file);
        if (img == null) return null;
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(img.getWidth(), img.getHeight(), px))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }

    static BufferedImage image(byte[] file) {
        try {
            return file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject body(StandInServer.Request r) {
        return JsonParser.parseString(r.text()).getAsJsonObject();
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonObject obj(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty(k, v);
        return o;
    }

    static JsonArray list(JsonObject bean) {
        JsonArray a = new JsonArray();
        a.add(bean);
        return a;
    }

    static JsonObject reply(String code, String msg) {
        JsonObject o = obj("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static StandInServer.Reply ok(JsonElement data) {
        JsonObject o = reply("200", "");
        o.add("data", data);
        return StandInServer.Reply.json(o.toString());
    }

    static StandInServer.Reply fail(String msg) {
        return StandInServer.Reply.json(reply("500", msg).toString());
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
