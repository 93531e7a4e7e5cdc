package com.valritra.app.util.smiley;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen and soft keyboard measurements for SmileyPickerManager. The keyboard height is read from
 * the part of the window that the keyboard covers; the last height measured is kept in
 * SharedPreferences, so the picker can take the keyboard's size while the keyboard is hidden.
 */
public class SmileyPickerUtility {

    private static final String PREF_NAME = "smiley_picker";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Height of the window part hidden below the visible frame (keyboard, or the navigation bar).
     */
    private static int getCoveredHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int rootHeight = decorView.getRootView().getHeight();
        if (rootHeight == 0 || rect.bottom == 0) {
            return 0;
        }
        return Math.max(0, rootHeight - rect.bottom);
    }

    /**
     * Anything covering more than a fifth of the screen is taken for the keyboard; a navigation
     * bar is smaller than that.
     */
    private static int getShownKeyboardHeight(Activity activity) {
        int covered = getCoveredHeight(activity);
        return covered > getScreenHeight(activity) / 5 ? covered : 0;
    }

    public static boolean isKeyBoardShow(Activity activity) {
        return getShownKeyboardHeight(activity) > 0;
    }

    /**
     * The keyboard's height while it is shown; otherwise the last height measured, or 0 if none
     * was measured yet.
     */
    public static int getKeyboardHeight(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int height = getShownKeyboardHeight(activity);
        if (height > 0) {
            pref.edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
            return height;
        }
        return pref.getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    /**
     * Height of the app's content area: from the top of the content view (below the action bar)
     * to the bottom of the visible frame (above the keyboard).
     */
    public static int getAppContentHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        View content = activity.findViewById(android.R.id.content);
        int top = rect.top;
        if (content != null) {
            int[] location = new int[2];
            content.getLocationInWindow(location);
            top = Math.max(top, location[1]);
        }
        return Math.max(0, rect.bottom - top);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it once the view has been laid out. A null view
     * does nothing.
     */
    public static void showKeyBoard(Activity activity, final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.requestFocus();
        view.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
