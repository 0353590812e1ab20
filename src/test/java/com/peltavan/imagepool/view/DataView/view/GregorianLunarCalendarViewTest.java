/*
 * Builds the calendar view, lays it out at 600×400 so its pickers have a height, and starts it at
 * 31 January 2024. It then drags the month picker up by one row with raw touch events and lets the
 * main looper run one second. The date handed to the change listener is the result checked.
 */
package com.peltavan.imagepool.view.DataView.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.peltavan.imagepool.view.NumberPickerView;
import com.peltavan.imgprocess1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Scrolling the month from 31 January 2024 to February gives 29 February, not a day of March. */
@RunWith(RobolectricTestRunner.class)
public class GregorianLunarCalendarViewTest {
    @Test
    public void monthScrollKeepsTheDayInsideTheMonth() {
        GregorianLunarCalendarView view = new GregorianLunarCalendarView(RuntimeEnvironment.getApplication());
        // Without measure and layout the picker's height is 0, and the row height and drag
        // distance below would be 0 too.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        view.init(new GregorianCalendar(2024, Calendar.JANUARY, 31));
        // A one-element array lets the anonymous listener store the date in a local the test can
        // read.
        final Calendar[] picked = new Calendar[1];
        view.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                picked[0] = calendarData.getCalendar();
            }
        });

        NumberPickerView month = (NumberPickerView) view.findViewById(R.id.picker_month);
        // The test treats one row as a fifth of the picker's height.
        float itemHeight = month.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        touch(month, t, t, MotionEvent.ACTION_DOWN, 200);
        // The move comes a full second after the down, so the drag is slow and should land on the
        // next month rather than fling past it.
        touch(month, t, t + 1000, MotionEvent.ACTION_MOVE, 200 - itemHeight);
        touch(month, t, t + 2000, MotionEvent.ACTION_UP, 200 - itemHeight);
        // One second of looper time lets the picker settle and call the listener before the date
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("2024-02-29", new SimpleDateFormat("yyyy-MM-dd").format(picked[0].getTime()));
    }

    private static void touch(View view, long down, long time, int action, float y) {
        // x is fixed at 10 and only y changes. The event is recycled once dispatched because
        // obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(down, time, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
