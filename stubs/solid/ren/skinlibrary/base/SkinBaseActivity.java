// Stand-in for ThemeSkinning's SkinBaseActivity: a plain AppCompatActivity that hands the app context to SkinManager.
package solid.ren.skinlibrary.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SkinManager.getInstance().init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }
}
