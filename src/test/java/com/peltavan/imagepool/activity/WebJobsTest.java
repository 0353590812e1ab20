/*
 * Drives the web-backed screens against StandInServer and StartUp's records. It covers guest
 * sign-in through the home's H5 bridge, token refresh after expiry, user sign-in, profile logout,
 * the help page closing itself, feedback mail sent or failed, the policy page, and LoginActivity's
 * JS interface and WebViewClient. Robolectric's WebView runs no script, so page() plays the H5
 * side by feeding JsBridge's URLs straight to the web view client. Each test starts the server and
 * then runs startedBefore.
 */
package com.peltavan.imagepool.activity;

import static com.peltavan.imagepool.StartJobsTest.next;
import static com.peltavan.imagepool.StartJobsTest.startedBefore;
import static com.peltavan.imagepool.StartJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.peltavan.imagepool.CopyOfMainActivity;
import com.peltavan.imagepool.utils.SSLSocketClient;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.library_base.utils.SharedPreferencesUtils;

import java.lang.reflect.Proxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.StandInServer;
import standin.StartUp;

/** The sign-in, help, feedback and policy jobs as the home and its screens run them. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * The application context, used for assets and for SPUtils reads.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void servers() throws Exception {
        StandInServer.start();
        startedBefore();
    }

    /** A call of the H5 page through the JS bridge: the page queues the message, native asks for the queue, the page answers. */
    static void page(BridgeWebView web, String handler, String data) throws Exception {
        // The message JsBridge routes to a handler. The nanoTime callbackId keeps each call's
        // callback distinct.
        JSONObject m = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "page_" + System.nanoTime());
        // JsBridge answers this URL by asking the page for its queue and registering a callback
        // under _fetchQueue. Without this step, the answer below would find no callback.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://__QUEUE_MESSAGE__/");
        // The page's answer to _fetchQueue. It carries the URI-encoded JSON array of queued
        // messages, which the bridge passes to the named handler.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/_fetchQueue/" + Uri.encode(new JSONArray().put(m).toString()));
    }

    /** The home after the H5 guest page handed over its guest: the token it got, without "Bearer ". */
    String guestHome(CopyOfMainActivity home) throws Exception {
        // Hands over a guest as the H5 guest page would.
        page(home.findViewById(R.id.wv_web), "guestInfo", "{\"username\":\"guest_7\",\"nickname\":\"游客7\",\"avatar\":\"\",\"mobile\":\"\"}");
        // MYLOGINCODE becomes 3 once the home has stored the guest. The tests use 1 after a user
        // sign-in and 2 after logout.
        until(() -> SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE) == 3);
        // The ^ anchor strips "Bearer " only at the start, leaving the bare token that
        // StartUp.byToken is keyed by.
        return SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN).replaceFirst("^Bearer ", "");
    }

    @Test
    public void guestSignInStoresTheTokenTheServerIssued() throws Exception {
        CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        String token = guestHome(home);
        // The server recorded which user it issued this token to.
        assertEquals("guest_7", StartUp.byToken.get(token));
        // The home labels a guest as 游客_ followed by the token, shown once its work finishes.
        until(() -> ((TextView) home.findViewById(R.id.tv_setting_code)).getText().toString().equals("游客_" + token));
    }

    @Test
    public void expiredTokenIsRefreshedOnTheNextHome() throws Exception {
        String old = guestHome(Robolectric.buildActivity(CopyOfMainActivity.class).setup().get());
        // Rewrites the stored expiresTime to a time long past. The pattern takes any quoted value,
        // so the format of the stored time does not matter.
        SharedPreferencesUtils.setStringDate(MyConstant.MYINFO, SharedPreferencesUtils.getStringDate(MyConstant.MYINFO)
                .replaceFirst("\"expiresTime\":\"[^\"]*\"", "\"expiresTime\":\"2000-01-01 00:00:00\""));
        Robolectric.buildActivity(CopyOfMainActivity.class).setup();
        // endsWith is used because the stored token keeps its "Bearer " prefix.
        until(() -> !SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN).endsWith(old));
        assertEquals("guest_7", StartUp.byToken.get(SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN).replaceFirst("^Bearer ", "")));
    }

    @Test
    public void userSignInStoresTheLoginTheH5PageHandsOver() throws Exception {
        guestHome(Robolectric.buildActivity(CopyOfMainActivity.class).setup().get());
        WebinfoActivity login = Robolectric.buildActivity(WebinfoActivity.class, new Intent().putExtra("fromid", 1)).setup().get();
        // Gets a real login from the server over HTTPS with the app's SSLSocketFactory, so the
        // token in the body is one StartUp knows.
        String user = new OkHttpClient.Builder().sslSocketFactory(SSLSocketClient.getSSLSocketFactory()).build().newCall(new Request.Builder()
                .url("https://mgt.example:10901/system/auth/login").post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"username\":\"zhang\",\"password\":\"secret\",\"mobile\":\"13800138000\"}")).build()).execute().body().string();
        // The login JSON is handed over exactly as the server returned it.
        page(login.findViewById(R.id.wv_web), "sendUserInfo", user);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE));
        assertEquals("zhang", StartUp.byToken.get(SharedPreferencesUtils.getStringDate(MyConstant.MY_TOKEN)));
        // The domain is taken from the login response.
        assertEquals("https://cloud-api.example", SharedPreferencesUtils.getStringDate(MyConstant.domain));
        assertTrue(SharedPreferencesUtils.getStringDate(MyConstant.MYYOUKEINFO).contains("13800138000"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void profileLogoutShowsSignInOnTheHome() throws Exception {
        CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        guestHome(home);
        // The code is set to 1 before the head is clicked, so the home opens the profile page with
        // fromid 5.
        SharedPreferencesUtils.setIntDate(MyConstant.MYLOGINCODE, 1);
        home.findViewById(R.id.cl_head).performClick();
        Intent profile = next(home);
        assertEquals(5, profile.getIntExtra("fromid", 0));
        WebinfoActivity page = Robolectric.buildActivity(WebinfoActivity.class, profile).setup().get();
        assertEquals("个人信息", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        page(page.findViewById(R.id.wv_web), "loginOut", "");
        // loginOut must finish the page and mark the login code as 2.
        assertTrue(page.isFinishing());
        assertEquals(2, SharedPreferencesUtils.getIntDate(MyConstant.MYLOGINCODE));
        // Returns the profile page's result to the home as the system would. The data intent is
        // null.
        shadowOf(home).receiveResult(profile, shadowOf(page).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录", ((TextView) home.findViewById(R.id.tv_setting_code)).getText().toString());
    }

    @Test
    public void helpShowsTheLocalPageThatCanCloseItself() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = help.findViewById(R.id.wv_help);
        assertEquals("file:///android_asset/helper/index.html", shadowOf(web).getLastLoadedUrl());
        // Checks that the asset exists, since the WebView only records the URL.
        app.getAssets().open("helper/index.html").close();
        // The object registered under "peltavan". Its class is not known to the test, so it is
        // called by reflection.
        Object peltavan = shadowOf(web).getJavascriptInterface("peltavan");
        peltavan.getClass().getMethod("finishActivity").invoke(peltavan);
        assertTrue(help.isFinishing());
    }

    /**
     * Fills the text, mail and phone fields, presses send, and returns the screen.
     */
    FeedBackActivity feedback(String text) {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_send)).setText(text);
        ((EditText) screen.findViewById(R.id.et_mail)).setText("zhang@mail.example");
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13800138000");
        screen.findViewById(R.id.btn_right).performClick();
        return screen;
    }

    String dialogTitle() {
        // Reads the title of the latest dialog that was shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndMailedWhenGood() throws Exception {
        // The mail list is shared across tests, so the count is taken before sending and compared
        // relatively.
        int mails = StartUp.mails.size();
        // Whitespace-only text is refused with a toast and sends no mail.
        feedback(" ");
        assertEquals("请填写您的反馈内容", ShadowToast.getTextOfLatestToast());
        feedback("拍照后裁剪很方便");
        until(() -> "发送成功".equals(dialogTitle()));
        assertEquals(mails + 1, StartUp.mails.size());
        // The new mail is the one at the old count, and it must include the phone number.
        assertTrue(StartUp.mails.get(mails).contains("13800138000"));
    }

    @Test
    public void feedbackTellsAFailedSend() throws Exception {
        // smtpDown is static. The finally block resets it so that later tests can mail even if
        // this one fails.
        StartUp.smtpDown = true;
        try {
            feedback("拍照后裁剪很方便");
            until(() -> "发送失败".equals(dialogTitle()));
        } finally {
            StartUp.smtpDown = false;
        }
    }

    @Test
    public void policyPageOpensUnderItsTitle() throws Exception {
        CopyOfMainActivity home = Robolectric.buildActivity(CopyOfMainActivity.class).setup().get();
        home.findViewById(R.id.tv_shuoming).performClick();
        WebViewAgreementActivity policy = Robolectric.buildActivity(WebViewAgreementActivity.class, next(home)).setup().get();
        assertEquals("政策说明", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.example-vendor.example/new/agreementPolicy.html", shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void oldWebLoginStoresTheUserAndAnswers11101() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Object android = shadowOf((WebView) login.findViewById(R.id.web_login)).getJavascriptInterface("android");
        // Called by reflection under the interface's own method name and argument types: userId,
        // name, time in ms and a URL.
        android.getClass().getMethod("loginSucess", String.class, String.class, long.class, String.class)
                .invoke(android, "42", "zhang", 1700000000000L, "http://www.vendor.example/TAA/index.html");
        assertEquals("42", SPUtils.get(app, "login", "userId", ""));
        assertEquals(1700000000000L, SPUtils.get(app, "login", "time", 0L));
        // The screen answers with result code 11101 and finishes.
        assertEquals(11101, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginPageComesOverHttpsOpensOtherSitesOutsideAndIgnoresAFailedPicture() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView web = login.findViewById(R.id.web_login);
        assertEquals("https://www.vendor.example/TAA/index.html", shadowOf(web).getLastLoadedUrl());
        // Returning true means the screen handled the link itself. It starts a VIEW intent for the
        // URI, and the WebView stays on the login page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        assertEquals(Uri.parse("https://other.example/page.html"), shadowOf(login).getNextStartedActivity().getData());
        assertEquals("https://www.vendor.example/TAA/index.html", shadowOf(web).getLastLoadedUrl());
        // An error on a request that is not the main frame, such as a picture, leaves the failure
        // image hidden. Only a main-frame error shows it.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(View.GONE, login.findViewById(R.id.img_jiazaishibai).getVisibility());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_jiazaishibai).getVisibility());
    }

    static WebResourceRequest request(boolean mainFrame) {
        // Builds a WebResourceRequest without a real one. isForMainFrame returns the given flag,
        // and every other method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : null);
    }
}
