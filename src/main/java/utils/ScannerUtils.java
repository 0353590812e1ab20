/*
 * Reads and writes the scanner session's configuration over plain HTTP at the same path on the
 * given host. Both calls pass the session id to MyHttpUtils and wrap the caller's listener in an
 * adapter that forwards success and failure text unchanged.
 */
package utils;

import android.content.Context;

/**
 * 读取和修改当前会话的扫描仪配置（/api/session/configuration）
 */
public class ScannerUtils {

    public static void getConfiguration(Context context, String host, String sessionId, final onHttpListener listener) {
        // The read passes null where the write passes its body, and it passes the session id
        // together with the name SessionId.
        MyHttpUtils.get(context, "http://" + host + "/api/session/configuration", null, "SessionId", sessionId, new Listener(listener));
    }

    public static void setConfiguration(Context context, String host, String sessionId, String json, final onHttpListener listener) {
        // The JSON text is the request body; only the session id value is passed here, with no
        // name beside it.
        MyHttpUtils.post(context, "http://" + host + "/api/session/configuration", json, new Listener(listener), sessionId);
    }

    private static class Listener implements MyHttpUtils.setHttpListener {
        private final onHttpListener listener;

        Listener(onHttpListener listener) {
            this.listener = listener;
        }

        @Override
        public void setOnSuccessListener(String result) {
            listener.setOnSuccessListener(result);
        }

        @Override
        public void setOnFailedListener(String result) {
            // Failure arrives on setOnFailedListener and is forwarded to the caller's differently
            // named setOnFailListener.
            listener.setOnFailListener(result);
        }
    }

    public interface onHttpListener {
        void setOnSuccessListener(String result);

        void setOnFailListener(String error);
    }
}
