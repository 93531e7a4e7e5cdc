package com.valritra.app.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.AppTestBase;
import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;


import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Function;

import javax.imageio.ImageIO;

import rx.Observer;

/** Signs up a fresh account through the app and opens the me tab of MainActivity. */
public abstract class MeTestBase extends AppTestBase {
    protected static final String PASSWORD = "secret1";
    private static long sCounter;

    /** The app's presenter proxy, taken from the login screen; set by signUp. */
    protected PresenterProxy proxy;
    protected String phone;
    protected String nickname;
    protected MainActivity main;

    protected static synchronized String unique() {
        return String.valueOf((System.nanoTime() / 1000 + sCounter++) % 100000000);
    }

    protected static String newPhone() {
        return "137" + String.format("%08d", Long.parseLong(unique()));
    }

    /** Registers a new account through the presenter, logs in on the login screen; returns MainActivity's intent. */
    protected Intent signUp() throws Exception {
        LoginActivity login = loginScreen();
        phone = newPhone();
        nickname = "me" + unique();
        register(phone, nickname);
        return logIn(login, phone, PASSWORD);
    }

    /** Opens the login screen and takes the app's presenter proxy from it. */
    protected LoginActivity loginScreen() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        proxy = (PresenterProxy) field(login, "mProxy");
        return login;
    }

    /** Registers an account in bang 1 (the app then acts as that account); returns its id. */
    protected long register(String tel, String nick) throws Exception {
        MyTokenBundle token = await(o -> proxy.register(
                new MyRegisterBundle(1, null, "M", tel, null, PASSWORD, nick, "dev"), o));
        return token.getId();
    }

    /** Logs in on the given login screen; returns the intent of the MainActivity it opens. */
    protected static Intent logIn(LoginActivity login, String tel, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        Intent intent = nextStarted();
        if (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("login opened " + intent.getComponent());
        }
        return intent;
    }

    /** Signs up and shows the me tab; returns its MeFragment with the header loaded. */
    protected MeFragment openMeTab() throws Exception {
        return openMeTab(signUp());
    }

    /** Opens MainActivity with the login's intent and shows the me tab. */
    protected MeFragment openMeTab(Intent intent) throws Exception {
        main = launch(MainActivity.class, intent);
        click(main.getWindow().getDecorView(), R.id.btn_tab_me);
        waitFor(() -> me() != null && me().getView() != null
                && nickname.equals(text(me().getView(), R.id.tv_nickname)));
        return me();
    }

    protected MeFragmentContainer container() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragmentContainer) {
                return (MeFragmentContainer) f;
            }
        }
        return null;
    }

    protected MeFragment me() {
        MeFragmentContainer c = container();
        return c == null ? null : (MeFragment) c.getChildFragmentManager().getFragments().get(0);
    }

    /** The screen on top of the me tab. */
    protected Fragment top() throws Exception {
        container().getChildFragmentManager().executePendingTransactions();
        return container().getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Runs a presenter call with an observer and waits for its end; returns the last item. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T> T await(Function<Observer, Object> call) throws Exception {
        final Object[] box = new Object[3];
        call.apply(new Observer<Object>() {
            @Override
            public void onCompleted() {
                box[2] = true;
            }

            @Override
            public void onError(Throwable e) {
                box[1] = e;
                box[2] = true;
            }

            @Override
            public void onNext(Object t) {
                box[0] = t;
            }
        });
        waitFor(() -> box[2] != null);
        if (box[1] != null) {
            throw new AssertionError("request failed", (Throwable) box[1]);
        }
        return (T) box[0];
    }

    /** A small JPEG picture in a temporary file, as the gallery would give. */
    protected static String picture() throws Exception {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        File file = File.createTempFile("pic", ".jpg");
        ImageIO.write(img, "jpg", file);
        return file.getAbsolutePath();
    }

    /** Taps a view; idles first, as ButterKnife ignores a tap until the last one's post has run. */
    protected static void click(View root, int id) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** Binds row i of the list and taps it. */
    protected static void tapRow(ListView list, int i) {
        list.getAdapter().getView(i, null, list).performClick();
    }

    protected static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
