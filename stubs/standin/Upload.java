// Stand-in for the TIMS image servers of scan upload and bill images, at http://tims.example:8096 (the address a scanned QR
// code or a calling app's link names; the hosts file points it here, plain HTTP comes through the JVM's proxy setting):
// version 4.0.0's QR flag (imageServices/queryAppFlag, updateAppFlag); the SOAP AppScanService (mobileScan registers one
// device a serial, "2222" for another; queryScanStatus answers "5" until the PC's user has approved, which happens after the
// first poll, then "3"); the SOAP ContentInfoService (CMSaveForMobile keeps each Base64 image whose size matches, DONE ends
// the session); version 6.x's PC side (appAskPcIsAllowScan opens a PC session for an unused QR, whose user then allows the
// phone over the phone's websocket H5/mobileScanWs/{appSid}, served by Java-WebSocket's WebSocketServer on the same port;
// getBusiParambyPcSid answers the batch for the session's key; upload/uploadByHttp keeps "0"+12-digit JSON length+12-digit
// file length+JSON+file bodies; showFileByMobileScan); the Yonyou and custom HTTP uploads (multipart fileMeta + file, one file
// a name per task, and the scan-state report); the bill endpoints (appApi/getImageList, deleteImages, imageComplete) and the kept files themselves.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import standin.StandInServer.Reply;
import standin.StandInServer.Request;

public final class Upload {
    public static final int PORT = 8096;
    static final String CTX = "/TIMS-Server", FILES = "http://tims.example:" + PORT + CTX + "/file/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public static final class Image {
        public final String id, name;
        public final byte[] data;

        Image(String id, String name, byte[] data) { this.id = id; this.name = name; this.data = data; }
    }

    /** Images kept, by business serial number (scan session, 6.x batch, Yonyou task or bill), oldest first. */
    public static final Map<String, List<Image>> images = new ConcurrentHashMap<>();
    /** Sessions the phone ended (DONE) and bills submitted. */
    public static final Set<String> done = ConcurrentHashMap.newKeySet();
    /** Image counts the Yonyou client reported, by task. */
    public static final Map<String, String> reported = new ConcurrentHashMap<>();
    /** Files the PC was asked to show, by PC session. */
    public static final Map<String, List<String>> shown = new ConcurrentHashMap<>();
    static final Map<String, String> appFlags = new ConcurrentHashMap<>(), devices = new ConcurrentHashMap<>();
    static final Map<String, Integer> polls = new ConcurrentHashMap<>();
    static final Map<String, JSONObject> pcs = new ConcurrentHashMap<>();
    static final Map<String, WebSocket> phones = new ConcurrentHashMap<>();
    static final ScheduledExecutorService pcUser = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in PC user");
        t.setDaemon(true);
        return t;
    });

    public static void register() {
        StandInServer.route(PORT, "/imageServices/queryAppFlag/*", r -> {
            JSONObject in = JSON.parseObject(r.path.substring(r.path.indexOf('{')));
            return json("code", "0000", "appflag", appFlags.getOrDefault(in.getString("busi_serial_no"), "1"));
        });
        StandInServer.route(PORT, "/imageServices/updateAppFlag/*", r -> {
            JSONObject in = JSON.parseObject(r.path.substring(r.path.indexOf('{')));
            appFlags.put(in.getString("busi_serial_no"), in.getString("appflag"));
            return json("code", "0000");
        });
        StandInServer.route(PORT, CTX + "/services/AppScanService", Upload::appScan);
        StandInServer.route(PORT, CTX + "/services/ContentInfoService", Upload::content);
        StandInServer.route(PORT, "/services/ContentInfoService", Upload::content);
        StandInServer.route(PORT, CTX + "/H5/mobileScan/appAskPcIsAllowScan", Upload::ask);
        StandInServer.route(PORT, CTX + "/H5/mobileScan/getBusiParambyPcSid", r -> {
            JSONObject in = JSON.parseObject(r.text()), pc = pcs.get(String.valueOf(in.getString("pcSid")));
            if (pc == null || !pc.getString("zenrerix").equals(in.getString("zenrerix"))) return json("code", "500", "msg", "会话无效");
            JSONObject data = new JSONObject();
            data.put("folderCode", pc.getString("folderCode"));
            data.put("file_folder", "手机采集");
            data.put("batch_scan_no", "B" + pc.getString("pcSid"));
            data.put("extendInfo", "{}");
            data.put("busi_serial_no", "S" + pc.getString("pcSid"));
            return json("code", "200", "msg", "成功", "data", data);
        });
        StandInServer.route(PORT, CTX + "/upload/uploadByHttp", Upload::uploadByHttp);
        StandInServer.route(PORT, CTX + "/H5/mobileScan/showFileByMobileScan", r -> {
            JSONObject in = JSON.parseObject(r.text());
            if (find(in.getString("fileId")) == null) return json("code", "404", "msg", "文件不存在");
            shown.computeIfAbsent(in.getString("pcSid"), k -> new CopyOnWriteArrayList<>()).add(in.getString("fileId"));
            return json("code", "200", "msg", "成功");
        });
        StandInServer.route(PORT, "/yonyou/imageService", Upload::httpUpload);
        StandInServer.route(PORT, "/imageServices/upload", Upload::httpUpload);
        StandInServer.route(PORT, CTX + "/appApi/getImageList/*", Upload::imageList);
        StandInServer.route(PORT, CTX + "/appApi/deleteImages", r -> {
            List<String> ids = JSON.parseObject(r.text()).getJSONArray("fileIds").toJavaList(String.class);
            int removed = 0;
            for (List<Image> list : images.values()) {
                for (Image i : list) if (ids.contains(i.id) && list.remove(i)) removed++;
            }
            return removed == ids.size() ? json("rspCode", "200", "rspMessage", "删除成功") : json("rspCode", "500", "rspMessage", "有影像不存在");
        });
        StandInServer.route(PORT, CTX + "/cMImageController/imageComplete", r -> {
            String no = JSON.parseObject(r.text()).getString("bussinessNo");
            if (images.getOrDefault(no, List.of()).isEmpty()) return new Reply(400, "application/json", "{\"rspCode\":\"400\",\"rspMessage\":\"单据没有影像\"}".getBytes(StandardCharsets.UTF_8));
            done.add(no);
            return json("rspCode", "200", "rspMessage", "提交成功");
        });
        StandInServer.route(PORT, CTX + "/file/*", r -> {
            Image i = find(r.path.substring(r.path.lastIndexOf('/') + 1));
            return i == null ? new Reply(404, "text/plain", "no file".getBytes()) : new Reply(200, "image/jpeg", i.data);
        });
        WebSocketServer ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", PORT)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) {
                String path = handshake.getResourceDescriptor();
                phones.put(path.substring(path.lastIndexOf('/') + 1), conn);
            }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { phones.values().remove(conn); }
            @Override public void onMessage(WebSocket conn, String message) { }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { }
        };
        ws.setReuseAddr(true);
        ws.setDaemon(true);
        ws.start();
    }

    /** The phone registers (mobileScan) and polls (queryScanStatus) for the PC's approval. */
    static Reply appScan(Request r) throws Exception {
        Element call = call(r), data = cmdata(call);
        String no = text(data, "busi_serial_no"), imei = text(data, "imei"), code;
        if (call.getLocalName().equals("mobileScan")) {
            String first = devices.putIfAbsent(no, imei);
            code = first == null || first.equals(imei) ? "0000" : "2222";
        } else {
            code = !imei.equals(devices.get(no)) ? "1" : polls.merge(no, 1, Integer::sum) == 1 ? "5" : "3";
        }
        return soap(call, "<?xml version=\"1.0\" encoding=\"GBK\"?><CMDATA><head><responsecode>" + code + "</responsecode></head><body/></CMDATA>");
    }

    /** CMSaveForMobile: one image of a session or bill, or DONE ending the session. */
    static Reply content(Request r) throws Exception {
        Element call = call(r), data = cmdata(call);
        String no = text(data, "BUSI_SERIAL_NO");
        if ("1".equals(text(data, "DONE"))) {
            done.add(no);
            return soap(call, "0000");
        }
        if (done.contains(no)) return soap(call, "{\"code\":\"9999\",\"errorCode\":\"E02\",\"msg\":\"业务已结束\"}");
        byte[] file = Base64.getMimeDecoder().decode(text(data, "FILE_VALUE"));
        if (!String.valueOf(file.length).equals(text(data, "FILE_SIZE"))) {
            return soap(call, "{\"code\":\"9999\",\"errorCode\":\"E01\",\"msg\":\"文件大小不符\"}");
        }
        keep(no, UUID.randomUUID().toString(), text(data, "FILE_NAME"), file);
        return soap(call, "0000");
    }

    /** A phone asks to collect for a PC's QR: an unused QR opens the PC session, whose user allows the phone a moment later. */
    static Reply ask(Request r) {
        JSONObject in = JSON.parseObject(r.text());
        String pcSid = in.getString("pcSid"), appSid = in.getString("appSid");
        if (pcSid == null || pcs.containsKey(pcSid)) return json("code", "500", "msg", "该二维码已被使用");
        long now = System.currentTimeMillis();
        JSONObject pc = new JSONObject();
        pc.put("pcSid", pcSid);
        pc.put("zenrerix", "zr" + UUID.randomUUID().toString().substring(0, 8));
        pc.put("createTime", String.valueOf(now));
        pc.put("expireTime", String.valueOf(now + 20_000));
        pc.put("qrIsUse", "1");
        pc.put("folderCode", "F" + pcSid);
        pc.put("relationSid", appSid);
        pcs.put(pcSid, pc);
        pcUser.schedule(() -> {
            WebSocket phone = phones.get(appSid);
            if (phone != null) phone.send("{\"code\":\"1\",\"msg\":\"PC端已允许采集\"}");
        }, 1, TimeUnit.SECONDS);
        return json("code", "200", "msg", "请到PC端确认", "data", pc);
    }

    /** GZ binary upload: "0", JSON length and file length (12 digits each), the JSON, the file. */
    static Reply uploadByHttp(Request r) {
        byte[] b = r.body;
        String head = b.length < 25 ? "" : new String(b, 0, 25, StandardCharsets.US_ASCII);
        if (!head.matches("0\\d{24}")) return json("code", "400", "msg", "报文格式错误");
        int jsonLength = Integer.parseInt(head.substring(1, 13)), fileLength = Integer.parseInt(head.substring(13));
        if (25L + jsonLength + fileLength != b.length) return json("code", "400", "msg", "报文长度不符");
        JSONObject meta = JSON.parseObject(new String(b, 25, jsonLength, StandardCharsets.UTF_8));
        JSONObject pc = pcs.get(String.valueOf(meta.getString("sid")));
        if (pc == null || !pc.getString("zenrerix").equals(meta.getString("zenrerix"))) return json("code", "401", "msg", "会话无效");
        byte[] file = new byte[fileLength];
        System.arraycopy(b, 25 + jsonLength, file, 0, fileLength);
        keep(meta.getString("busi_serial_no"), meta.getString("file_id"), meta.getString("file_name"), file);
        JSONObject index = new JSONObject();
        index.put("fileId", meta.getString("file_id"));
        return json("code", "200", "msg", "上传成功", "baseIndex", index.toJSONString());
    }

    /** Yonyou and custom HTTP: a multipart upload (fileMeta, file) kept under its task, or the JSON scan-state report. */
    static Reply httpUpload(Request r) {
        String type = String.valueOf(r.headers.get("content-type"));
        if (type.startsWith("application/json")) {
            JSONObject in = JSON.parseObject(r.text()), state = in.getJSONObject("obj3");
            if (!"appScanStateUpdate".equals(in.getString("obj2")) || state == null) return json("response_code", "1", "msg", "未知操作");
            reported.put(state.getString("task_id"), state.getString("imagenum"));
            return json("response_code", "0");
        }
        Map<String, byte[]> parts = multipart(r.body, type.substring(type.indexOf("boundary=") + 9));
        byte[] file = parts.get("file");
        JSONObject meta = parts.containsKey("fileMeta") ? JSON.parseObject(new String(parts.get("fileMeta"), StandardCharsets.UTF_8)) : null;
        if (meta == null || file == null || meta.getLongValue("file_size") != file.length) return json("response_code", "1", "msg", "文件不完整");
        for (Image i : images.getOrDefault(meta.getString("task_id"), List.of())) {
            if (i.name.equals(meta.getString("file_name"))) return json("response_code", "2", "msg", "文件已存在");
        }
        keep(meta.getString("task_id"), UUID.randomUUID().toString(), meta.getString("file_name"), file);
        return json("response_code", "0");
    }

    static Reply imageList(Request r) {
        if (!"imageList".equals(r.headers.get("secretkey"))) return json("rspCode", "401", "rspMessage", "secretKey错误");
        List<Image> list = images.getOrDefault(r.path.substring(r.path.lastIndexOf('/') + 1), List.of());
        if (list.isEmpty()) return json("rspCode", "404", "rspMessage", "没有影像");
        JSONArray shown = new JSONArray();
        for (Image i : list) {
            JSONObject o = new JSONObject();
            o.put("imageid", i.id);
            o.put("url", FILES + i.id);
            o.put("docName", "手机上传");
            o.put("fileName", i.name);
            shown.add(o);
        }
        JSONObject batch = new JSONObject();
        batch.put("batchNum", "1");
        batch.put("images", shown);
        JSONArray batches = new JSONArray();
        batches.add(batch);
        return json("rspCode", "200", "rspMessage", "成功", "batch", batches);
    }

    /** Keeps an image under a serial number, as an upload does. */
    public static void keep(String no, String id, String name, byte[] data) {
        images.computeIfAbsent(String.valueOf(no), k -> new CopyOnWriteArrayList<>()).add(new Image(id, name, data));
    }

    static Image find(String id) {
        for (List<Image> list : images.values()) for (Image i : list) if (i.id.equals(id)) return i;
        return null;
    }

    /** The called operation: the first element of the SOAP Body. */
    static Element call(Request r) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element body = (Element) f.newDocumentBuilder().parse(new ByteArrayInputStream(r.body)).getElementsByTagNameNS(ENV, "Body").item(0);
        return first(body);
    }

    /** The CMDATA document carried as text in the operation's one parameter (in0 or arg0). */
    static Element cmdata(Element call) throws Exception {
        String xml = first(call).getTextContent();
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    static Element first(Node n) {
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element) c;
        return null;
    }

    static String text(Element e, String tag) {
        Node n = e.getElementsByTagName(tag).item(0);
        return n == null ? "" : n.getTextContent();
    }

    static Reply soap(Element call, String out) {
        String m = call.getLocalName(), escaped = out.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return Reply.text("text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><ns1:" + m
                + "Response xmlns:ns1=\"" + call.getNamespaceURI() + "\"><ns1:out>" + escaped + "</ns1:out></ns1:" + m + "Response></soap:Body></soap:Envelope>");
    }

    static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new ConcurrentHashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + boundary)) {
            int end = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) continue;
            String content = part.substring(end + 4, part.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static Reply json(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return Reply.json(o.toJSONString());
    }
}
