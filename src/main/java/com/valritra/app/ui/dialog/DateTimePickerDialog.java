/*
 * Dialog that lets the user pick a date and a 24-hour time and reports the result as a
 * java.util.Date. newInstance stores the title and an optional start time in the arguments, and
 * stores the callback in a static field. onCreateDialog inflates the layout, binds the views,
 * presets the pickers and narrows their inner NumberPicker columns. Confirm builds mDate from both
 * pickers, hands it to the listener and dismisses; Icepick keeps mDate across recreation through
 * onCreate and onSaveInstanceState.
 */
package com.valritra.app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;

import icepick.Icepick;
import icepick.Icicle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePickerDialog extends DialogFragment {

    @InjectView(R.id.tv_confirm)
    TextView mTvPositive;

    @InjectView(R.id.date_picker)
    DatePicker mDatePicker;

    @InjectView(R.id.time_picker)
    TimePicker mTimePicker;

    @InjectView(R.id.tv_cancel)
    TextView mTvNegative;

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @OnClick(R.id.tv_confirm)
    public void onPositive() {
        // Without a listener the picked value is never built, and the dialog just closes.
        if (mListener != null) {
            mDate = new Date();
            // The day is set to 1 first so the month change can't overflow: on the 31st, switching
            // to February would otherwise roll the date into March before the real day is applied.
            mDate.setDate(1);
            // Date counts years from 1900, hence the subtraction; months are zero-based in both
            // DatePicker and Date, so they pass through unchanged.
            mDate.setYear(mDatePicker.getYear() - 1900);
            mDate.setMonth(mDatePicker.getMonth());
            mDate.setDate(mDatePicker.getDayOfMonth());

            mDate.setHours(mTimePicker.getCurrentHour());
            mDate.setMinutes(mTimePicker.getCurrentMinute());

            mListener.onSet(mDate);
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    public void onNegative() {
        dismiss();
    }

    @Icicle
    Date mDate;
    /**
     * Static, so every instance shares it and each newInstance call replaces the previous
     * listener.
     */
    static OnDateTimePickListener mListener;

    public static DateTimePickerDialog newInstance(String title, Date curTime,
                                                   OnDateTimePickListener listener) {
        DateTimePickerDialog frag = new DateTimePickerDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        // With no curTime the "time" key is left out, onCreateDialog reads 0, and the pickers keep
        // their defaults.
        if (curTime != null) {
            b.putLong("time", curTime.getTime());
        }
        frag.setArguments(b);
        mListener = listener;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setStyle(DialogFragment.STYLE_NO_TITLE, 0);
      // Brings back the mDate saved by the Icicle helper; on first creation the bundle is null and
      // nothing changes.
      Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
      // Icepick writes mDate into outState before the superclass adds its own state.
      Icepick.saveInstanceState(this, outState);
      super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_date_time_picker, null);

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ButterKnife.inject(this, view);

        String title = getArguments().getString("title");
        // Bundle.getLong returns 0 for a missing key, so the check below passes only when
        // newInstance got a non-null curTime after the epoch.
        Long time = getArguments().getLong("time");

        if (time > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            mDatePicker.updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.date_g, 0, 0, 0);
        }

        // In 24-hour mode the HOUR_OF_DAY value set above (0 to 23) shows without an AM/PM split.
        mTimePicker.setIs24HourView(true);


        // Each column found inside the DatePicker gets a 40dp width first, so the first-column
        // widening below is not overwritten.
        resizePikcer(mDatePicker);

        try {
            List<NumberPicker> npList = findNumberPicker(mDatePicker);
            // The first column found is widened to 60dp by changing its existing params in place.
            // The cast relies on resizePikcer having installed LinearLayout.LayoutParams. If no
            // column is found, get(0) throws and the catch leaves every column at 40dp.
            NumberPicker np = npList.get(0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) np.getLayoutParams();
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    60, getResources().getDisplayMetrics());
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        resizePikcer(mTimePicker);

        return dialog;
    }

    /**
     * Applies resizeNumberPicker to every NumberPicker that findNumberPicker returns for the given
     * picker.
     */
    private void resizePikcer(FrameLayout tp) {
        List<NumberPicker> npList = findNumberPicker(tp);
        for (NumberPicker np : npList) {
            resizeNumberPicker(np);
        }
    }

    /**
     * Walks the direct children and collects the NumberPickers among them. The first LinearLayout
     * child whose subtree yields any picker returns that list at once, dropping pickers collected
     * at this level. Example: a picker whose only child is a LinearLayout holding three
     * NumberPickers yields those three. A null group yields an empty list.
     */
    private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                }
                else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPicker((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    private void resizeNumberPicker(NumberPicker np) {
        // 40dp is converted to pixels using the screen density, e.g. 80px at density 2.0; the 10
        // margins below are raw pixels, not dp.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)px, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        np.setLayoutParams(params);
    }

    /**
     * Receives the chosen Date on confirm; it is not called on cancel or when the dialog is closed
     * by touching outside.
     */
    public interface OnDateTimePickListener {
        void onSet(Date date);
    }
}
