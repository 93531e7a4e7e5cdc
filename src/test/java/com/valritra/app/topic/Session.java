package com.valritra.app.topic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valritra.app.AppTestBase;
import com.valritra.app.MainActivity;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import rx.Observer;
import rx.Subscription;

/**
 * Shared by the topic and create tests: users made and signed in through the app (the presenter
 * registers, the real login screen signs in), and data set up through the app's own presenters.
 */
public final class Session {
    public static final String ADMIN_TEL = "19900000000";
    public static final String ADMIN_PASSWORD = "admin123";
    public static final String PASSWORD = "pw123456";

    private static final AtomicLong sCounter = new AtomicLong(System.nanoTime() % 10000000L);

    private Session() {
    }

    /** A phone number no other test uses in this JVM. */
    public static String newTel() {
        return "139" + String.format("%08d", sCounter.incrementAndGet() % 100000000L);
    }

    /** The app's PresenterProxy, taken from a screen the Dagger graph injected. */
    public static PresenterProxy proxy(Activity injected) throws Exception {
        Field f = injected.getClass().getDeclaredField("mProxy");
        f.setAccessible(true);
        return (PresenterProxy) f.get(injected);
    }

    /** The app's PresenterProxy, taken from a freshly launched (injected) login screen. */
    public static PresenterProxy proxy() throws Exception {
        return proxy(AppTestBase.launch(LoginActivity.class, null));
    }

    /** Runs one presenter request and returns what it delivers on the main looper. */
    public static <T> T call(Function<Observer<T>, Subscription> request) throws Exception {
        final Object[] box = new Object[1];
        final Throwable[] err = new Throwable[1];
        request.apply(new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                err[0] = e;
            }

            @Override
            public void onNext(T t) {
                box[0] = t == null ? Void.class : t;
            }
        });
        AppTestBase.waitFor(() -> box[0] != null || err[0] != null);
        if (err[0] != null) {
            throw new AssertionError("request failed", err[0]);
        }
        @SuppressWarnings("unchecked")
        T t = box[0] == Void.class ? null : (T) box[0];
        return t;
    }

    /** Registers a new user of bang 1 and signs them in; returns the phone number. */
    public static String signUpNewUser(String nickname) throws Exception {
        LoginActivity login = AppTestBase.launch(LoginActivity.class, null);
        String tel = register(proxy(login), nickname);
        signIn(login, tel, PASSWORD);
        return tel;
    }

    /** Registers a new user of bang 1 through the presenter, which then holds that user's token. */
    public static String register(PresenterProxy proxy, String nickname) throws Exception {
        String tel = newTel();
        Session.<MyTokenBundle>call(o -> proxy.register(new MyRegisterBundle(1, "123", "M", tel, null, PASSWORD, nickname, "test"), o));
        return tel;
    }

    /** Signs in through the real login screen; returns when the app opens MainActivity. */
    public static void signIn(String tel, String password) throws Exception {
        signIn(AppTestBase.launch(LoginActivity.class, null), tel, password);
    }

    private static void signIn(LoginActivity login, String tel, String password) throws Exception {
        ((EditText) login.findViewById(com.valritra.app.R.id.et_mobile)).setText(tel);
        ((EditText) login.findViewById(com.valritra.app.R.id.et_password)).setText(password);
        login.findViewById(com.valritra.app.R.id.bt_login).performClick();
        Intent next;
        try {
            next = AppTestBase.nextStarted();
        } catch (AssertionError e) {
            throw new AssertionError("sign-in failed: " + ShadowToast.getTextOfLatestToast());
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
