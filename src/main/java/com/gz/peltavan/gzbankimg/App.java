/*
 * Application subclass that keeps a Context in a static field, which getContext() hands to code
 * that has no Context of its own.
 */
package com.gz.peltavan.gzbankimg;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    public static Context sApplication;

    public App(Context application) {
        this.sApplication = application;
    }

    public static Context getContext() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
