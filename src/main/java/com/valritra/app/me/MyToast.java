/*
 * Shows a toast centred on screen with a custom layout: it inflates toast_with_icon, puts str into
 * its tv_toast view and shows it for the given duration. time goes straight to setDuration, so it
 * should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.valritra.app.me;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valritra.app.R;

public class MyToast {
    public static void showToastWithICon(Context context, String str, int time){
                Toast mToast=  new Toast(context);
                View layout = LayoutInflater.from(context).inflate(R.layout.toast_with_icon, null);
                TextView textView = (TextView) layout.findViewById(R.id.tv_toast);
                textView.setText(str);
                mToast.setView(layout);
                mToast.setDuration(time);
                mToast.setGravity(Gravity.CENTER,0,0);
                mToast.show();
    }
}
