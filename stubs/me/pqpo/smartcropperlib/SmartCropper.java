// Stand-in for SmartCropper: its edge detector is a native model that is not rebuilt, so nothing is built;
// CropImageView starts from the whole image instead of detected edges.
package me.pqpo.smartcropperlib;

import android.content.Context;

public class SmartCropper {
    public static void buildImageDetector(Context context) {
    }
}
