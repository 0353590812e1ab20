// Stand-in for JsBridge's WebView (com.github.lzyzsd:jsbridge is only on JitPack). Native and page exchange JSON
// messages {handlerName, data, callbackId} and replies {responseId, responseData}: native to page through
// javascript:WebViewJavascriptBridge._handleMessageFromNative('...'); the page queues its messages and navigates
// to yy://__QUEUE_MESSAGE__/, native asks for the queue and the page answers with
// yy://return/_fetchQueue/<URI-encoded JSON array>, which BridgeWebViewClient hands to handleUrl.
// The page side (window.WebViewJavascriptBridge) is injected when each page has loaded.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String RETURN = "yy://return/_fetchQueue/";
    private static final String PAGE_BRIDGE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var queue=[],handlers={},callbacks={},uid=0,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function send(m,cb){if(cb){m.callbackId='cb_'+(uid++)+'_'+new Date().getTime();callbacks[m.callbackId]=cb;}"
            + "queue.push(m);frame.src='yy://__QUEUE_MESSAGE__/';}"
            + "var bridge=window.WebViewJavascriptBridge={"
            + "init:function(h){bridge._default=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send({handlerName:n,data:d},cb);},"
            + "send:function(d,cb){send({data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];frame.src='" + RETURN + "'+encodeURIComponent(s);},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];if(cb)cb(m.responseData);return;}"
            + "var h=m.handlerName?handlers[m.handlerName]:bridge._default;"
            + "if(h)h(m.data,function(d){if(m.callbackId)send({responseId:m.callbackId,responseData:d});});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    /**
     * Null until setDefaultHandler is called, so a page message sent without a handler name gets
     * no handler and no reply in this stub; JsBridge's BridgeWebView starts with a DefaultHandler
     * in this field.
     */
    private BridgeHandler defaultHandler;
    /** Messages sent before the first page has loaded; null after. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uid;
    private String lastReturn;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = message("handlerName", handlerName, "data", data);
        if (callBack != null) {
            String id = "JAVA_CB_" + (++uid) + "_" + System.currentTimeMillis();
            callbacks.put(id, callBack);
            message(m, "callbackId", id);
        }
        if (startupMessages != null) startupMessages.add(m);
        else dispatch(m);
    }

    void onPageLoaded(String url) {
        if (url == null || url.startsWith("javascript:")) return;
        loadUrl("javascript:" + PAGE_BRIDGE);
        if (startupMessages == null) return;
        for (JSONObject m : startupMessages) dispatch(m);
        startupMessages = null;
    }

    /** Takes a yy:// URL of the page side; returns false for any other URL. */
    boolean handleUrl(String url) {
        if (url.startsWith(RETURN)) {
            // the library takes each answer once: a client passing the same URL on twice delivers it once
            if (!url.equals(lastReturn)) receive(Uri.decode(url.substring(RETURN.length())));
            lastReturn = url;
            return true;
        }
        if (!url.startsWith("yy://")) return false;
        lastReturn = null;
        loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
        return true;
    }

    private void receive(String queue) {
        try {
            JSONArray messages = new JSONArray(queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                String responseId = get(m, "responseId");
                if (responseId != null) {
                    CallBackFunction callBack = callbacks.remove(responseId);
                    if (callBack != null) callBack.onCallBack(get(m, "responseData"));
                    continue;
                }
                String callbackId = get(m, "callbackId"), handlerName = get(m, "handlerName");
                BridgeHandler handler = handlerName != null ? handlers.get(handlerName) : defaultHandler;
                if (handler != null) handler.handler(get(m, "data"), data -> {
                    if (callbackId != null) dispatch(message("responseId", callbackId, "responseData", data));
                });
            }
        } catch (JSONException e) {
            Log.w("BridgeWebView", "bad message queue: " + queue, e);
        }
    }

    private void dispatch(JSONObject m) {
        String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative('"
                + m.toString().replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25") + "');";
        // Off the main thread this stub posts the script to the view's thread, while JsBridge's
        // BridgeWebView loads it only when called on the main thread and otherwise drops the
        // message.
        if (Looper.myLooper() == Looper.getMainLooper()) loadUrl(js);
        else post(() -> loadUrl(js));
    }

    private static String get(JSONObject m, String key) {
        return m.isNull(key) ? null : m.optString(key);
    }

    private static JSONObject message(String... keyValues) {
        return message(new JSONObject(), keyValues);
    }

    private static JSONObject message(JSONObject m, String... keyValues) {
        try {
            for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return m;
    }
}
