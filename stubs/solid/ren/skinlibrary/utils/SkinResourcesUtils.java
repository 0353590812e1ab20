// Stand-in for ThemeSkinning's SkinResourcesUtils: colours read from the app's resources.
package solid.ren.skinlibrary.utils;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import solid.ren.skinlibrary.loader.SkinManager;

/**
 * Unlike ThemeSkinning, a loaded skin never changes these colours.
 */
public class SkinResourcesUtils {
    public static int getColor(int resId) {
        return ContextCompat.getColor(SkinManager.getInstance().getContext(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(SkinManager.getInstance().getContext(), resId);
    }
}
