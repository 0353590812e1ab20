// Stand-in for JsBridge's native handler of a page's message (see BridgeWebView).
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
