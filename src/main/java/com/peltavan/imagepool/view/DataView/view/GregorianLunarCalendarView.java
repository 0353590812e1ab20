/*
 * Lets the user pick a Gregorian date with three NumberPickerView wheels whose indices map to a
 * date: year index plus 1901, month index as a 0-based Calendar.MONTH, and day index plus one. The
 * constructor fills the year and month wheels. The day wheel gets labels only from refreshDays, so
 * init must run before it shows any days. When the year or month wheel settles, the day wheel is
 * rebuilt for that month's length, and every settled change sends a freshly built CalendarData to
 * the listener.
 */
package com.peltavan.imagepool.view.DataView.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.peltavan.imagepool.view.NumberPickerView;
import com.peltavan.imgprocess1.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公历日期选择：年、月、日三个滚轮，日数随年月变化，每次选定后回调 OnDateChangedListener
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPickerView.OnValueChangeListener {
    /**
     * Inclusive year range; both the year labels and the year index offset come from it, e.g.
     * index 0 is 1901.
     */
    private static final int YEAR_START = 1901, YEAR_END = 2100;

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    public static class CalendarData {
        private final Calendar calendar;

        CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }

    private final NumberPickerView pickerYear, pickerMonth, pickerDay;
    private OnDateChangedListener listener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_gregorian_lunar_calendar, this, true);
        pickerYear = (NumberPickerView) findViewById(R.id.picker_year);
        pickerMonth = (NumberPickerView) findViewById(R.id.picker_month);
        pickerDay = (NumberPickerView) findViewById(R.id.picker_day);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GregorianLunarCalendarView);
        // When the attributes are absent, the selected color falls back to the colorGregorian
        // resource and the normal color to gray.
        int selected = a.getColor(R.styleable.GregorianLunarCalendarView_glcv_GregorianThemeColor,
                ContextCompat.getColor(context, R.color.colorGregorian));
        int normal = a.getColor(R.styleable.GregorianLunarCalendarView_glcv_NormalTextColor, Color.GRAY);
        a.recycle();
        pickerYear.refreshByNewDisplayedValues(labels(YEAR_START, YEAR_END, R.string.year));
        pickerMonth.refreshByNewDisplayedValues(labels(1, 12, R.string.month));
        for (NumberPickerView picker : new NumberPickerView[]{pickerYear, pickerMonth, pickerDay}) {
            picker.setColors(normal, selected);
            picker.setOnValueChangedListener(this);
        }
    }

    /** 显示今天 */
    public void init() {
        init(Calendar.getInstance());
    }

    public void init(Calendar calendar) {
        // Years outside 1901..2100 are clamped, so 2150 shows as 2100.
        int year = Math.max(YEAR_START, Math.min(YEAR_END, calendar.get(Calendar.YEAR)));
        pickerYear.setValue(year - YEAR_START);
        pickerMonth.setValue(calendar.get(Calendar.MONTH));
        // Days must be rebuilt for the chosen month before the day is set. On the first call the
        // day wheel is still empty, and setValue would clamp any day to index 0.
        refreshDays();
        pickerDay.setValue(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    private CalendarData getCalendarData() {
        // Built anew on each call from the three indices, e.g. indices 123, 1, 28 give 29 February
        // 2024.
        return new CalendarData(new GregorianCalendar(pickerYear.getValue() + YEAR_START, pickerMonth.getValue(), pickerDay.getValue() + 1));
    }

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        // Only year and month changes can alter the month's length, so day changes skip the
        // rebuild. E.g. moving from 31 January 2023 to February leaves day index 30, which is
        // clamped to 27.
        if (picker != pickerDay) {
            refreshDays();
        }
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }

    /** 按所选年月的天数刷新日滚轮（如闰年二月 29 天），超出的日取该月最后一天 */
    private void refreshDays() {
        int days = new GregorianCalendar(pickerYear.getValue() + YEAR_START, pickerMonth.getValue(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        pickerDay.refreshByNewDisplayedValues(labels(1, days, R.string.day));
    }

    private String[] labels(int from, int to, int unit) {
        // Produces to - from + 1 labels, each the number followed by the unit string, e.g. 1..12
        // gives twelve month labels.
        String[] labels = new String[to - from + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (from + i) + getContext().getString(unit);
        }
        return labels;
    }
}
