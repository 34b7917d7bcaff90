package com.caldador.core.view.dialog.fourmob.datetimepicker.date;

/**
 * Holds the picker's date value type, {@link CalendarDay}. The month grid itself is drawn by
 * android.widget.DatePicker inside {@link DatePickerDialog}, so this class has no adapter part.
 */
public final class SimpleMonthAdapter {

    private SimpleMonthAdapter() {
    }

    /** A date: year, month from 0 (January) as in java.util.Calendar, day of month. */
    public static class CalendarDay {
        public final int year;
        public final int month;
        public final int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
