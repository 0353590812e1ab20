/*
 * Keeps the latest battery broadcast in a process-wide singleton: register subscribes a receiver
 * to ACTION_BATTERY_CHANGED, whose onReceive turns level and scale into a percentage and maps
 * charge status and plug type to a short code string. The getters only read the values the
 * receiver last stored. isStateValid turns true only when a broadcast reports AC or USB power.
 */
package com.zenrerix.baidu.location.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zenrerix.baidu.location.LocationService;

/**
 *
 * 此类用来监听电量信息。
 */
public class BatteryMonitor {

	/**
	 * Reset to false at the start of each battery broadcast and set true only after a plug type of
	 * AC or USB.
	 */
	private boolean stateKnown = false;
	/**
	 * Holds "6" for AC, "5" for USB, otherwise the status code "3" or "4", or null.
	 */
	private String chargeState = null;
	private BatteryReceiver receiver = null;
	/**
	 * Percentage, or -1 when level or scale is missing or not positive.
	 */
	private int batteryLevel = -1;
	
	private static BatteryMonitor instance = null;
	
	private BatteryMonitor() {
		
	}
	
	public synchronized static BatteryMonitor getInstance() {
		if (instance == null) {
			instance = new BatteryMonitor();
		}
		return instance;
	}
	
	public void register() {
		this.receiver = new BatteryReceiver();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
		// right after registering.
		LocationService.getServiceContext().registerReceiver(this.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}
	
	/**
	 * Failures while unregistering are ignored and the field is cleared anyway, so repeated calls
	 * do nothing further.
	 */
	public void unregister() {
		try {
			if(this.receiver != null) {
				LocationService.getServiceContext().unregisterReceiver(this.receiver);
			}
		} catch(Exception e){}
		this.receiver = null;
	}

	public String getChargeState() {
		return this.chargeState;
	}

	public boolean isStateValid() {
		return this.stateKnown;
	}

	public int getBatteryLevel() {
		return this.batteryLevel;
	}

	public class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			try {
				if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
					BatteryMonitor.this.stateKnown = false;

					int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
							0);
					int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
							0);
					int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
					int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

					if (level > 0 && scale > 0) {
						// Example: level 45, scale 50 gives 4500 / 50 = 90; integer division
						// truncates, and a level of 0 falls to -1.
						BatteryMonitor.this.batteryLevel = level * 100 / scale;
					} else {
						BatteryMonitor.this.batteryLevel = -1;
					}

					switch (status) {
					case BatteryManager.BATTERY_STATUS_DISCHARGING:
						BatteryMonitor.this.chargeState = "3";
						break;

					case BatteryManager.BATTERY_STATUS_CHARGING:
						BatteryMonitor.this.chargeState = "4";
						break;
					case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
						BatteryMonitor.this.chargeState = "3";
						break;
					default:
						BatteryMonitor.this.chargeState = null;
						break;
					}

					// The plug type overrides the status code; any other plug value, such as
					// unplugged, returns early, keeping the status-based code and leaving
					// stateKnown false.
					switch (plugged) {
					case BatteryManager.BATTERY_PLUGGED_AC:
						BatteryMonitor.this.chargeState = "6";
						break;
					case BatteryManager.BATTERY_PLUGGED_USB:
						BatteryMonitor.this.chargeState = "5";
						break;
					default:
						return;
					}
					BatteryMonitor.this.stateKnown = true;
				}
			} catch (Exception e) {
				// Only chargeState is cleared here; batteryLevel keeps whatever value was last
				// stored.
				BatteryMonitor.this.chargeState = null;
			}
		}
	}
}
