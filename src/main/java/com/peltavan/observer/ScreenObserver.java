/*
 * Reports screen on and off to one listener. requestScreenStateUpdate stores the listener,
 * registers a receiver for the on and off broadcasts, and then at once calls the listener with the
 * current interactive state read from PowerManager. Later broadcasts reach the same stored
 * listener through mReceiver until stopScreenStateUpdate unregisters it.
 */
package com.peltavan.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 屏幕状态观察：开始时报告当前状态，之后报告亮屏/息屏
 */
public class ScreenObserver {
    private final Context mContext;
    private ScreenStateListener mListener;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. mListener is read when each broadcast arrives, so a later
            // request call sends events to the new listener.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mListener.onScreenOff();
            }
        }
    };

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    public ScreenObserver(Context context) {
        mContext = context;
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mReceiver, filter);
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (pm.isInteractive()) {
            listener.onScreenOn();
        } else {
            listener.onScreenOff();
        }
    }

    public void stopScreenStateUpdate() {
        mContext.unregisterReceiver(mReceiver);
    }
}
