// Stand-in for lib_zxing's ZXingLibrary: the library's own scan screen, which used the display metrics, is not
// part of the stand-in, so there is nothing to set up.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
