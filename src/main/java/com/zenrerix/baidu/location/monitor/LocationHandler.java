/*
 * Main-looper Handler that turns message 1 into scheduler.refresh() and message 2 into
 * scheduler.stop(). Other codes are ignored, and both calls run on the main thread.
 */
package com.zenrerix.baidu.location.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 定时器的消息：1 刷新（到时、恢复、强制定位），2 暂停（停止定时器）。
 */
class LocationHandler extends Handler {

	private final AlarmLocationScheduler scheduler;

	LocationHandler(AlarmLocationScheduler scheduler) {
		super(Looper.getMainLooper());
		this.scheduler = scheduler;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			scheduler.refresh();
		} else if (msg.what == 2) {
			scheduler.stop();
		}
	}
}
