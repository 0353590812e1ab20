// Stand-in for JsBridge's default handler (see BridgeWebView): takes a page message sent without a handler
// name and answers it with an empty reply.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack(null);
    }
}
