// Stand-in for JsBridge's reply callback (see BridgeWebView).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
