/*
 * Holds two sample routines. createBitmap decodes an image file in two passes, first reading only
 * its size and then decoding at a reduced sample size. getTime logs the milliseconds between two
 * clock reads.
 */
package com.peltavan.imagepool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.peltavan.imagepool.utils.Bimp;
import com.peltavan.imagepool.utils.LogUtil;

public class ModelCode {
	public void createBitmap() {
		// 具体的使用方式如下：
		Bitmap bitmap;
		String filePath = "";
		// 由于图片可能比较大，一定要先进行压缩，否则很容易发生OOM
		BitmapFactory.Options options = new BitmapFactory.Options();

		// 设置inJustDecodeBounds =
		// true以避免解码时不会给位图本身分配内存。并且这种方法会返回一个空的bitmap，
		// 但是这并不会影响我们要做的事情，而这里请注意options.outWidth,options.outHeight我们已经拿到了图片宽高了
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		int sW = 480;
		int sH = 800;
		// Bimp.calculateInSampleSize derives the reduction factor from the bounds read above
		// against a 480 by 800 target.
		options.inSampleSize = Bimp.calculateInSampleSize(options, sW, sH);

		// 最后一步我们要将options.inJustDecodeBounds重置为false,这样我们才能将图片完整的解码得到bitmap
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(filePath, options);
	}

	public void getTime() {
		long start = System.currentTimeMillis();

		long end = System.currentTimeMillis();
		LogUtil.i("", "花费的时间：" + (end - start));
	}
}
