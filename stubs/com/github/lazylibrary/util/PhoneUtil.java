// Stand-in for lazylibrary's PhoneUtil: the device model.
package com.github.lazylibrary.util;

import android.content.Context;
import android.os.Build;

public class PhoneUtil {
    public static String getMobileModel(Context context) {
        return Build.MODEL;
    }
}
