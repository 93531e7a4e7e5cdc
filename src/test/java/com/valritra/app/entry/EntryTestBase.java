package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.valritra.app.AppTestBase;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.util.MyUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Drives the entry screens as a user would: opens the screens the app starts, types and taps, and
 * destroys every screen it opened after the test (so none stays registered on the EventBus or SMSSDK).
 */
public abstract class EntryTestBase extends AppTestBase {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() / 1000 % 10000000L);
    private final List<ActivityController<?>> mOpened = new ArrayList<ActivityController<?>>();

    /** A mobile number (and nickname suffix) no other test uses: 135 and eight digits. */
    static String newPhone() {
        return String.format("135%08d", SEQ.incrementAndGet() % 100000000L);
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        mOpened.add(controller);
        return controller.setup().get();
    }

    /** Waits for the next screen the app starts, checks it is cls, and opens it. */
    <T extends Activity> T openNext(Class<T> cls) throws Exception {
        Intent next = nextStarted();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    @After
    public void closeScreens() {
        for (int i = mOpened.size() - 1; i >= 0; i--) {
            mOpened.get(i).pause().stop().destroy();
        }
    }

    /** Taps a view, which must be shown and enabled, then lets the main thread run. */
    static void tap(Activity a, int id) throws Exception {
        Shadows.shadowOf((View) a.findViewById(id)).checkedPerformClick();
        waitFor(() -> true);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the step shown by a multi-screen flow is of the given class, with its view. */
    static void waitForStep(final FragmentActivity a, final Class<? extends Fragment> step) throws Exception {
        waitFor(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return step.isInstance(f) && f.isResumed() && f.getView() != null;
        });
    }

    static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Registers a phone account through the app's own presenter, as RegisterStep2Fragment does; the
     * presenter stores the sign-in (type, id, password, token) in the preferences.
     */
    static void registerPhone(final LoginActivity screen, String tel, String password, String nickname)
            throws Exception {
        final MyTokenBundle[] got = new MyTokenBundle[1];
        screen.mProxy.register(new MyRegisterBundle(1, "123", "M", tel, "", password, nickname,
                MyUtil.getDeviceId()), new OneOffObserver<MyTokenBundle>() {
            @Override
            public void onNext(MyTokenBundle bundle) {
                got[0] = bundle;
            }
        });
        waitFor(() -> got[0] != null && !TextUtils.isEmpty(screen.mPref.getToken()));
    }

    /** Step one of a phone flow: asks for an SMS code, types the one sent, and goes on. */
    static void verifyPhone(Activity a, final String tel) throws Exception {
        type(a, R.id.et_mobile, tel);
        tap(a, R.id.bt_get_identify_code);
        waitFor(() -> SMSSDK.getLastCodeFor(tel) != null);
        type(a, R.id.et_identify_code, SMSSDK.getLastCodeFor(tel));
        tap(a, R.id.bt_next);
    }

    /** Signs out as the settings screen does (me/SystemSettingsFragment.signout). */
    static void signOut(PreferenceInterface pref) {
        pref.setRegType("");
        pref.setID("");
        pref.savePassword("");
        pref.setToken("");
        pref.setAutoSign(false);
        pref.saveHasLogout(true);
    }
}
