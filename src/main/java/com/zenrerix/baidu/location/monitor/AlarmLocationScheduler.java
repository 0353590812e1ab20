/*
 * A singleton that, once started, arms a one-shot RTC_WAKEUP alarm broadcasting a private action,
 * catches it with an inner receiver and forwards each firing to the handler as message 1. refresh
 * re-arms the alarm for another interval and dispatches message 22 to the dispatcher when enough
 * time has passed and the shared state is not busy. start must succeed first, because stop,
 * suspend, resume, forceLocate and the receiver all return early while running is false. stop
 * cancels the alarm, unregisters the receiver and clears the fields so start can build them again.
 */
package com.zenrerix.baidu.location.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.zenrerix.baidu.location.LocationService;
import com.zenrerix.baidu.location.state.LocationState;
import com.zenrerix.baidu.location.dispatch.LocationDispatcher;
import com.zenrerix.baidu.location.config.LocationConfig;

/**
 *
 * 此类为定时器任务。
 */
public class AlarmLocationScheduler {

	private static AlarmLocationScheduler instance;
	/**
	 * Set only by start when the interval is long enough, cleared only by stop; it gates every
	 * other entry point.
	 */
	private boolean running = false;
	private Handler handler = null;
	private AlarmManager alarmManager = null;
	private AlarmReceiver receiver = null;
	
	/**
	 * The currently armed alarm; null once it has fired, because the receiver clears it, or once
	 * it has been cancelled.
	 */
	private PendingIntent pendingIntent = null;
	
	/**
	 * Time of the last dispatched request, or of start, read by both throttles in refresh.
	 */
	private long lastTriggerTime = 0;

	private AlarmLocationScheduler() {
	}

	public static synchronized AlarmLocationScheduler getInstance() {
		if (instance == null) {
			instance = new AlarmLocationScheduler();
		}
		return instance;
	}

	/**
	 * Example with minRefreshIntervalMs at 3000: a call 500 ms after the last trigger returns at
	 * once; at 2000 ms the alarm is re-armed but nothing is dispatched; at 3500 ms both happen and
	 * lastTriggerTime moves forward.
	 */
	final void refresh() {
		
		// Ensure that the time interval between two consecutive request is 
		// never less than one second.
		if (System.currentTimeMillis() - this.lastTriggerTime < 1000) {
			return;
		}
		
		if (this.pendingIntent != null) {
			this.alarmManager.cancel(this.pendingIntent);
			this.pendingIntent = null;
		}
		
		if (this.pendingIntent == null) {
			this.pendingIntent = PendingIntent.getBroadcast(
					LocationService.getServiceContext(), 0, new Intent(
							"com.zenrerix.baidu.location.autonotifyloc_6.2.3"), PendingIntent.FLAG_UPDATE_CURRENT);
			// The alarm is one-shot, so a further firing exists only if refresh or start arms it
			// again.
			this.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ LocationConfig.alarmIntervalMs, this.pendingIntent);
		}

		// Trigger a location request.
		Message message = new Message();
		message.what = 22;
		
		// This check comes after re-arming, so the alarm keeps being rescheduled even when the
		// request itself is skipped.
		if (System.currentTimeMillis() - this.lastTriggerTime < LocationConfig.minRefreshIntervalMs) {
			return;
		} else {
			this.lastTriggerTime = System.currentTimeMillis();
		}

		// A busy state drops the request rather than queueing it, and lastTriggerTime has already
		// moved on.
		if (!LocationState.getInstance().isBusy()) {
			LocationDispatcher.getInstance().dispatch(message);
		}
	}

	final void stop() {
		if (!this.running) {
			return;
		}
		// Exceptions, such as unregistering a receiver that is not registered, are swallowed so
		// the fields below are still reset.
		try {
			if (this.pendingIntent != null) {
				this.alarmManager.cancel(this.pendingIntent);
				this.pendingIntent = null;
			}
			LocationService.getServiceContext().unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		this.alarmManager = null;
		this.receiver = null;
		this.handler = null;
		this.running = false;
	}

	public void start() {
		if (this.running) {
			return;
		}
		// Intervals under 10000 ms leave running false, so every other call stays a no-op.
		if (LocationConfig.alarmIntervalMs >= 10000) {
			if (this.handler == null) {
				this.handler = new LocationHandler(this);
			}
			this.alarmManager = (AlarmManager) LocationService.getServiceContext().getSystemService(Context.ALARM_SERVICE);
			this.receiver = new AlarmReceiver();
			// The receiver is registered before the alarm is armed, so the first broadcast has a
			// listener.
			LocationService.getServiceContext().registerReceiver(this.receiver, new IntentFilter("com.zenrerix.baidu.location.autonotifyloc_6.2.3"));
			this.pendingIntent = PendingIntent.getBroadcast(LocationService
					.getServiceContext(), 0, new Intent(
					"com.zenrerix.baidu.location.autonotifyloc_6.2.3"), PendingIntent.FLAG_UPDATE_CURRENT);
			this.alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
					+ LocationConfig.alarmIntervalMs, this.pendingIntent);
			this.running = true;
			// Start counts as a trigger, so refresh will not dispatch within minRefreshIntervalMs
			// of it.
			this.lastTriggerTime = System.currentTimeMillis();
		}
	}

	public void suspend() {
		if (!this.running) {
			return;
		}
		if (this.handler != null) {
			this.handler.sendEmptyMessage(2);
		}
	}

	public void resume() {
		if (!this.running) {
			return;
		}
		if (this.handler != null) {
			this.handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Sends the same message 1 as resume and the alarm receiver.
	 */
	public void forceLocate() {
		if (!this.running) {
			return;
		}
		if (this.handler != null) {
			this.handler.sendEmptyMessage(1);
		}
	}

	private class AlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!AlarmLocationScheduler.this.running) {
				return;
			}
			if (intent.getAction().equals("com.zenrerix.baidu.location.autonotifyloc_6.2.3")) {
				if (AlarmLocationScheduler.this.handler != null) {
					// The fired one-shot intent is dropped so refresh builds a new one instead of
					// cancelling a spent one.
					AlarmLocationScheduler.this.pendingIntent = null;
					AlarmLocationScheduler.this.handler.sendEmptyMessage(1);
				}
			}
		}
	}
}
