// Stand-in for ShareSDK's OnekeyShare: show() shares the text, or the image through the app's FileProvider
// (authority <package>.provider), with the system share chooser.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

public class OnekeyShare {
    private String title;
    private String text;
    private String imagePath;

    public void disableSSOWhenAuthorize() {
        // The system chooser hands the share to the target app; there is no sign-in to skip.
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (imagePath != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(imagePath)));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
