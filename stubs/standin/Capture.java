// Stand-in for the cloud API's chunked scan upload (cloud-api.example:10903/tims-public-cloud/scan/upload) that a saved capture
// goes to: multipart chunks are kept by their identifier and joined when all have come; a signed-in caller (any Authorization)
// gets code 200, others 401. The joined files stay, by file name, so they can be checked.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Capture {
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    static final Map<String, byte[][]> chunks = new ConcurrentHashMap<>();

    public static void register() {
        StandInServer.route(Ocr.CLOUD, "/tims-public-cloud/scan/upload", Capture::upload);
    }

    static StandInServer.Reply upload(StandInServer.Request r) {
        String token = r.headers.get("authorization");
        if (token == null || token.isEmpty()) return reply("401", "请先登录");
        Map<String, byte[]> form = multipart(r);
        String id = text(form, "identifier"), name = text(form, "filename");
        int n = Integer.parseInt(text(form, "totalChunks")), i = Integer.parseInt(text(form, "chunkNumber"));
        if (id.isEmpty() || name.isEmpty() || form.get("file") == null || i < 1 || i > n) return reply("400", "分片参数错误");
        // Chunks are kept per identifier until every slot is filled; while any slot is empty the
        // reply is 200 with the received message, and a resent chunk replaces the earlier one.
        byte[][] parts = chunks.computeIfAbsent(id, k -> new byte[n][]);
        parts[i - 1] = form.get("file");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p == null) return reply("200", "分片已接收");
            all.writeBytes(p);
        }
        // The joined size must equal totalSize; on a mismatch the chunks stay kept under the
        // identifier.
        if (all.size() != Long.parseLong(text(form, "totalSize"))) return reply("400", "文件大小不符");
        chunks.remove(id);
        uploads.put(name, all.toByteArray());
        return reply("200", "上传成功");
    }

    static StandInServer.Reply reply(String code, String msg) {
        return StandInServer.Reply.json("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
    }

    static String text(Map<String, byte[]> form, String name) {
        byte[] v = form.get(name);
        return v == null ? "" : new String(v, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by their field names. */
    static Map<String, byte[]> multipart(StandInServer.Request r) {
        Map<String, byte[]> form = new HashMap<>();
        String type = String.valueOf(r.headers.get("content-type"));
        byte[] sep = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = r.body;
        int at = indexOf(b, sep, 0);
        while (at >= 0) {
            int head = at + sep.length + 2, next = indexOf(b, sep, head);
            if (next < 0) break;
            int body = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
            String headers = new String(b, head, body - head, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"") + 6;
            form.put(headers.substring(nameAt, headers.indexOf('"', nameAt)), java.util.Arrays.copyOfRange(b, body, next - 2));
            at = next;
        }
        return form;
    }

    static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
