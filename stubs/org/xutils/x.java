// Stand-in for xUtils3's entry point (org.xutils:xutils is not on Maven Central): real HTTP through OkHttp
// and image loading through BitmapFactory, both off the main thread with results on it.
package org.xutils;

import android.app.Application;

public final class x {
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        static boolean debug;

        /** Nothing to set up: requests and images need no application state here. */
        public static void init(Application app) {
        }

        /** In debug mode failed requests and image loads are logged. */
        public static void setDebug(boolean debug) {
            Ext.debug = debug;
        }
    }
}
