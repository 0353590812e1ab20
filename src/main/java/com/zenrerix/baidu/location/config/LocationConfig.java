package com.zenrerix.baidu.location.config;

/**
 * 定位参数。
 */
public class LocationConfig {
	// 定时器间隔，小于 10 秒时定时器不启动
	public static long alarmIntervalMs = 60 * 1000;
	// 两次定位请求的最小间隔
	public static long minRefreshIntervalMs = 10 * 1000;
}
