package com.valritra.app.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.valritra.app.AppTestBase;
import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangContainerFragment;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.entity.User;
import com.valritra.app.entry.LoginActivity;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.imageio.ImageIO;

import rx.Observer;

/**
 * Signs a new user in as the app does (register through the app's presenters, then the login
 * screen, which opens MainActivity with "me"), and closes every screen a test opened, so that
 * screens of earlier tests don't keep receiving EventBus events.
 */
public abstract class MainScreenTestBase extends AppTestBase {
    private static final AtomicInteger sCounter = new AtomicInteger();
    private final List<ActivityController<?>> mControllers = new ArrayList<>();
    /** The app's presenter proxy and preferences, taken from the login screen. */
    protected PresenterProxy mProxy;
    protected PreferenceInterface mPref;
    private LoginActivity mLogin;

    @After
    public void closeScreens() {
        RuntimeException first = null;
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = mControllers.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                first = first == null ? e : first;
            }
        }
        if (first != null) {
            throw first;
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        mControllers.add(controller);
        return controller.setup().get();
    }

    /** A name no other test uses. */
    protected static String unique(String prefix) {
        return prefix + (System.nanoTime() % 100000) + "_" + sCounter.incrementAndGet();
    }

    /**
     * Registers a phone account in the given main bang through the app's presenter (the presenter
     * keeps its token until the next sign-in); returns the phone number.
     */
    @SuppressWarnings("unchecked")
    protected String register(String nickname, long mainBang) throws Exception {
        if (mLogin == null) {
            mLogin = open(LoginActivity.class, null);
            mProxy = (PresenterProxy) field(mLogin, "mProxy");
            mPref = (PreferenceInterface) field(mLogin, "mPref");
        }
        String tel = "166" + String.format("%08d", (System.nanoTime() / 1000 + sCounter.incrementAndGet()) % 100000000);
        mPref.setToken("");
        call(o -> mProxy.register(new MyRegisterBundle(mainBang, "123", "M", tel, null, "secret1", nickname, "dev"),
                (Observer) o));
        // The presenter stores the token on another thread.
        waitFor(() -> mPref.getToken() != null && !mPref.getToken().isEmpty());
        return tel;
    }

    /**
     * Registers a user (with an avatar if asked), logs in on the login screen and opens
     * MainActivity with the Intent the sign-in starts.
     */
    @SuppressWarnings("unchecked")
    protected MainActivity signIn(String nickname, long mainBang, boolean withAvatar) throws Exception {
        String tel = register(nickname, mainBang);
        if (withAvatar) {
            File avatar = File.createTempFile("avatar", ".jpg");
            try (FileOutputStream out = new FileOutputStream(avatar)) {
                out.write(jpeg());
            }
            call(o -> mProxy.updHeadPortrait(avatar.getPath(), (Observer) o));
        }
        ((EditText) mLogin.findViewById(R.id.et_mobile)).setText(tel);
        ((EditText) mLogin.findViewById(R.id.et_password)).setText("secret1");
        mLogin.findViewById(R.id.bt_login).performClick();
        Intent intent = nextStarted();
        User me = intent.getParcelableExtra("me");
        if (me == null || !MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("sign-in did not open the main screen: " + intent);
        }
        return open(MainActivity.class, intent);
    }

    /**
     * Runs a request through the app's PresenterProxy and waits until it completes; returns its
     * last item, fails on its error.
     */
    @SuppressWarnings("unchecked")
    protected <T> T call(Function<Observer<Object>, ?> request) throws Exception {
        final Object[] result = new Object[2];
        request.apply(new Observer<Object>() {
            @Override
            public void onCompleted() {
                result[1] = Boolean.TRUE;
            }

            @Override
            public void onError(Throwable e) {
                result[1] = e;
            }

            @Override
            public void onNext(Object t) {
                result[0] = t;
            }
        });
        waitFor(() -> result[1] != null);
        if (result[1] instanceof Throwable) {
            throw new AssertionError((Throwable) result[1]);
        }
        return (T) result[0];
    }

    /** The bytes of a 48 px JPEG: the stand-in server only stores them. */
    private static byte[] jpeg() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(48, 48,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    protected static Object field(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static BangContainerFragment bangContainer(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BangContainerFragment) {
                return (BangContainerFragment) f;
            }
        }
        throw new AssertionError("no bang tab");
    }

    /** Taps a bang in the bang list; returns it once its five tabs are made. */
    protected static BangFragment openBang(MainActivity main, int row) throws Exception {
        FragmentManager fm = bangContainer(main).getChildFragmentManager();
        tapRow(listOf(current(fm)), row);
        BangFragment bang = (BangFragment) current(fm);
        page(bang, BangFragment.TOPIC_TYPE_TAB_POS_ACTIVITY);
        return bang;
    }

    /** The fragment shown in R.id.fragment_container of the given manager. */
    protected static Fragment current(FragmentManager fm) {
        return fm.findFragmentById(R.id.fragment_container);
    }

    /** Page position of the ViewPager (R.id.pager) in host's view, once the pager has made it. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F page(Fragment host, int position) throws Exception {
        waitFor(() -> host.getView() != null
                && ((ViewPager) host.getView().findViewById(R.id.pager)).getChildCount() > position);
        ViewPager pager = (ViewPager) host.getView().findViewById(R.id.pager);
        return (F) pager.getAdapter().instantiateItem(pager, position);
    }

    protected static ListView listOf(Fragment f) {
        return (ListView) f.getView().findViewById(R.id.list_view);
    }

    /** The list's data rows (without header and footer rows). */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(ListView list) {
        List<T> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            rows.add((T) list.getItemAtPosition(i));
        }
        return rows;
    }

    /**
     * Taps row position of a list (counting header rows) as a user does: the row's own click
     * listener if its adapter set one, else the list's item click.
     */
    protected static void tapRow(AbsListView list, int position) throws Exception {
        waitFor(() -> list.getCount() > position);
        View row = list.getAdapter().getView(position, null, list);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
    }

    /**
     * Taps a view and lets the frame pass (ButterKnife's click listeners take one tap per frame).
     */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the last row and lets the scroll come to rest, as a fling to the end does. */
    protected static void scrollToEnd(ListView list) throws Exception {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
