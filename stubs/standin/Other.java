// Stand-in for the crash-log collector that the image pool posts crash traces to (POST :8084/el/log/batch/create with
// {"list":[{traceId, stackInfo, ...}]}): keeps every entry it gets and answers code 200 with the number of entries kept.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Other {
    /** The crash-log entries received, oldest first. */
    public static final List<JSONObject> crashLogs = new CopyOnWriteArrayList<>();

    public static void register() throws Exception {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 8084), 0);
        s.createContext("/el/log/batch/create", ex -> {
            JSONArray list = JSON.parseObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("list");
            for (int i = 0; i < list.size(); i++) crashLogs.add(list.getJSONObject(i));
            byte[] body = ("{\"code\":\"200\",\"data\":" + crashLogs.size() + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
    }
}
