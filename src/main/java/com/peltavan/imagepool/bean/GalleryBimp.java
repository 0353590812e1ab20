/*
 * Combines static image helpers with static selection state for an image picker. The lists and the
 * bimap field are static, so every caller shares and changes the same instances. The helpers
 * encode a Bitmap or a file as Base64 text and read a file's byte count. To shrink an image they
 * decode its bounds first, then decode again with a sample size, or they lower JPEG quality step
 * by step toward 300 KB. None of the methods here touch the static lists; comp and compressImage
 * log through TAG.
 */
package com.peltavan.imagepool.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.peltavan.imagepool.utils.LogUtil;
import com.zenrerix.library_base.database.bean.PoolImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryBimp {
    public static int max = 0;
    /**
     * This class never clears these lists, so their contents stay until a caller clears them.
     */
    public static ArrayList<GalleryImageItem> tempSelectBitmap = new ArrayList<GalleryImageItem>(); // 选择的图片的临时列表
    public static ArrayList<GalleryImageItem> currentBitmap = new ArrayList<>(); // 记录我选过的图片
    public static ArrayList<PoolImage> tempUpPicList = new ArrayList<>();
    public static Bitmap bimap;
    public static String TAG = "Bimp";

    /*bitmap转成base64*/
    public static String bitmapToBase64(Bitmap bitmap) {
        // Returns null when bitmap is null or an IOException occurs. Otherwise it encodes the
        // bitmap as JPEG at quality 80 and then as Base64 with DEFAULT flags, which insert line
        // breaks.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e){
            e.printStackTrace();
        } finally {
            // The stream was already closed in the try block, but closing a ByteArrayOutputStream
            // has no effect, so the repeat changes nothing.
            try{
                if (baos != null)
                {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * 压缩图片 使用  inSampleSize 方式压缩
     * @param filePath
     * @return
     * @throws IOException
     */
    public static Bitmap revitionImageSize(String filePath) throws IOException {
        BufferedInputStream in = new BufferedInputStream(
                new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only decode fills outWidth and outHeight without allocating pixels. It
        // consumes the stream, which is why the file is opened again below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int i = 0;
        Bitmap bitmap = null;
        while (true) {
            // Shifting right by i divides by 2^i. Example: for 4000x3000, i=1 gives 2000x1500 (too
            // big) and i=2 gives 1000x750, so inSampleSize becomes 4.
            if ((options.outWidth >> i <= 1000)
                    && (options.outHeight >> i <= 1000)) {
                in = new BufferedInputStream(
                        new FileInputStream(new File(filePath)));
                options.inSampleSize = (int) Math.pow(2.0D, i);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                break;
            }
            i++;
        }
        return bitmap;
    }

    /**
     * 将图片压缩成一个指定的尺寸
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // options must already hold outWidth and outHeight, for example from a bounds-only decode.
        // Example: a 4000x3000 source with target 800x1000 gives widthRatio round(5.0)=5 and
        // heightRatio round(3.0)=3, so the result is 3. A source within both targets keeps 1.
        int inSampleSize = 1;
        // 计算出实际宽高和目标宽高的比率
        if (height > reqHeight || width > reqWidth){
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Re-encodes the image as JPEG at quality 100, dropping to 70 if that exceeds 2048 KB. It then
     * decodes those bytes back with an integer sample size aimed at 640 pixels wide for landscape
     * images or 800 high for portrait ones.
     */
    public static Bitmap comp(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 先调质量，大于2M
        if (baos.toByteArray().length / 1024 > 2048) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // Because inJustDecodeBounds is set, this call yields no pixels; only the out dimensions
        // are used, and bitmap is overwritten below.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 640f;
        // 缩放比
        int be = 1;
        // Example: 1920x1080 gives be=(int)(1920/640)=3, and 1080x1920 gives (int)(1920/800)=2. A
        // square image matches neither branch and keeps be=1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) be = 1;
        newOpts.inSampleSize = be;
        LogUtil.i(TAG, "newOpts的缩放比例" + be);
        // A new stream over the same bytes is needed because the bounds pass consumed isBm.
        ByteArrayInputStream isBm1 = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm1, null, newOpts);
        return bitmap;
    }

    /**
     * Decodes the final JPEG into a new Bitmap at full size, so only the quality drops, not the
     * dimensions.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // options is the JPEG quality, so at most ten re-encodes run (90, 80, down to 0). At 0 the
        // loop stops even if the data is still over 300 KB.
        int options = 100;
        // 循环判断如果压缩后图片是否大于300kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 300 && options > 0) {
            baos.reset();//重置
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            LogUtil.i(TAG, "compressImage options" + options);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        try {
            baos.close();
            isBm.close();
            LogUtil.i(TAG, "释放==");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Delegates to the File overload, so the same zero-on-failure rule applies.
     */
    public static int getFileLength(String path) {
        File file = new File(path);
        return getFileLength(file);
    }

    public static int getFileLength(File file) {
        // Takes available() on a newly opened stream as the length. Any exception, such as a
        // missing file, is printed and 0 is returned, so 0 cannot tell an empty file from an
        // error.
        int length = 0;
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            length = fileInputStream.available();
            fileInputStream.close();
            LogUtil.i("网上报销", "文件的字节" + length);
        } catch (Exception e) {
            System.out.println("文件初始化错误");
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 根据文件路径获取文件内容的base64字符串
     *
     * @param filename
     * @throws Exception
     */
    public static String encodeBase64File(String filename) throws Exception {
        // Reads the file into a buffer of file.length() bytes in a single read. A missing file
        // throws rather than returning null, and the DEFAULT flag puts line breaks into the
        // output.
        File file = new File(filename);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

}
