// Stand-in for the remote servers the program calls (cloud API, management and H5 servers, vendor sites, mail, OCR socket):
// one small program that listens on this machine on the ports the code names. The host names the code names are pointed at
// this machine by the hosts file given to the JVM (-Djdk.net.hosts.file=src/test/resources/hosts); plain HTTP, fixed addresses
// included, comes through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=80) and is routed by the port
// of the address it asked for. Each area of the program
// adds its endpoints in a class of its own (listed in AREAS) with a static register(); answers are computed from the requests.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Areas that add endpoints: classes with a static register(). */
    static final String[] AREAS = {"standin.Other", "standin.Scanner", "standin.TicketHolder", "standin.StartUp", "standin.Capture", "standin.Ocr", "standin.Upload", "standin.BankImage"};
    /** HTTPS ports of the vendor's sites (443), cloud API (10903), management (10901) and H5 (10905) servers; plain HTTP on 80. */
    static final int HTTPS_PORT = 443;
    static final int[] HTTPS_PORTS = {HTTPS_PORT, 10901, 10903, 10905};
    static final int HTTP_PORT = 80;

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange ex) throws Exception {
            method = ex.getRequestMethod();
            path = path(ex);
            parseForm(ex.getRequestURI().getRawQuery(), query);
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            if (String.valueOf(headers.get("content-type")).startsWith("application/x-www-form-urlencoded")) parseForm(text(), query);
        }

        public String text() { return new String(body, StandardCharsets.UTF_8); }

        public String param(String name) { return query.get(name); }
    }

    public static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }

        public static Reply json(String json) { return new Reply(200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8)); }

        public static Reply text(String type, String text) { return new Reply(200, type + ";charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); }
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static boolean started;

    /** An endpoint on one port: path is exact, or a prefix when it ends with '*'. */
    public static void route(int port, String path, Route route) { routes.put(port + " " + path.replaceAll("/+", "/"), route); }

    /** A raw TCP service (mail, OCR socket): each connection goes to the handler on its own thread. */
    public static void listen(int port, Consumer<Socket> handler) throws Exception {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> { try (s) { handler.accept(s); } catch (Exception ignored) { } }).start();
                } catch (Exception e) { return; }
            }
        }, "stand-in " + port);
        t.setDaemon(true);
        t.start();
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        SSLContext tls = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), PASSWORD);
        tls.init(kmf.getKeyManagers(), null, null);
        for (int port : HTTPS_PORTS) {
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            serve(s, port);
        }
        serve(HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0), HTTP_PORT);
        for (String area : AREAS) Class.forName(area).getMethod("register").invoke(null);
        started = true;
    }

    private static void serve(HttpServer s, int port) {
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
        s.createContext("/", ex -> {
            Reply reply;
            try {
                URI uri = ex.getRequestURI();
                Route r = find(uri.isAbsolute() ? (uri.getPort() > 0 ? uri.getPort() : HTTP_PORT) : port, path(ex));
                reply = r == null ? new Reply(404, "text/plain", ("no stand-in for " + ex.getRequestURI()).getBytes()) : r.handle(new Request(ex));
            } catch (Exception e) {
                reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            ex.getResponseBody().write(reply.body);
            ex.close();
        });
        s.start();
    }

    /** The request's path with repeated slashes merged, as web servers do (a path starting "//" is no host name here). */
    static String path(HttpExchange ex) {
        URI uri = ex.getRequestURI();
        String raw = (uri.isAbsolute() ? uri.getRawPath() : uri.toString()).replaceFirst("[?#].*", "").replace("+", "%2B");
        return URLDecoder.decode(raw, StandardCharsets.UTF_8).replaceAll("/+", "/");
    }

    private static Route find(int port, String path) {
        Route r = routes.get(port + " " + path);
        if (r != null) return r;
        String best = null;
        for (String k : routes.keySet()) {
            if (k.endsWith("*") && (port + " " + path).startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) best = k;
        }
        return best == null ? null : routes.get(best);
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final char[] PASSWORD = "standin".toCharArray();

    /** A self-signed certificate for the host names of hosts file, made once by the JDK's keytool. */
    private static KeyStore keyStore() throws Exception {
        File f = new File("target/standin/keystore.p12");
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", f.getPath(),
                    "-storetype", "PKCS12", "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD), "-alias", "standin",
                    "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stand-in",
                    "-ext", "SAN=dns:localhost,dns:cloud-api.example,dns:mgt.example,dns:mgt-h5.example,dns:www.vendor.example,dns:www.imaging-vendor.example,dns:www.invoice-check.example").inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(f)) { ks.load(in, PASSWORD); }
        return ks;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in servers listening");
        Thread.currentThread().join();
    }
}
