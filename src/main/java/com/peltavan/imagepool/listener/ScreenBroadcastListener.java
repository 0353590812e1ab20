/*
 * Turns system screen-on and screen-off broadcasts into calls on a ScreenStateChanage listener:
 * registerScreenListener stores the listener and registers an anonymous receiver on the
 * application context for both actions.
 */
package com.peltavan.imagepool.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听亮屏/息屏广播
 */
public class ScreenBroadcastListener {
    private final Context mContext;
    private ScreenStateChanage mListener;

    public interface ScreenStateChanage {
        void screenOn();

        void screentOff();
    }

    public ScreenBroadcastListener(Context context) {
        // The application context is kept so that the receiver holds no Activity.
        mContext = context.getApplicationContext();
    }

    public void registerScreenListener(ScreenStateChanage listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Each call registers a new receiver, but every receiver reads the one mListener field, so
        // after a repeated call all of them notify the latest listener.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    mListener.screenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    mListener.screentOff();
                }
            }
        }, filter);
    }
}
