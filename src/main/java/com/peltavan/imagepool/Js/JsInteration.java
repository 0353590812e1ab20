/*
 * Exposes a login callback that JavaScript in a web page can call on the hosting Activity, which
 * records the login and then closes that Activity.
 */
package com.peltavan.imagepool.Js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.zenrerix.library_base.utils.SPUtils;

public class JsInteration {
    private Activity mContext;

    public JsInteration(Activity context) {
        mContext = context;
    }

    @JavascriptInterface
    public void loginSucess(String id, String userName, long time, String url) {
        // Only id and url must be non-empty. userName and time are stored as given, and a rejected
        // call leaves the Activity open.
        if (id == null || id.length() == 0 || url == null || url.length() == 0) {
            Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
        } else {
            SPUtils.put(mContext, "login", "userId", id);
            SPUtils.put(mContext, "login", "userName", userName);
            SPUtils.put(mContext, "login", "time", time);
            SPUtils.put(mContext, "login", "url", url);
            // Result code 11101 tells the opener the login was stored.
            mContext.setResult(11101);
            mContext.finish();
        }
    }
}
