/*
 * Tests AlarmLocationScheduler and BatteryMonitor through Robolectric's alarm and location shadows
 * and sticky battery broadcasts. A scheduled alarm's PendingIntent is fired by hand and the main
 * looper is idled, so the test then sees the location requests and the next alarm. The scheduler,
 * monitor and LocationConfig values are static singletons shared by all tests, so each test is
 * cleaned up afterwards.
 */
package com.zenrerix.baidu.location.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.zenrerix.baidu.location.config.LocationConfig;
import com.zenrerix.baidu.location.state.LocationState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmLocationSchedulerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    /**
     * Suspends the scheduler and puts both LocationConfig values back to 60 s and 10 s. Without
     * this, the next test would start with a running scheduler or the intervals a test changed.
     */
    @After
    public void stop() {
        AlarmLocationScheduler.getInstance().suspend();
        shadowOf(Looper.getMainLooper()).idle();
        LocationConfig.alarmIntervalMs = 60 * 1000;
        LocationConfig.minRefreshIntervalMs = 10 * 1000;
    }

    /**
     * Counts open location requests on the GPS, network and passive providers together.
     */
    private int requests() {
        return locations.getLegacyLocationRequests(LocationManager.GPS_PROVIDER).size()
                + locations.getLegacyLocationRequests(LocationManager.NETWORK_PROVIDER).size()
                + locations.getLegacyLocationRequests(LocationManager.PASSIVE_PROVIDER).size();
    }

    /**
     * Sends the PendingIntent of the next alarm as if the alarm went off, then runs whatever it
     * posted.
     */
    private void fireAlarm() throws Exception {
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A sticky broadcast reaches receivers registered later too. idle delivers it to receivers
     * already registered.
     */
    private void battery(int level, int scale, int status, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmAsksForALocationAndTheFixEndsTheRequest() throws Exception {
        // Lowered so the 1.1 s sleep below passes the minimum gap.
        LocationConfig.minRefreshIntervalMs = 1000;
        // Level 45 of scale 50 gives 90 percent, the level checked below.
        battery(45, 50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        AlarmLocationScheduler.getInstance().start();
        BatteryMonitor.getInstance().register();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BatteryMonitor.getInstance().isStateValid());
        assertEquals(90, BatteryMonitor.getInstance().getBatteryLevel());
        assertEquals("5", BatteryMonitor.getInstance().getChargeState());

        Thread.sleep(1100);
        fireAlarm();
        assertEquals(1, requests());
        assertTrue(LocationState.getInstance().isBusy());
        // After firing, the next alarm is one alarmIntervalMs from now, with 1 s allowed for test
        // timing.
        assertEquals(System.currentTimeMillis() + LocationConfig.alarmIntervalMs, alarms.peekNextScheduledAlarm().triggerAtTime, 1000);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.1);
        fix.setLongitude(113.3);
        // The GPS fix should end the request, so the state is no longer busy.
        locations.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LocationState.getInstance().isBusy());
    }

    @Test
    public void asksNoMoreOftenThanTheMinimumInterval() throws Exception {
        // Here minRefreshIntervalMs keeps its 10 s default.
        AlarmLocationScheduler.getInstance().start();
        long armed = alarms.peekNextScheduledAlarm().triggerAtTime;
        // A forced locate right after start leaves the armed alarm time unchanged.
        AlarmLocationScheduler.getInstance().forceLocate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(armed, alarms.peekNextScheduledAlarm().triggerAtTime);

        // 1.1 s is still below the 10 s minimum. This forced locate moves the single alarm later
        // but opens no location request.
        Thread.sleep(1100);
        AlarmLocationScheduler.getInstance().forceLocate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > armed);
        assertEquals(0, requests());
    }

    @Test
    public void anIntervalUnderTenSecondsNeverStarts() {
        // 5000 ms is below ten seconds, so start schedules no alarm.
        LocationConfig.alarmIntervalMs = 5000;
        AlarmLocationScheduler.getInstance().start();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void unpluggedBatteryKeepsItsStatusButIsNotKnown() {
        BatteryMonitor.getInstance().register();
        // Level 0 of 100, discharging and unplugged, gives a state that is not valid and a level
        // of -1, while the status is still reported.
        battery(0, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertFalse(BatteryMonitor.getInstance().isStateValid());
        assertEquals("3", BatteryMonitor.getInstance().getChargeState());
        assertEquals(-1, BatteryMonitor.getInstance().getBatteryLevel());
        // Plugging into AC while charging changes the reported status. The test unregisters itself
        // because the monitor is a shared singleton.
        battery(30, 100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("6", BatteryMonitor.getInstance().getChargeState());
        BatteryMonitor.getInstance().unregister();
    }
}
