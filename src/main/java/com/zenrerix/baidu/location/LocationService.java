/*
 * Hands the location classes the process Application from MyApplication, for looking up system
 * services such as LocationManager.
 */
package com.zenrerix.baidu.location;

import android.content.Context;

import com.gz.peltavan.gzbankimg.application.MyApplication;

/**
 * 定位模块的入口：模块各部分注册广播、取系统服务所用的 Context（进程的 Application）。
 */
public class LocationService {

	public static Context getServiceContext() {
		return MyApplication.getMyApplication();
	}
}
