// Stand-in for the crash-log collector that the image pool posts crash traces to (POST :8084/el/log/batch/create with
// {"list":[{traceId, stackInfo, ...}]}): keeps every entry it gets and answers code 200 with the number of entries kept.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Other {
    /** The crash-log entries received, oldest first. */
    public static final List<JSONObject> crashLogs = new CopyOnWriteArrayList<>();

    public static void register() {
        StandInServer.route(8084, "/el/log/batch/create", r -> {
            JSONArray list = JSON.parseObject(r.text()).getJSONArray("list");
            for (int i = 0; i < list.size(); i++) crashLogs.add(list.getJSONObject(i));
            return StandInServer.Reply.json("{\"code\":\"200\",\"data\":" + crashLogs.size() + "}");
        });
    }
}
