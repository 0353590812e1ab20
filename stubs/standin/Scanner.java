// Stand-in for the LAN scanner that the scanner SDK (activity.*) drives, a device: its JSON API over plain HTTP on port 80
// of this machine. Scanner status, one session at a time (SessionId header), configuration get/set, and a scan of the pages
// in the feeder (two images a page when duplex) that makes up each image as it goes, a JPEG of an A4 page at the set DPI
// and colour mode, stored until the next scan or the end of the session. The host's service discovery reports it on the
// LAN (src/test/java/host/LanNsd.java).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public final class Scanner {
    public static final String NAME = "Stand-in scanner";
    /** Pages in the feeder: each scan takes them all. */
    public static volatile int pages = 3;
    /** A fault (paper jam, cover open): the scanner and its scan report "Error". */
    public static volatile boolean fault;

    private static volatile String session;
    /** The images of the last scan, stored as the scan goes, and how many it makes. */
    private static List<byte[]> images = new ArrayList<>();
    private static int scanImages;
    private static final JsonObject config = JsonParser.parseString("{ColorMode:'Color',DPI:200,ScanSide:'Simplex',SkipBlankPages:0}").getAsJsonObject();
    private static final Map<String, List<String>> ALLOWED = Map.of("ColorMode", List.of("Color", "Gray", "Bw"),
            "ScanSide", List.of("Simplex", "Duplex"), "DPI", List.of("200", "300"), "SkipBlankPages", List.of("0", "1"));

    public static void register() {
        StandInServer.route(StandInServer.HTTP_PORT, "/api/scanner/status", r -> Reply.json("{\"Status\":{\"ScannerState\":\"" + (fault ? "Error" : session != null ? "Busy" : "Idle") + "\"}}"));
        StandInServer.route(StandInServer.HTTP_PORT, "/api/session", Scanner::session);
        StandInServer.route(StandInServer.HTTP_PORT, "/api/session/*", Scanner::inSession);
    }

    private static synchronized Reply session(Request r) {
        if (r.method.equals("DELETE")) {
            if (session == null || !session.equals(r.headers.get("sessionid"))) return error(404, "no such session");
            session = null;
            return Reply.json("{}");
        }
        JsonElement user = JsonParser.parseString(r.text()).getAsJsonObject().get("OCPUserName");
        if (user == null || user.getAsString().isEmpty()) return error(400, "OCPUserName missing");
        if (fault) return error(503, "scanner error");
        if (session != null) return error(409, "scanner in use");
        session = UUID.randomUUID().toString();
        images = new ArrayList<>();
        scanImages = 0;
        return Reply.json("{\"SessionId\":\"" + session + "\"}");
    }

    private static synchronized Reply inSession(Request r) {
        if (session == null || !session.equals(r.headers.get("sessionid"))) return error(401, "no such session");
        String path = r.path.substring("/api/session/".length());
        if (path.equals("startscan")) {
            if (images.size() < scanImages) return error(409, "scan in progress");
            List<byte[]> batch = images = new ArrayList<>();
            int total = scanImages = pages * (config.get("ScanSide").getAsString().equals("Duplex") ? 2 : 1);
            int dpi = config.get("DPI").getAsInt();
            String mode = config.get("ColorMode").getAsString();
            new Thread(() -> {
                for (int n = 1; n <= total && !fault; n++) {
                    byte[] jpeg = page(n, dpi, mode);
                    synchronized (Scanner.class) { batch.add(jpeg); }
                }
            }).start();
            return Reply.json("{}");
        }
        if (path.equals("status")) {
            String state = fault ? "Error" : scanImages == 0 ? "Idle" : images.size() < scanImages ? "Scanning" : "Done Scanning";
            return Reply.json("{\"Status\":{\"State\":\"" + state + "\",\"NumImagesStored\":" + images.size() + "}}");
        }
        if (path.equals("configuration")) {
            if (r.method.equals("POST")) {
                JsonObject set = JsonParser.parseString(r.text()).getAsJsonObject().getAsJsonObject("Configuration");
                if (set == null) return error(400, "Configuration missing");
                for (String key : ALLOWED.keySet()) {
                    if (set.has(key) && !ALLOWED.get(key).contains(set.get(key).getAsString())) return error(400, "bad " + key + " " + set.get(key));
                }
                for (String key : ALLOWED.keySet()) if (set.has(key)) config.add(key, set.get(key));
            }
            return Reply.json("{\"Configuration\":" + config + "}");
        }
        if (path.startsWith("image/")) {
            int n = Integer.parseInt(path.substring("image/".length()));
            if (n < 1 || n > images.size()) return error(404, "no image " + n);
            return new Reply(200, "image/jpeg", images.get(n - 1));
        }
        return error(404, "unknown " + path);
    }

    /** Image n: an A4 page at the DPI, a header band, lines of "text" and n marks, in the colour mode. */
    private static byte[] page(int n, int dpi, String mode) {
        int w = dpi * 827 / 100, h = dpi * 1169 / 100;
        BufferedImage img = new BufferedImage(w, h, mode.equals("Color") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(mode.equals("Color") ? new Color(0x1678FF) : mode.equals("Gray") ? Color.GRAY : Color.BLACK);
        g.fillRect(w / 10, h / 12, w * 8 / 10, h / 14);
        g.setColor(mode.equals("Gray") ? Color.LIGHT_GRAY : Color.BLACK);
        for (int y = h / 4; y < h * 3 / 4; y += h / 30) g.fillRect(w / 10, y, w * (5 + (y / 7) % 4) / 10, h / 120);
        g.setColor(Color.BLACK);
        for (int i = 0; i < n; i++) g.fillRect(w / 10 + i * w / 16, h * 5 / 6, w / 24, w / 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Reply error(int code, String message) {
        return new Reply(code, "text/plain", message.getBytes(StandardCharsets.UTF_8));
    }
}
