package com.valritra.app.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valritra.app.App;
import com.valritra.app.entity.Msg;
import com.valritra.app.presenter.NoNetworkException;

import retrofit.RetrofitError;
import rx.Observer;

/**
 * Observer for a single request: subclasses implement onNext. onError shows a toast with the
 * server's message, or "网络错误" without network, or getDefErrMsg() otherwise.
 */
public abstract class OneOffObserver<T> implements Observer<T> {
    private static final String TAG = OneOffObserver.class.getSimpleName();

    @Override
    public void onCompleted() {

    }

    /**
     * May run off the main thread (e.g. on EntryActivity's Timer thread when offline), so the
     * toast is posted to the main looper.
     */
    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "request failed", e);
        final String reason = getReason(e, getDefErrMsg());
        if (TextUtils.isEmpty(reason) || App.getInstance() == null) {
            return;
        }
        Runnable showToast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getInstance(), reason, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showToast);
        }
    }

    /**
     * The message shown when the error carries none of its own.
     */
    protected String getDefErrMsg() {
        return "请求失败";
    }

    /**
     * The server's msg (else err_msg) from an error body shaped like {@link Msg}; "网络错误" for
     * {@link NoNetworkException}; def otherwise.
     */
    protected String getReason(Throwable e, String def) {
        if (e instanceof NoNetworkException) {
            return "网络错误";
        }
        if (e instanceof RetrofitError) {
            try {
                Msg msg = (Msg) ((RetrofitError) e).getBodyAs(Msg.class);
                if (msg != null) {
                    if (!TextUtils.isEmpty(msg.getMsg())) {
                        return msg.getMsg();
                    }
                    if (!TextUtils.isEmpty(msg.getErr_msg())) {
                        return msg.getErr_msg();
                    }
                }
            } catch (RuntimeException ignored) {
                // no body, or a body that is not a Msg
            }
        }
        return def;
    }
}
