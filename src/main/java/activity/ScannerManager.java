package activity;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ScannerManager {

    private static ScannerManager mManager;
    private ImageData mData;

    private ScannerManager(){}

    public static ScannerManager getInstance(){
        if (mManager == null) {
            mManager = new ScannerManager();
        }
        return mManager;
    }

    /**
     * Holds one receiver only; a later call replaces the earlier one.
     */
    public void getImageData(ImageData imageData){
        mData = imageData;
    }

    public void setImageData(List<bean.ImageData> data){
        if (mData != null){
            // Drops the last entry of the caller's own list before passing the rest on, so an
            // empty list throws. Nothing happens while no receiver is registered.
            data.remove(data.size()-1);
            mData.getImageData(data);
        }
    }

    public interface ImageData {
        void getImageData(List<bean.ImageData> data);
    }

    public void start(Context context, int type) {
        Intent intent = new Intent(context, ScannerChooseActivity.class);
        intent.putExtra("saveWhichSkin", type);
        context.startActivity(intent);
    }

}
