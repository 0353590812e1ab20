/*
 * Blurs a bitmap with a box filter of width 2·radius+1, applied once along the rows and once along
 * the columns. doBlur reads all pixels into an int array, and blurLine averages each row into a
 * temporary array. A second blurLine pass averages each column of that result back into the first
 * array, and the pixels are then written back. Each pass keeps running sums per channel, so the
 * cost per pixel does not grow with the radius.
 */
package com.peltavan.imagepool.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊：横向、纵向各做一次滑动窗口均值（半径 radius）
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The input is blurred in place only when reuse is allowed and the bitmap is mutable;
        // otherwise a mutable ARGB_8888 copy is made and the original stays unchanged.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Row pass: len=w, lines=h, each row starts at line*w, and neighbours are 1 apart.
        blurLine(pix, tmp, w, h, w, 1, radius);
        // Column pass over tmp: len=h, lines=w, each column starts at x, and neighbours are w
        // apart.
        blurLine(tmp, pix, h, w, 1, w, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /*沿 step 方向对每一行（共 lines 行，行距 lineStep）求窗口均值*/
    private static void blurLine(int[] in, int[] out, int len, int lines, int lineStep, int step, int r) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Seeds the window for i=0 with offsets -r..r; offsets outside the line are clamped,
            // so edge pixels count more than once, e.g. r=2 sums pixels 0,0,0,1,2.
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                // Integer division truncates each channel's average, e.g. a sum of 10 over div 3
                // gives 3.
                out[base + i * step] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | b / div;
                // Slides the window by one: the pixel at i-r leaves and the one at i+r+1 enters,
                // both clamped to the line.
                int pOut = in[base + clamp(i - r, len) * step];
                int pIn = in[base + clamp(i + r + 1, len) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }
}
