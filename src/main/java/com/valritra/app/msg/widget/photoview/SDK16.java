/*
 * Forwards a runnable to View.postOnAnimation, so it runs on the view's next animation frame, for
 * API 16 and above.
 */
package com.valritra.app.msg.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 16以上
 */
@TargetApi(16)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable){
        view.postOnAnimation(runnable);
    }
}
