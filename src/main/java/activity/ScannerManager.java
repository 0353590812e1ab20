/*
 * Holds one process-wide ScannerManager that hands scanned image lists to a single registered
 * ImageData receiver and opens ScannerChooseActivity with a skin type extra. A receiver must be
 * registered through getImageData before setImageData is called, or the list is dropped.
 */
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
     * Replaces any earlier receiver; passing null unregisters it.
     */
    public void getImageData(ImageData imageData){
        mData = imageData;
    }

    public void setImageData(List<bean.ImageData> data){
        if (mData != null){
            // Nothing happens while no receiver is registered.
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
