/*
 * Completes a login by fetching the current user's profile through PresenterProxy. On success it
 * dismisses the progress dialog, saves the user to preferences, and logs in to the messaging
 * helper with the user's id. It then opens MainActivity with the user attached and finishes the
 * calling activity. On failure it only dismisses the dialog after the observer's default error
 * handling.
 */
package com.valritra.app.util;

import android.app.Activity;
import android.content.Intent;

import com.valritra.app.MainActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

import rx.Subscription;

public class LoginHelper {

    public static Subscription getMeInfo(final PresenterProxy proxy,
                                         final PreferenceInterface pref,
                                         final Activity context,
                                         final ProgressDialogFragment df) {
        // The returned Subscription lets the caller unsubscribe if the activity goes away before
        // the request completes.
        return proxy.getMeInfo(new OneOffObserver<User>() {
            @Override
            public void onNext(User me) {
                // Dismisses with state loss allowed, because the response can arrive after the
                // activity has saved its state, when a plain dismiss would throw.
                if (df != null) df.dismissAllowingStateLoss();
                pref.saveUserInfo(me);
                DemoHXSDKHelper.getInstance().login(me.getId());
                final Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("me", me);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward, and any
                // activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                context.finish();
            }

            @Override
            protected String getDefErrMsg() {
                return "获取个人资料失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (df != null) df.dismissAllowingStateLoss();
            }
        });
    }

}
