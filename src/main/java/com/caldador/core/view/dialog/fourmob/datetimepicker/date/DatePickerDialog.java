/*
 * Keeps the chosen date in one Calendar field that every path reads and writes: newInstance or the
 * saved state seeds it, applyRange clamps it into the year range, the DatePicker's change callback
 * routes into onYearSelected or onDayOfMonthSelected, and the done button reports it. Each change
 * also runs the registered OnDateChangedListeners, one of which onCreateView adds to refresh the
 * header. The view fields exist only between onCreateView and onDestroyView, so setYearRange and
 * updateHeader check them for null.
 */
package com.caldador.core.view.dialog.fourmob.datetimepicker.date;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog fragment for picking a date, built on android.widget.DatePicker. "确定" (or, with
 * setCloseOnSingleTapDay(true), a tap on a day) hands the date to the OnDateSetListener and
 * closes; "取消" closes without it. Months are zero-based as in java.util.Calendar. The date,
 * year range and settings survive re-creation; the listener does not, so the host sets it again
 * (setOnDateSetListener) after finding the restored fragment by its tag.
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    /** Hears every change of the selected date while the dialog is open. */
    public interface OnDateChangedListener {
        void onDateChanged();
    }

    private static final String KEY_YEAR = "year", KEY_MONTH = "month", KEY_DAY = "day",
            KEY_VIBRATE = "vibrate", KEY_MIN_YEAR = "min_year", KEY_MAX_YEAR = "max_year",
            KEY_CLOSE_ON_TAP = "close_on_single_tap";

    private OnDateSetListener onDateSetListener;
    /**
     * Filled only by registerOnDateChangedListener and emptied in onDestroyView.
     */
    private final List<OnDateChangedListener> dateChangedListeners = new ArrayList<OnDateChangedListener>();

    /**
     * The selected date; set() leaves the time of day from getInstance in place, which matters
     * only to the range checks in applyRange.
     */
    private final Calendar calendar = Calendar.getInstance();
    private int minYear = 1900, maxYear = 2100;
    private boolean vibrate = true;
    private boolean closeOnSingleTapDay;
    /** The locale's first day of the week, which the calendar shows first. */
    private final int firstDayOfWeek = calendar.getFirstDayOfWeek();

    private TextView headerView;
    private DatePicker datePicker;

    /**
     * month is zero-based (0 is January), and Calendar is lenient, so (2021, 1, 30) becomes 2
     * March; the range clamp waits until onCreateView calls applyRange.
     */
    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day,
            boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.onDateSetListener = listener;
        dialog.calendar.set(year, month, day);
        dialog.vibrate = vibrate;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        onDateSetListener = listener;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /** Years from minYear to maxYear, both included, can be picked. */
    public void setYearRange(int minYear, int maxYear) {
        if (maxYear < minYear) throw new IllegalArgumentException("Year end must be larger than year start");
        this.minYear = minYear;
        this.maxYear = maxYear;
        // Before the view exists, onCreateView applies the range later.
        if (datePicker != null) applyRange();
    }

    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        this.closeOnSingleTapDay = closeOnSingleTapDay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, hence here.
        setStyle(STYLE_NO_TITLE, 0);
        // A re-created fragment is built with no arguments, so everything but the listener comes
        // back from this bundle.
        if (savedInstanceState != null) {
            calendar.set(savedInstanceState.getInt(KEY_YEAR), savedInstanceState.getInt(KEY_MONTH),
                    savedInstanceState.getInt(KEY_DAY));
            vibrate = savedInstanceState.getBoolean(KEY_VIBRATE);
            minYear = savedInstanceState.getInt(KEY_MIN_YEAR);
            maxYear = savedInstanceState.getInt(KEY_MAX_YEAR);
            closeOnSingleTapDay = savedInstanceState.getBoolean(KEY_CLOSE_ON_TAP);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_YEAR, calendar.get(Calendar.YEAR));
        outState.putInt(KEY_MONTH, calendar.get(Calendar.MONTH));
        outState.putInt(KEY_DAY, calendar.get(Calendar.DAY_OF_MONTH));
        outState.putBoolean(KEY_VIBRATE, vibrate);
        outState.putInt(KEY_MIN_YEAR, minYear);
        outState.putInt(KEY_MAX_YEAR, maxYear);
        outState.putBoolean(KEY_CLOSE_ON_TAP, closeOnSingleTapDay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        headerView.setPadding(pad, pad, pad, pad);
        root.addView(headerView);

        datePicker = new DatePicker(context);
        // setFirstDayOfWeek exists only from API 21; older pickers keep their own first day.
        if (Build.VERSION.SDK_INT >= 21) datePicker.setFirstDayOfWeek(firstDayOfWeek);
        // Runs before init so the date handed to the picker already lies in the range.
        applyRange();
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // The picker reports each change as a whole date; a change where only the
                        // year differs counts as a year pick, so onYearSelected keeps month and
                        // day and fixes 29 February. Anything else sets the date as given.
                        if (year != calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH)
                                && day == calendar.get(Calendar.DAY_OF_MONTH)) {
                            onYearSelected(year);
                        } else {
                            onDayOfMonthSelected(year, month, day);
                        }
                    }
                });
        root.addView(datePicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.RIGHT);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(cancel);
        Button done = new Button(context);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneButtonClick();
            }
        });
        buttons.addView(done);
        root.addView(buttons);

        registerOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onDateChanged() {
                updateHeader();
            }
        });
        updateHeader();
        return root;
    }

    @Override
    public void onDestroyView() {
        // onCreateView registers a fresh header listener each time; without clearing, every
        // re-created view would add one more and each change would update the header several
        // times.
        dateChangedListeners.clear();
        datePicker = null;
        headerView = null;
        super.onDestroyView();
    }

    private void applyRange() {
        Calendar min = Calendar.getInstance();
        // clear() zeroes the time fields, so min is midnight on 1 January of minYear and max is
        // midnight on 31 December of maxYear.
        min.clear();
        min.set(minYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, Calendar.DECEMBER, 31);
        // The current date is kept inside the range, as the picker does.
        if (calendar.before(min)) calendar.setTimeInMillis(min.getTimeInMillis());
        // As max is midnight, a 31 December date in maxYear with a later time of day is also set
        // back to that midnight, staying on the same day.
        if (calendar.after(max)) calendar.setTimeInMillis(max.getTimeInMillis());
        datePicker.setMinDate(min.getTimeInMillis());
        datePicker.setMaxDate(max.getTimeInMillis());
    }

    private void updateHeader() {
        if (headerView == null) return;
        // Month is shown one-based: MONTH 0 displays as 1.
        headerView.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日");
    }

    private void onDoneButtonClick() {
        // With no listener (as after re-creation, until the host sets it again) the date is
        // dropped and the dialog just closes.
        if (onDateSetListener != null) {
            onDateSetListener.onDateSet(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        dismiss();
    }

    private void notifyDateChanged() {
        // Runs after each date change, in registration order; the list is empty before
        // onCreateView and after onDestroyView.
        for (OnDateChangedListener listener : dateChangedListeners) listener.onDateChanged();
    }

    @Override
    public int getMaxYear() {
        return maxYear;
    }

    @Override
    public int getMinYear() {
        return minYear;
    }

    @Override
    public SimpleMonthAdapter.CalendarDay getSelectedDay() {
        return new SimpleMonthAdapter.CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Calendar is lenient, so an impossible day rolls into the next month instead of failing.
        calendar.set(year, month, day);
        tryVibrate();
        notifyDateChanged();
        // Reports and dismisses through the same path as the done button.
        if (closeOnSingleTapDay) onDoneButtonClick();
    }

    /** A new year keeps month and day; a 29 February becomes the 28th in a common year. */
    @Override
    public void onYearSelected(int year) {
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Day 1 first, so year and month land without rollover before the maximum is read: 29
        // February 2020 moved to 2021 reads February's 28 and ends on the 28th, where keeping day
        // 29 would roll into 1 March and read March's 31.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        tryVibrate();
        notifyDateChanged();
    }

    @Override
    public void registerOnDateChangedListener(OnDateChangedListener listener) {
        // No duplicate check; a listener added twice is called twice.
        dateChangedListeners.add(listener);
    }

    /** A short buzz when vibrate is on and the app holds the VIBRATE permission. */
    @Override
    public void tryVibrate() {
        Context context = getActivity();
        if (!vibrate || context == null) return;
        // Checked first so that, without the permission, the vibrate call is skipped instead of
        // throwing; the buzz lasts 5 ms.
        if (context.checkCallingOrSelfPermission(Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(5);
    }

    @Override
    public int getFirstDayOfWeek() {
        // Read once from the default locale's Calendar when the dialog object is built.
        return firstDayOfWeek;
    }
}
