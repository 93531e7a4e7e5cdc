/*
 * Shows pickers and hands the choice back through a callback. setDate opens a native date dialog
 * seeded from a "yyyy-MM-dd" string and capped at the current moment, then returns the pick as a
 * string in that same pattern. setTime shows the app's combined date-time dialog fragment and
 * forwards the chosen Date unchanged. Both return right after showing the dialog, and the callback
 * runs later, on the main thread, only if the user confirms.
 */
package com.valritra.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;

import com.valritra.app.ui.dialog.DateTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickHelper {
    // 选择本地时区的时间
    public static void setDate(Activity context, String strDate, final DatePickerCallBack callback) {
        // Starts at the current moment, so a null or unparsable strDate opens the dialog on today.
        final Calendar calendar = Calendar.getInstance();
        if (strDate != null) {
            // Locale.US keeps digit parsing independent of the device language, and the pattern
            // matches the string onDateSet builds.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date curDate = null;
            try {
                curDate = formatter.parse(strDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // an unparsable date keeps the calendar at today
            if (curDate != null) {
                calendar.setTime(curDate);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(context,
                AlertDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DATE, dayOfMonth);
                        // Calendar months are 0-based, so monthOfYear is shifted by one:
                        // monthOfYear 2 and dayOfMonth 5 give "-03-05". The year uses %4d, which
                        // pads with spaces, not zeros.
                        String strDob = String.format(Locale.US, "%4d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        callback.OnDateSet(strDob);
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
        DatePicker datePicker = dialog.getDatePicker();
        // Days after today cannot be picked, because the cap is the current time in milliseconds.
        datePicker.setMaxDate(DateUtils.getTodayTimeMillis());
        dialog.show();
    }

    public static void setTime(FragmentActivity context, Date currentTime, final DateTimePickerCallBack callback) {
        DateTimePickerDialog dialog = DateTimePickerDialog.newInstance(
                "选取日期时间",
                currentTime,
                new DateTimePickerDialog.OnDateTimePickListener() {
                    @Override
                    public void onSet(Date date) {
                        callback.OnTimeSet(date);
                    }
                });
        // Needs a FragmentActivity because the dialog is a support fragment added through its
        // fragment manager under this tag.
        dialog.show(context.getSupportFragmentManager(), "DateTimePickerDialog");
    }

    // Interfaces
    public interface DatePickerCallBack {
        void OnDateSet(String dateStr);
    }

    public interface DateTimePickerCallBack {
        void OnTimeSet(Date time);
    }
}
