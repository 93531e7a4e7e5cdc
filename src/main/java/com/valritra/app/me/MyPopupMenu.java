/*
 * Shows a small popup with a cancel action just above a view. Tapping that action opens a
 * confirmation dialog, and confirming calls the caller's OnCancel. locateView works out the popup
 * position from the view's on-screen left edge, with a top shifted 60 dp upward. The dialog is
 * kept in a static field so that its own click handlers can dismiss it.
 */
package com.valritra.app.me;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.philjay.valuebar.Utils;
import com.valritra.app.R;
import com.valritra.app.ui.dialog.MyCustomDialogFragment;

public class MyPopupMenu {

    /**
     * Holds the dialog shown most recently; each tap on the cancel action replaces it.
     */
    static MyCustomDialogFragment mMyDialog;


    public interface OnClickCallBack{

        void OnCancel();
    }
    /**
     * v's context is cast to Activity to get a layout inflater, so the view must belong to an
     * Activity. The activity argument supplies the fragment manager for the dialog.
     */
    static void ShowPopUpForUnFollow(View v, final FragmentActivity activity, final OnClickCallBack callback) {


        View layout = ((Activity) v.getContext()).getLayoutInflater().inflate(
                R.layout.popup_menu_cancel, null);
        final PopupWindow popwindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

       TextView tvCancel= (TextView)layout.findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed right after this dialog is shown, so the dialog keeps
                // working after the popup is gone.
                mMyDialog = MyCustomDialogFragment.newInstance("取消关注", "你确定要取消对TA的关注吗?", "是的", "再想想", new MyCustomDialogFragment.DialogClickListener() {
                    @Override
                    public void doPositiveClick() {
                        callback.OnCancel();
                        mMyDialog.dismiss();
                    }

                    @Override
                    public void doNegativeClick() {
                        mMyDialog.dismiss();
                    }
                });
                mMyDialog.show(activity.getSupportFragmentManager(), "CancelFollowDialog");

                popwindow.dismiss();
            }
        });


        Rect rect = locateView(v);

        // locateView returns null for a null view or when getLocationOnScreen throws; an empty
        // Rect then puts the popup at the screen origin.
        if (rect == null) {
            rect = new Rect();
        }

        popwindow.setTouchable(true);
        popwindow.setOutsideTouchable(true);
        // A background drawable is set along with outside touchability so that a tap outside the
        // popup closes it.
        popwindow.setBackgroundDrawable(new BitmapDrawable(v.getContext().getResources(), (Bitmap) null));

        // With NO_GRAVITY, rect.left and rect.top are used as plain screen coordinates.
        popwindow.showAtLocation(v, Gravity.NO_GRAVITY, rect.left, rect.top);

    }


    /**
     * Example: a view at screen position (100, 500) on a screen where 60 dp is 120 px gives a left
     * of 100 and a top of 380. Bottom equals top, so the rect has zero height. Utils.init is
     * called with the view's resources before the dp conversion.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        Rect location = null;
        if (v != null) {
            try {
                v.getLocationOnScreen(loc_int);
            } catch (NullPointerException npe) {
                return location;
            }
            Utils.init(v.getResources());
            location = new Rect();
            location.left = loc_int[0];
            location.top = (int) (loc_int[1] - Utils.convertDpToPixel(60));
            location.right = location.left + v.getWidth();
            location.bottom = location.top;
        }
        return location;
    }


}
