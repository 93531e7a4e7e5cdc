package com.valritra.app.post;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valritra.app.App;
import com.valritra.app.AppTestBase;
import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TopicActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import rx.Observer;

/**
 * Helpers for the post screens: a signed-in user made through the app's presenters, presenter
 * calls awaited on the main looper, and list gestures.
 */
abstract class PostTestBase extends AppTestBase {
    /** Phone numbers and nicknames no other test of this JVM uses. */
    private static final AtomicLong sCounter = new AtomicLong(System.nanoTime() % 10000000L);

    /** The app's presenter proxy and preferences, taken from a screen the graph injected. */
    protected PresenterProxy proxy;
    protected PreferenceInterface pref;
    /** A started screen, to start others from as the app does. */
    protected BlogActivity host;
    private final Map<Long, String> tels = new HashMap<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Registers a new user in bang 1 and keeps the token and profile as the app's sign-up and
     * login do (MePresenterImpl.register, then LoginHelper.getMeInfo saving the user).
     */
    protected User signUp() throws Exception {
        if (proxy == null) {
            // With no post id the screen loads nothing; it only lends its injected members.
            host = open(BlogActivity.class, new Intent());
            proxy = host.mProxy;
            pref = host.mPref;
        }
        long n = sCounter.incrementAndGet() % 100000000L;
        final String tel = String.format("136%08d", n);
        final String nickname = "帮友" + n;
        call((Observer<MyTokenBundle> o) -> proxy.register(new MyRegisterBundle(1, "123", "M", tel, null,
                "pass123", nickname, "dev"), o));
        User me = call((Observer<User> o) -> proxy.getMeInfo(o));
        pref.saveUserInfo(me);
        tels.put(me.getId(), tel);
        return me;
    }

    /** Signs in again as a user made by signUp, as the login screen does. */
    protected void signIn(User user) throws Exception {
        final String tel = tels.get(user.getId());
        call((Observer<MyTokenBundle> o) -> proxy.login("M", tel, "pass123", "dev", o));
        pref.saveUserInfo(call((Observer<User> o) -> proxy.getMeInfo(o)));
    }

    /** Runs one presenter request and waits for its first result (null for Void). */
    @SuppressWarnings("unchecked")
    protected static <T> T call(Function<Observer<T>, ?> request) throws Exception {
        final Object[] result = new Object[1];
        final Throwable[] error = new Throwable[1];
        final boolean[] done = new boolean[1];
        request.apply(new Observer<T>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                error[0] = e;
                done[0] = true;
            }

            @Override public void onNext(T t) {
                if (!done[0]) {
                    result[0] = t;
                    done[0] = true;
                }
            }
        });
        waitFor(() -> done[0]);
        if (error[0] != null) {
            throw new AssertionError("request failed", error[0]);
        }
        return (T) result[0];
    }

    /** The adapter behind a list that carries header and footer views. */
    protected static Object rowsOf(ListView listView) {
        return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    /** The user scrolls to the end of the list and lets go: the list's scroll listener decides. */
    protected static void scrollToBottom(ListView listView) throws Exception {
        listView.setSelection(listView.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(listView).getOnScrollListener().onScrollStateChanged(listView,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Starts a screen as AppTestBase.launch does, and keeps it so that it is closed after the test:
     * a finished screen is destroyed on a device, and its fragments leave the event bus.
     */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(0, controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already closed by the test
            }
        }
        screens.clear();
    }

    /** Opens the topic and taps "all replies" on the post row at the position; returns what it starts. */
    protected Intent openFromTopicRow(Topic topic, int position) throws Exception {
        Intent i = new Intent(App.getInstance(), TopicActivity.class);
        i.putExtra("bangId", 1L);
        i.putExtra("topicId", topic.getId());
        i.putExtra("topicType", topic.getType());
        final TopicActivity screen = open(TopicActivity.class, i);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("TopicFragment") != null);
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("TopicFragment");
        final ListView list = (ListView) f.getView().findViewById(R.id.list_view);
        final Adapter rows = (Adapter) rowsOf(list);
        waitFor(() -> rows.getCount() > position);
        rows.getView(position, null, list).findViewById(R.id.tvShowAllComments).performClick();
        return nextStarted();
    }

    /** A tap: ButterKnife's listeners take one tap per main-looper turn, so the looper runs first. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fragment a screen added under the tag, once it is there. */
    protected static Fragment fragment(final FragmentActivity activity, final String tag) throws Exception {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps "确定" on the confirmation dialog a fragment shows under the tag. */
    protected static void confirm(final Fragment parent, final String tag) throws Exception {
        waitFor(() -> parent.getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment df = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
        tap(df.getDialog().findViewById(R.id.btnConfirm));
    }

    /** The first view of the type in the tree, depth first. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A long press that opens a list dialog; returns the dialog. */
    protected static AlertDialog longPress(View view) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the next second, so the next reply is newer than the reply cursor's second. */
    protected static void nextSecond() throws Exception {
        final long second = System.currentTimeMillis() / 1000;
        waitFor(() -> System.currentTimeMillis() / 1000 > second);
    }
}
