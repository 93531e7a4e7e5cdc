/*
 * Shows a date picker stacked above a time picker in a scrollable alert dialog and reports the
 * choice to a listener. The pickers start from mCalendar, which holds the current time at
 * construction and the last confirmed moment afterwards, so reopening the same instance starts
 * from the previous pick. set24HourFormat only affects dialogs shown after the call. On confirm,
 * mCalendar is overwritten and notifySet splits it into the listener's fields; the cancel button
 * and cancelling the dialog both call onCancel.
 */
package com.valritra.app.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with a date picker above a time picker, built in code. "确定" reports the chosen
 * moment (seconds 0) through ICustomDateTimeListener.onSet, "取消" or back through onCancel.
 */
public class DateTimePicker {

    public interface ICustomDateTimeListener {
        /**
         * monthNumber is 1..12, date is the day of month, weekday names and AM_PM follow the
         * default locale.
         */
        void onSet(Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
                   String monthShortName, int monthNumber, int date, String weekDayFullName,
                   String weekDayShortName, int hour24, int hour12, int min, int sec, String AM_PM);

        void onCancel();
    }

    private final Activity mActivity;
    private final ICustomDateTimeListener mListener;
    private boolean mIs24HourFormat = false;
    /**
     * Shared by showDialog and notifySet. It seeds the pickers and keeps the confirmed moment, and
     * it is never reset between dialogs.
     */
    private final Calendar mCalendar = Calendar.getInstance();

    public DateTimePicker(Activity activity, ICustomDateTimeListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void set24HourFormat(boolean is24HourFormat) {
        mIs24HourFormat = is24HourFormat;
    }

    public void showDialog() {
        final DatePicker datePicker = new DatePicker(mActivity);
        // DatePicker takes Calendar's 0-based month, so MONTH is passed through unchanged; the
        // null argument means no change listener.
        datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH), null);

        final TimePicker timePicker = new TimePicker(mActivity);
        timePicker.setIs24HourView(mIs24HourFormat);
        timePicker.setCurrentHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(mCalendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(timePicker, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.addView(layout);

        new AlertDialog.Builder(mActivity)
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds are set to 0 here and milliseconds cleared on the next line, so
                        // the reported Date falls on a whole minute.
                        mCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        mCalendar.set(Calendar.MILLISECOND, 0);
                        notifySet();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mListener.onCancel();
                    }
                })
                .show();
    }

    private void notifySet() {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        int month = mCalendar.get(Calendar.MONTH);
        int weekDay = mCalendar.get(Calendar.DAY_OF_WEEK);
        int hour24 = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Maps hour 0 and hour 12 to 12: 0 gives 12 (AM), 13 gives 1, and 12 gives 12 (PM).
        int hour12 = hour24 % 12 == 0 ? 12 : hour24 % 12;
        // The listener receives a clone, so it cannot alter mCalendar, which seeds the next
        // dialog. Month names are indexed by the 0-based MONTH, and weekday names by the
        // DAY_OF_WEEK value (1 to 7), which is how DateFormatSymbols indexes its weekday arrays.
        mListener.onSet((Calendar) mCalendar.clone(), mCalendar.getTime(),
                mCalendar.get(Calendar.YEAR),
                symbols.getMonths()[month], symbols.getShortMonths()[month], month + 1,
                mCalendar.get(Calendar.DAY_OF_MONTH),
                symbols.getWeekdays()[weekDay], symbols.getShortWeekdays()[weekDay],
                hour24, hour12, mCalendar.get(Calendar.MINUTE), mCalendar.get(Calendar.SECOND),
                hour24 < 12 ? "AM" : "PM");
    }
}
