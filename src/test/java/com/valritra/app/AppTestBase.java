package com.valritra.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.StandInServer;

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
        }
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
