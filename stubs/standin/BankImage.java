// Stand-in for the bank-image module's TIMS server (https://cloud-api.example:10903/TIMS-Server, the base the home hands to
// GZBankimgUtils.init): getTimsBatchUrl answers the H5 page's address for the signed-in token, and the page is served there
// (a plain page on WebViewJavascriptBridge; under Robolectric its calls come through the JS-bridge stand-in). The upload
// server the page names in initPhoto (http://cloud-api.example:80/TIMS-Server) takes uploadByHttp bodies ("0", 12-digit JSON
// length, 12-digit file length, JSON, file), keeps each file and answers its record; kept files are served back, as are
// made-up media of a requested length for the page's own files (sample.wav/.mp4/.jpg?seconds=|w=&h=).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class BankImage {
    static final String BASE = "/TIMS-Server";
    static final String FILES = "http://cloud-api.example" + BASE + "/file/";
    /** Each upload's JSON as received; files by id. */
    public static final List<JSONObject> uploads = new CopyOnWriteArrayList<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static void register() throws Exception {
        trustStandIn();
        StandInServer.route(Ocr.CLOUD, BASE + "/otherSystem/joinUp/getTimsBatchUrl", r -> {
            String token = r.headers.get("token");
            // Any token that is present, non-empty and not the text "null" counts as signed in; no
            // session is looked up, so a test can sign in with any value.
            if (token == null || token.isEmpty() || token.equals("null")) {
                return StandInServer.Reply.json("{\"code\":\"401\",\"msg\":\"token无效\"}");
            }
            String zenrerix = "zr" + Integer.toHexString(token.hashCode());
            return StandInServer.Reply.json("{\"code\":\"200\",\"data\":\"https://cloud-api.example:10903" + BASE + "/tims41/1.0.0/?zenrerix=" + zenrerix + "\"}");
        });
        StandInServer.route(Ocr.CLOUD, BASE + "/tims41/*", r -> StandInServer.Reply.text("text/html", page(r.param("zenrerix"))));
        StandInServer.route(StandInServer.HTTP_PORT, BASE + "/upload/uploadByHttp", BankImage::upload);
        StandInServer.route(StandInServer.HTTP_PORT, BASE + "/file/*", r -> {
            String name = r.path.substring((BASE + "/file/").length());
            if (name.startsWith("sample.")) return sample(name.substring(7), r);
            byte[] file = files.get(name);
            return file == null ? new StandInServer.Reply(404, "text/plain", "no file".getBytes()) : new StandInServer.Reply(200, "application/octet-stream", file);
        });
    }

    /** The real TIMS server's certificate is CA-signed: the host trusts the stand-in's own certificate in its place. */
    static void trustStandIn() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12"), trust = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/standin/keystore.p12")) { keys.load(in, password); }
        trust.load(null, password);
        trust.setCertificateEntry("standin", keys.getCertificate("standin"));
        File file = new File("target/standin/truststore.p12");
        try (FileOutputStream out = new FileOutputStream(file)) { trust.store(out, password); }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    static StandInServer.Reply upload(StandInServer.Request r) {
        byte[] b = r.body;
        String head = b.length < 25 ? "" : new String(b, 0, 25, StandardCharsets.US_ASCII);
        if (!head.matches("0\\d{24}")) return error("400", "报文格式错误");
        // For example, a body of "0", "000000000020", "000000001000", then 20 bytes of JSON and
        // 1000 bytes of file must be exactly 1045 bytes long; any other length gets code 400.
        int jsonLength = Integer.parseInt(head.substring(1, 13)), fileLength = Integer.parseInt(head.substring(13));
        if (25L + jsonLength + fileLength != b.length) return error("400", "报文长度不符");
        JSONObject in = JSON.parseObject(new String(b, 25, jsonLength, StandardCharsets.UTF_8));
        if (isEmpty(in.getString("file_id")) || isEmpty(in.getString("busi_serial_no")) || fileLength == 0) {
            return error("400", "缺少文件或业务流水号");
        }
        uploads.add(in);
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, Arrays.copyOfRange(b, 25 + jsonLength, b.length));
        String name = in.getString("file_name");
        String suffix = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "jpg";
        JSONObject out = new JSONObject();
        out.put("code", "200");
        out.put("msg", "上传成功");
        out.put("file_id", in.getString("file_id"));
        out.put("file_name", name);
        out.put("file_suffix", suffix);
        out.put("fileURL", FILES + id + "?flag=0");
        out.put("cus1", in.getString("busi_serial_no"));
        out.put("cus2", in.getString("upload_batch_id"));
        out.put("check_user", "");
        out.put("cus_name", in.getString("bill_name"));
        out.put("lastUpdateUser", in.getString("sid"));
        out.put("lastUpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Only an mp4 suffix gets cover images, and those are made-up sample JPEGs, not frames of
        // the uploaded video.
        if (suffix.equals("mp4")) {
            out.put("videoPicUrl", FILES + "sample.jpg?w=640&h=360");
            out.put("videoSmallPicUrl", FILES + "sample.jpg?w=160&h=90");
        }
        return StandInServer.Reply.json(out.toJSONString());
    }

    /** Made-up media: a 440 Hz WAV or an MP4 whose header gives the length, or a JPEG of the asked size. */
    static StandInServer.Reply sample(String type, StandInServer.Request r) throws Exception {
        int seconds = r.param("seconds") == null ? 5 : Integer.parseInt(r.param("seconds"));
        switch (type) {
            case "wav": {
                // At 8000 samples a second of 16-bit mono, the default 5 seconds give 40000
                // samples and an 80044-byte file.
                int rate = 8000, n = rate * seconds;
                ByteBuffer w = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
                w.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                        .putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                        .put("data".getBytes()).putInt(2 * n);
                for (int i = 0; i < n; i++) w.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
                return new StandInServer.Reply(200, "audio/wav", w.array());
            }
            case "mp4": {
                // The MP4 holds only an ftyp box and a moov box whose mvhd gives timescale 1000
                // and duration seconds*1000; it has no tracks or media data.
                ByteBuffer m = ByteBuffer.allocate(24 + 116);
                m.putInt(24).put("ftypisom".getBytes()).putInt(512).put("isommp41".getBytes());
                m.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                        .putInt(1000).putInt(seconds * 1000).putInt(0x10000).putShort((short) 0x100);
                return new StandInServer.Reply(200, "video/mp4", m.array());
            }
            case "jpg": {
                int w = Integer.parseInt(r.param("w") == null ? "800" : r.param("w"));
                int h = Integer.parseInt(r.param("h") == null ? "600" : r.param("h"));
                BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.fillRect(0, 0, w, h);
                g.setColor(new Color(0x6480C5));
                g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
                g.dispose();
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", jpg);
                return new StandInServer.Reply(200, "image/jpeg", jpg.toByteArray());
            }
            default:
                return new StandInServer.Reply(404, "text/plain", "no sample".getBytes());
        }
    }

    static String page(String zenrerix) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>影像采集</title></head><body>"
                + "<h3>影像采集</h3><p>调用方 " + zenrerix + "</p><ul id=\"files\"></ul><script>"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(e){var b=e.bridge;"
                + "function show(d){var li=document.createElement('li');li.textContent=d;document.getElementById('files').appendChild(li);}"
                + "['receiveAppFile','receiveAppUploadState','receiveAppSaveTo','initTheme'].forEach(function(n){b.registerHandler(n,function(d,cb){show(n+': '+d);cb('');});});"
                + "b.registerHandler('getBatchId',function(d,cb){b.callHandler('setBatchId',JSON.stringify({data:{batchId:'" + zenrerix + "-1'}}));cb('');});"
                + "});</script></body></html>";
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static StandInServer.Reply error(String code, String msg) {
        return StandInServer.Reply.json("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
    }
}
