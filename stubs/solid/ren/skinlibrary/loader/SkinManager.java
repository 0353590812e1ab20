// Stand-in for ThemeSkinning's SkinManager: loadSkin finds the skin file (a path, or a name under assets/skin/),
// checks that it can be read and reports to the listener; the app's own resources stay in use.
package solid.ren.skinlibrary.loader;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import solid.ren.skinlibrary.listener.ILoaderListener;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private Context context;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void loadSkin(String skinName, ILoaderListener listener) {
        listener.onStart();
        File file = new File(skinName);
        if (file.isFile() && file.canRead()) {
            listener.onSuccess();
            return;
        }
        try (InputStream in = context.getAssets().open("skin/" + skinName)) {
            listener.onSuccess();
        } catch (IOException e) {
            listener.onFailed("skin not found: " + skinName);
        }
    }

    public void restoreDefaultTheme() {
        // The default theme is the app's own resources, which are always the ones in use.
    }
}
