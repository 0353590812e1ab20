/*
 * Names the four corners, top-left through bottom-right, of a crop region.
 */
package com.gz.peltavan.gzbankimg.utils;

public enum CropPosition {
    TOP_LEFT,TOP_RIGHT,BOTTOM_LEFT,BOTTOM_RIGHT
}
