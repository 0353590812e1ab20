// Stand-in for ThemeSkinning's ILoaderListener: what SkinManager.loadSkin reports to.
package solid.ren.skinlibrary.listener;

public interface ILoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
