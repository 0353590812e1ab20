/*
 * Extends Runnable with setParam, which takes a path and any number of PoolImage values and
 * returns a MyRunnable.
 */
package com.peltavan.imagepool.utils;

import com.zenrerix.library_base.database.bean.PoolImage;

public interface MyRunnable extends Runnable {
    MyRunnable setParam(String path, PoolImage... bitmaps);

}
