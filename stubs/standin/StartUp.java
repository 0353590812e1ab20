// Stand-in for the servers of the start-up, home and sign-in screens: the management server's guest sign-in, user sign-in
// (a plain stand-in: any made-up user with a password gets in), token refresh and avatar (https://mgt.example:10901); the H5
// sign-in pages (https://mgt-h5.example:10905, their calls to the app go through the JS bridge); the vendor's version file,
// APK, policy page and old web login (port 80); the feedback mail's SMTP server (smtp.mail.example:25), which keeps the mails.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class StartUp {
    /** Users by access token and by refresh token. */
    public static final Map<String, String> byToken = new ConcurrentHashMap<>(), byRefresh = new ConcurrentHashMap<>();
    /** Mails the SMTP server took, each as its raw DATA. */
    public static final List<String> mails = new CopyOnWriteArrayList<>();
    /** Release offered by version.txt: 0 this build's own (no update), else a newer one of that type (1 optional, 2 forced). */
    public static volatile int updateType = Integer.getInteger("update", 0);
    /** When set, the mail server turns connections away (421), as a server that is down for a while. */
    public static volatile boolean smtpDown;
    static final Gson gson = new Gson();

    public static void register() throws Exception {
        StandInServer.route(10901, "/system/auth/guest-login", r -> {
            String guest = str(body(r), "guestName");
            return guest.isEmpty() ? error("400", "guestName is empty") : ok(session(guest));
        });
        StandInServer.route(10901, "/system/auth/refresh-token", r -> {
            String user = byRefresh.remove(str(body(r), "refreshToken"));
            return user == null ? error("401", "refresh token is invalid") : ok(session(user));
        });
        StandInServer.route(10901, "/system/auth/login", r -> {
            JsonObject in = body(r);
            String user = str(in, "username");
            if (user.isEmpty() || str(in, "password").isEmpty()) return error("400", "用户名或密码错误");
            JsonObject token = session(user), out = new JsonObject(), data = new JsonObject(), u = new JsonObject();
            token.addProperty("thirdToken", "third-" + token.get("accessToken").getAsString());
            u.addProperty("nickname", user);
            u.addProperty("mobile", str(in, "mobile"));
            data.add("user", u);
            out.addProperty("accessToken", token.get("accessToken").getAsString());
            out.addProperty("tenantId", "2");
            out.addProperty("enterpriseCode", "E" + Math.abs(user.hashCode() % 100000));
            out.addProperty("domain", "https://cloud-api.example");
            out.addProperty("domainPort", "10903");
            out.add("tokenObj", token);
            out.add("userData", data);
            return StandInServer.Reply.json(out.toString());
        });
        StandInServer.route(10901, "/system/user/profile/download-avatar", r -> {
            String user = byToken.get(String.valueOf(r.headers.get("authorization")).replaceFirst("^Bearer\\s*", ""));
            if (user == null) return new StandInServer.Reply(401, "text/plain", "not signed in".getBytes());
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, Color.HSBtoRGB((user.hashCode() & 255) / 255f, 0.5f, 0.9f));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new StandInServer.Reply(200, "image/png", png.toByteArray());
        });
        StandInServer.route(10905, "/*", r -> StandInServer.Reply.text("text/html", H5));
        StandInServer.route(StandInServer.HTTPS_PORT, "/new/android/version.txt", r -> StandInServer.Reply.text("text/plain", updateType == 0
                ? "{\"versioncode\":1,\"version\":\"1.0\",\"type\":1,\"info\":\"\",\"url\":\"\"}"
                : "{\"versioncode\":2,\"version\":\"2.0\",\"type\":" + updateType + ",\"info\":\"发现新版本 2.0\",\"url\":\"https://www.imaging-vendor.example/new/android/tims.apk\"}"));
        StandInServer.route(StandInServer.HTTPS_PORT, "/new/android/tims.apk", r -> new StandInServer.Reply(200,
                "application/vnd.android.package-archive", "stand-in APK 2.0".getBytes(StandardCharsets.UTF_8)));
        StandInServer.route(StandInServer.HTTP_PORT, "/new/agreementPolicy.html", r -> StandInServer.Reply.text("text/html",
                "<html><head><title>政策说明</title></head><body><h3>政策说明</h3><p>本应用仅在您同意后收集使用功能所必需的信息，"
                        + "影像数据保存在本机，上传时仅发往您指定的服务器。</p></body></html>"));
        StandInServer.route(StandInServer.HTTPS_PORT, "/TAA/index.html", r -> StandInServer.Reply.text("text/html", TAA));
        StandInServer.route(StandInServer.HTTPS_PORT, "/TAA/login", r -> {
            String user = r.param("userName");
            if (user == null || user.isEmpty()) return new StandInServer.Reply(400, "text/plain", "userName missing".getBytes());
            return StandInServer.Reply.json(gson.toJson(Map.of("id", String.valueOf(Math.abs(user.hashCode())), "userName", user,
                    "time", System.currentTimeMillis(), "url", "https://www.vendor.example/TAA/index.html")));
        });
        StandInServer.listen(25, StartUp::smtp);
    }

    static JsonObject body(StandInServer.Request r) {
        JsonObject o = gson.fromJson(r.text(), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A new token pair for the user, valid for two hours (-Dtoken.ttl=SECONDS: a run can see a token expire). */
    static JsonObject session(String user) {
        JsonObject s = new JsonObject();
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        byToken.put(access, user);
        byRefresh.put(refresh, user);
        s.addProperty("userId", String.valueOf(Math.abs(user.hashCode())));
        s.addProperty("accessToken", access);
        s.addProperty("refreshToken", refresh);
        s.addProperty("tokenType", "Bearer ");
        s.addProperty("expiresTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + Long.getLong("token.ttl", 7200) * 1000)));
        return s;
    }

    static StandInServer.Reply ok(JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("msg", "");
        o.add("resultObject", result);
        return StandInServer.Reply.json(o.toString());
    }

    static StandInServer.Reply error(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return StandInServer.Reply.json(o.toString());
    }

    /** SMTP: greets, takes any AUTH, keeps each mail's DATA. */
    static void smtp(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(s.getOutputStream(), true);
            out.print(smtpDown ? "421 smtp.mail.example not available\r\n" : "220 smtp.mail.example stand-in\r\n");
            out.flush();
            for (String line; !smtpDown && (line = in.readLine()) != null; ) {
                String cmd = line.toUpperCase();
                if (cmd.startsWith("EHLO")) out.print("250-smtp.mail.example\r\n250 AUTH PLAIN LOGIN\r\n");
                else if (cmd.startsWith("AUTH LOGIN")) { out.print("334 VXNlcm5hbWU6\r\n"); out.flush(); in.readLine(); out.print("334 UGFzc3dvcmQ6\r\n"); out.flush(); in.readLine(); out.print("235 ok\r\n"); }
                else if (cmd.equals("AUTH PLAIN")) { out.print("334 \r\n"); out.flush(); in.readLine(); out.print("235 ok\r\n"); }
                else if (cmd.startsWith("AUTH")) out.print("235 ok\r\n");
                else if (cmd.equals("DATA")) {
                    // DATA is taken at any point in the session, and the MAIL FROM and RCPT TO
                    // lines before it get 250 without their addresses being checked, unlike a
                    // standard SMTP server, which refuses DATA with 503 until a recipient has been
                    // accepted.
                    out.print("354 end with .\r\n");
                    out.flush();
                    StringBuilder mail = new StringBuilder();
                    for (String l; (l = in.readLine()) != null && !l.equals("."); ) mail.append(l.startsWith("..") ? l.substring(1) : l).append("\r\n");
                    mails.add(mail.toString());
                    out.print("250 queued\r\n");
                } else if (cmd.startsWith("QUIT")) { out.print("221 bye\r\n"); out.flush(); return; }
                else out.print("250 ok\r\n");
                out.flush();
            }
        } catch (Exception ignored) {
        }
    }

    /** The H5 sign-in pages: guest registration, user sign-in and profile, talking to the app through the JS bridge. */
    static final String H5 = "<html><head><meta charset='utf-8'><title>登录</title></head><body><div id='page'></div><script>"
            + "var api='https://mgt.example:10901',page=document.getElementById('page');"
            + "function bridge(f){window.WebViewJavascriptBridge?f(WebViewJavascriptBridge):document.addEventListener('WebViewJavascriptBridgeReady',function(){f(WebViewJavascriptBridge)});}"
            + "bridge(function(b){var h=location.hash;"
            + "if(h.indexOf('VisitorRegistration')>0){b.registerHandler('sn',function(sn){"
            + "b.callHandler('guestInfo',JSON.stringify({username:'guest_'+sn.substring(0,8),nickname:'游客'+sn.substring(0,4),avatar:'',mobile:''}));});"
            + "b.callHandler('start','');return;}"
            + "if(h.indexOf('UserInfoPage')>0){b.callHandler('AuthorizationStart','');page.innerHTML=\"<button id='out'>退出登录</button>\";"
            + "document.getElementById('out').onclick=function(){b.callHandler('loginOut','');};return;}"
            + "page.innerHTML=\"<input id='u' placeholder='用户名'><input id='p' type='password' placeholder='密码'><button id='go'>登录</button>\";"
            + "document.getElementById('go').onclick=function(){fetch(api+'/system/auth/login',{method:'POST',headers:{'Content-Type':'application/json'},"
            + "body:JSON.stringify({username:u.value,password:p.value})}).then(function(r){return r.text();}).then(function(t){b.callHandler('sendUserInfo',t);});};"
            + "});</script></body></html>";

    /** The old web login page: signs in a made-up user and hands it to the app's "android" interface. */
    static final String TAA = "<html><head><meta charset='utf-8'><title>登录</title></head><body>"
            + "<input id='u' placeholder='用户名'><input id='p' type='password' placeholder='密码'><button id='go'>登录</button><script>"
            + "document.getElementById('go').onclick=function(){fetch('/TAA/login?userName='+encodeURIComponent(u.value)).then(function(r){return r.json();})"
            + ".then(function(j){android.loginSucess(j.id,j.userName,j.time,j.url);});};</script></body></html>";
}
