/*
 * Hosts an H5 account flow (login, completing info, recovering a password, changing a password,
 * personal info) inside a JS-bridge WebView, and picks the hash route from the "fromid" intent
 * extra. Native code pushes theme, font size, tenant id, protocol flag, stored user info and the
 * access token into the page through callHandler. The page calls back through registered handlers
 * to report a login, a logout, sign-in results and header visibility. mHandler delays these pushes
 * until the page signals it is ready. Login results are written to SharedPreferences and the
 * activity finishes with RESULT_OK, so the caller can re-read them.
 */
package com.peltavan.imagepool.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.peltavan.imagepool.bean.InfoYouKeBean;
import com.peltavan.imagepool.bean.LoginBean;
import com.peltavan.imagepool.bean.loginYeBean;
import com.peltavan.imagepool.utils.AndroidBug5497Workaround;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyWebViewClient;
import com.peltavan.imagepool.utils.StringUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * The skinned activity stays open until a bridge handler or the back button finishes it; its
 * fields are filled by InitView and initweb.
 */
public class WebinfoActivity extends SkinBaseActivity {
    private LinearLayout ll_title;
    private TextView tv_title;
    /**
     * Route selector read once in onCreate; it defaults to 1 (the login route) when the extra is
     * absent.
     */
    private int fromid;
    private BridgeWebView wv;
    /**
     * JSON of an InfoYouKeBean loaded from MYYOUKEINFO; loginjiaohu sends it to the page unchanged
     * as SetUserInfo.
     */
    private String youkeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The skin must be read and setTheme applied before setContentView, otherwise the layout
        // inflates with the default theme.
        int whichSkin = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_webinfo);
        AndroidBug5497Workaround.assistActivity(this);
        fromid = getIntent().getIntExtra("fromid", 1);
        // InitView has to run before initweb, because initweb writes tv_title and passes ll_title
        // to MyWebViewClient; the reverse order would hand it null views.
        InitView();
        initweb();
    }

    /**
     * Sends the stored user info and then the stored access token to the page. It is only reached
     * from mHandler message 1, which is queued 1500 ms after SetUserInfoStart. Both callbacks only
     * log the page's reply.
     */
    private void loginjiaohu() {
        wv.callHandler("SetUserInfo", youkeInfo, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--SetUserInfo" + data);
            }
        });

        String accessToken = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
        wv.callHandler("Authorization", accessToken, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--Authorization" + data);
            }
        });
    }

    /**
     * Pushes display settings: the font size as a string (14 becomes "14"), a theme name, the
     * stored tenant id and the protocol flag. Both mHandler messages call it with 14.
     */
    private void ChageUI(int ziti) {
        wv.callHandler("ChangeFontSize", ziti + "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--ChangeFontSize" + data);
            }
        });
        int whichSkin = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);

        // Any stored skin other than skin_shanghaijichang maps to "blue"; only that skin maps to
        // "red".
        String mythemename = "blue";
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            mythemename = "red";
        }
        wv.callHandler("initTheme", mythemename, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--initTheme" + data);
            }
        });
        wv.callHandler("tenantId", SharedPreferencesUtils.getStringDate(MyConstant.tenantID), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--initTheme" + data);
            }
        });

        // Defaults to "0" when nothing is stored. sendUserInfo writes "1", so the page receives
        // "1" once a login has gone through this screen.
        String protocolSelected = SharedPreferencesUtils.getStringDate(MyConstant.protocol, "0");
        if (!StringUtils.isEmpty(protocolSelected)) {
            wv.callHandler("protocolSelected", protocolSelected, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtil.d("URL_ANDROIDJS", "callHandler--initTheme" + data);
                }
            });
        }
    }

    /**
     * Configures the WebView, loads the route chosen by fromid and registers every handler the
     * page may call.
     */
    private void initweb() {
        wv = findViewById(R.id.wv_web);
        // DefaultHandler receives bridge messages the page sends without naming a registered
        // handler.
        wv.setDefaultHandler(new DefaultHandler());
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        // Pages loaded from file URLs may not reach other origins or other files, even though
        // plain file access stays on.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0); //调试版本开启调试模式

        // Only logs non-empty page titles; JS alerts fall through to the default WebChromeClient
        // behaviour.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null && !title.isEmpty()) {
                    LogUtil.d("WebViewTitle", "当前页面标题：" + title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Read before loading, so a SetUserInfoStart arriving soon after the load finds the value
        // ready.
        youkeInfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);
        // Each id appends a hash route to MYIP_H5_LOGIN_TY and sets the header text. For example,
        // fromid 3 loads MYIP_H5_LOGIN_TY + "#/ChangePasswordPage" titled 找回密码. Any other id
        // leaves url at its initial value.
        if (fromid == 1) {//登录
            url = MyConstant.MYIP_H5_LOGIN_TY + "#/";
            tv_title.setText("登 录");
        } else if (fromid == 2) {//完善信息
            url = MyConstant.MYIP_H5_LOGIN_TY + "#/signInPage";
            tv_title.setText("完善信息");
        } else if (fromid == 3) {//找回密码
            url = MyConstant.MYIP_H5_LOGIN_TY + "#/ChangePasswordPage";
            tv_title.setText("找回密码");
        } else if (fromid == 4) {//修改密码
            url = MyConstant.MYIP_H5_LOGIN_TY + "#/ChangeUserPasswordPage";
            tv_title.setText("修改密码");
        } else if (fromid == 5) {//个人信息
            url = MyConstant.MYIP_H5_LOGIN_TY + "#/UserInfoPage";
            tv_title.setText("个人信息");
        }

        // The client is set before loadUrl so the first navigation already goes through it. It
        // receives the current url string, so later reassignments of the field do not reach it.
        wv.setWebViewClient(new MyWebViewClient(wv, ll_title, url));
        wv.loadUrl(url);
        System.out.println("  web1  url " + url + "   ");
        // Stores 2 in MYLOGINCODE, where a successful login stores 1, then finishes with
        // RESULT_OK.
        wv.registerHandler("loginOut", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("URL_ANDROIDJS", "registerHandler--loginOut获取用户退出" + data);
                SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 2);
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // Asks the rest of the app, through EventBus, to show the login screen, then finishes
        // without setting a result here.
        wv.registerHandler("toLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("TAGGG", "toLogin====" + data);
                EventBus.getDefault().post(new MessageEvent("gotoLogin"));
                finish();
            }
        });


        // Expects JSON with "name" and "value", e.g. {"name":"nickname","value":"Ann"}. For
        // nickname the stored bean is re-read, gets the new nickname and is saved back. Avatar
        // only sets RESULT_OK, and other names change nothing.
        wv.registerHandler("updateUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                String name = jsonObject.getString("name");
                String value = jsonObject.getString("value");
                if (name.equals("nickname")) {
                    youkeInfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);
                    InfoYouKeBean infoYewuPass = new Gson().fromJson(youkeInfo, InfoYouKeBean.class);
                    infoYewuPass.setNickname(value);
                    String youkeInfo = new Gson().toJson(infoYewuPass);
                    SharedPreferencesUtils.setStringDate(MyConstant.MYYOUKEINFO, youkeInfo);
                    setResult(Activity.RESULT_OK);
                } else if (name.equals("avatar")) {
                    setResult(Activity.RESULT_OK);
                }

            }
        });

        // Runs after the H5 login succeeds. It converts the page's loginYeBean into stored
        // preferences, merges mobile and nickname into the stored user info, and finishes with
        // RESULT_OK.
        wv.registerHandler("sendUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // 登录信息中含有令牌，不写入日志
                LogUtil.d("URL_ANDROIDJS", "registerHandler--sendUserInfo获取登录成功--");
                System.out.println("  获取   登录成功  游客信息  ");
                //sendUserInfo（登录成功之后H5回传给APP的登录信息）
                loginYeBean loginYeBean = new Gson().fromJson(data, loginYeBean.class);
                loginYeBean.TokenObjBean tokenObj = loginYeBean.getTokenObj();
                // The tokenObj fields are wrapped in a LoginBean with the fixed code "200" and msg
                // "msg", so MYINFO holds LoginBean-shaped JSON.
                LoginBean loginBean = new LoginBean();
                loginBean.setCode("200");
                loginBean.setMsg("msg");
                LoginBean.ResultObjectBean resultObjectBean = new LoginBean.ResultObjectBean();
                resultObjectBean.setAccessToken(tokenObj.getAccessToken());
                resultObjectBean.setExpiresTime(tokenObj.getExpiresTime());
                resultObjectBean.setRefreshToken(tokenObj.getRefreshToken());
                resultObjectBean.setTokenType(tokenObj.getTokenType());
                resultObjectBean.setUserId(tokenObj.getUserId());
                loginBean.setResultObject(resultObjectBean);
                String info = new Gson().toJson(loginBean);
                // MY_TOKEN takes the top-level access token, not the tokenObj copy; loginjiaohu
                // and mHandler message 2 later send this value as Authorization.
                SharedPreferencesUtils.setStringDate(MyConstant.MY_TOKEN, loginYeBean.getAccessToken());
                SharedPreferencesUtils.setStringDate(MyConstant.MYINFO, info);
                SharedPreferencesUtils.setStringDate(MyConstant.tenantID, loginYeBean.getTenantId());
                SharedPreferencesUtils.setStringDate(MyConstant.enterpriseCode, loginYeBean.getEnterpriseCode());
                SharedPreferencesUtils.setStringDate(MyConstant.thirdToken, loginYeBean.getTokenObj().getThirdToken());
                SharedPreferencesUtils.setStringDate(MyConstant.domain, loginYeBean.getDomain());
                SharedPreferencesUtils.setStringDate(MyConstant.domainPort, loginYeBean.getDomainPort());
                SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 1);

                SharedPreferencesUtils.setStringDate(MyConstant.protocol, "1");


                // The stored bean is re-read and only mobile and nickname are overwritten, so its
                // other fields survive the login.
                youkeInfo = SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO);
                InfoYouKeBean infoYewuPass = new Gson().fromJson(youkeInfo, InfoYouKeBean.class);
                //游客信息
                String mobile = loginYeBean.getUserData().getUser().getMobile();
                String nickname = loginYeBean.getUserData().getUser().getNickname();
                infoYewuPass.setMobile(mobile);
                infoYewuPass.setNickname(nickname);
                String youkeInfo = new Gson().toJson(infoYewuPass);
                System.out.println("  获取   登录成功  游客信息  " + youkeInfo.toString());
                SharedPreferencesUtils.setStringDate(MyConstant.MYYOUKEINFO, youkeInfo);

                Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // Only logs the page's success report; no native state changes.
        wv.registerHandler("ChangeUserPasswordPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("URL_ANDROIDJS", "registerHandler--ChangeUserPasswordPage获取用户操作修改密码成功--" + data);
            }
        });

        // Only logs; the page handles the rest of the recovery flow itself.
        wv.registerHandler("ChangePasswordSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("URL_ANDROIDJS", "registerHandler--ChangePasswordSuccess获取用户操作找回密码成功--" + data);
            }
        });
        wv.registerHandler("AuthorizationStart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("URL_ANDROIDJS", "registerHandler--AuthorizationStart获取用户信息页面打开--" + data);
                // Queues message 2 on mHandler with no delay, so the token and UI push run from
                // the handler's queue rather than inside this callback.
                mHandler.sendEmptyMessageDelayed(2, 0);
            }
        });
        // Sends the theme right after loadUrl is issued. ChageUI sends it again later whenever the
        // page asks through SetUserInfoStart or AuthorizationStart.
        int whichSkin = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        String mythemename = "blue";
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            mythemename = "red";
        }
        wv.callHandler("initTheme", mythemename, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.d("URL_ANDROIDJS", "callHandler--initTheme" + data);
            }
        });

        wv.registerHandler("SetUserInfoStart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("URL_ANDROIDJS", "registerHandler--SetUserInfoStart获取发送用户信息时间--" + data);
                // Waits 1500 ms before message 1 sends user info, token and UI settings.
                mHandler.sendEmptyMessageDelayed(1, 1500);
            }
        });
        wv.registerHandler("hideHeader", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Lets the page hide the native header bar; showHeader restores it.
                ll_title.setVisibility(View.GONE);
            }
        });
        wv.registerHandler("showHeader", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ll_title.setVisibility(View.VISIBLE);
            }
        });

        // Branches on the "code" field. "200" saves resultObject as the raw MYYOUKEINFO JSON and
        // moves to the user info page. "10019" returns to the login route with a toast. Any other
        // code shows the page's "msg" text.
        wv.registerHandler("sendSignInInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("URL_ANDROIDJS", "registerHandler--sendSignInInfo获取用户完善信息--" + data);
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                if (code.equals("200")) {
                    String resultObject = jsonObject.getString("resultObject");
                    InfoYouKeBean infoYewuPass = new Gson().fromJson(resultObject, InfoYouKeBean.class);
                    SharedPreferencesUtils.setStringDate(MyConstant.MYYOUKEINFO, resultObject);

                    // Reassigning the url field matters for onBackPressed, which compares the
                    // history's first entry against it.
                    url = MyConstant.MYIP_H5_LOGIN_TY + "#/UserInfoPage";
                    tv_title.setText("个人信息");
                    wv.loadUrl(url);
                } else if (code.equals("10019")) {
                    url = MyConstant.MYIP_H5_LOGIN_TY + "#/";
                    tv_title.setText("登 录");
                    wv.loadUrl(url);
                    Toast.makeText(WebinfoActivity.this, "此手机号已注册，跳转到登录页面", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(WebinfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Binds the header views. The back arrow finishes directly, skipping the web history that
     * onBackPressed walks.
     */
    private void InitView() {
        tv_title = findViewById(R.id.tv_title);
        ImageButton btn_left = findViewById(R.id.btn_left);
        ll_title = findViewById(R.id.ll_title);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Route last loaded by native code, set in initweb and sendSignInInfo and read by
     * onBackPressed.
     */
    String url = "";

    /**
     * Created during construction on the main thread, so its messages run there. Message 1 sends
     * user info, token and settings; message 2 sends only the token and settings.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loginjiaohu();
                    ChageUI(14);
                    break;
                case 2:
                    String accessToken = SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN);
                    wv.callHandler("Authorization", accessToken, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            LogUtil.d("URL_ANDROIDJS", "callHandler--Authorization" + data);
                        }
                    });
                    ChageUI(14);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // 网页可回退时先回退网页，否则关闭页面
        if (wv.canGoBack()) {
            wv.goBack();
            // 延迟等待回退完成后再判断
            wv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms after goBack, reading a snapshot of the history that should
                    // reflect the completed step back.
                    WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();
                    // 当历史记录为栈底部且当前页面为title可显示的页面，则设置title可显示
                    boolean isShowHeader = mWebBackForwardList.getCurrentItem().getUrl().equals(url)
                            && mWebBackForwardList.getCurrentIndex() == 0;
                    // The header shows only when history is at index 0 and that entry's URL equals
                    // url, e.g. returning to the first loaded "#/UserInfoPage" when fromid was 5.
                    ll_title.setVisibility(isShowHeader ? View.VISIBLE : View.GONE);
                }
            }, 100);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages, such as the 1500 ms one, so none calls into the WebView after it
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (wv != null) {
            // Guarded because wv is only assigned in initweb.
            wv.destroy();
        }
        super.onDestroy();
    }
}
