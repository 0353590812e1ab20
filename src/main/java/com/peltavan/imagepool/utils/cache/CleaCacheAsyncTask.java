/*
 * Empties the app's internal cache directory on a background thread and reports on the UI thread
 * whether every deletion succeeded. The constructor resolves the directory, doInBackground walks
 * it recursively, and onPostExecute passes the result to the callback.
 */
package com.peltavan.imagepool.utils.cache;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;

/**
 * 清除应用缓存目录
 */
public class CleaCacheAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private final File cacheDir;
    private final CallBackInterface callBack;

    public interface CallBackInterface {
        void callback(boolean success);
    }

    public CleaCacheAsyncTask(Context context, CallBackInterface callBack) {
        this.cacheDir = context.getCacheDir();
        this.callBack = callBack;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return clean(cacheDir);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        callBack.callback(success);
    }

    /*删除目录下所有内容，目录本身保留*/
    private static boolean clean(File dir) {
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are cleared first because File.delete fails on a directory that is
                    // not empty.
                    ok &= clean(f);
                }
                // A single failure makes the result false, but the remaining entries are still
                // deleted.
                ok &= f.delete();
            }
        }
        return ok;
    }
}
