package com.valritra.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.msg.db.CommonDbOpenHelper;
import com.valritra.app.msg.db.NicknameMapManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.StandInServer;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

/**
 * Runs the app under Robolectric against one stand-in server on 127.0.0.1; waits by idling the
 * main looper in a bounded loop.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    /** Started once the sandbox is up; the app reads the endpoint when it first builds a presenter. */
    @Before
    public void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("valritra.api", server.getEndpoint());
            System.setProperty("valritra.images", "http://127.0.0.1:" + server.getPort());
        }
    }

    /**
     * Each test runs in a new App, as a new process would: the state that the app and its libraries
     * keep in static fields starts afresh.
     */
    @Before
    public void freshProcess() throws Exception {
        // Screens of earlier tests stay subscribed to the default EventBus.
        setStatic(EventBus.class, "defaultInstance", null);
        // ButterKnife ignores clicks until a posted task re-enables them; a task left queued when
        // an earlier test ended is dropped with its looper.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The IM helpers are singletons built from the first App.
        Field db = CommonDbOpenHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((CommonDbOpenHelper) db.get(null)).close();
        }
        db.set(null, null);
        setStatic(DemoHXSDKHelper.class, "_instance", null);
        setStatic(NicknameMapManager.class, "_instance", null);
        EMChatManager.getInstance().logout(null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = Shadows.shadowOf(App.getInstance()).getNextStartedActivity()) != null);
        return found[0];
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }
}
