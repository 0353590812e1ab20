/*
 * Common base for the app's activities. onCreate registers each instance with EventBus and with a
 * CONNECTIVITY_CHANGE receiver, and onDestroy removes both again, so subclasses must call both
 * super methods. It also stores the newest instance in the static Instance field, installs
 * MyCaughtHandlerjava as the default uncaught-exception handler, and offers empty init, onClick
 * and event hooks to override.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gz.peltavan.gzbankimg.utils.MyCaughtHandlerjava;
import com.gz.peltavan.gzbankimg.utils.NetworkChangeBroadcast;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public static BaseActivity Instance;
    private NetworkChangeBroadcast networkChangeBroadcast = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Instance = this;
        init();
        Thread.setDefaultUncaughtExceptionHandler(new MyCaughtHandlerjava());
        networkChangeBroadcast = new NetworkChangeBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeBroadcast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkChangeBroadcast);
        EventBus.getDefault().unregister(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object msgEvent) {
    }

    protected void init() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Initialises a TLS context with null key and trust managers, which selects the platform
     * defaults, then makes its socket factory the default for HttpsURLConnection; any exception
     * leaves the previous default in place.
     */
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }
}
