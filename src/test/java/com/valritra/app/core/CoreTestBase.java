package com.valritra.app.core;

import com.valritra.app.AppTestBase;
import com.valritra.app.Injector;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.me.SwitchBangActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the objects the app's own graph provides (the proxy, the local store, the preferences)
 * from a screen that the graph injects, as the screens themselves get them; records what the
 * presenters deliver.
 */
abstract class CoreTestBase extends AppTestBase {
    static <T> T provided(Class<T> type) throws Exception {
        SwitchBangActivity screen = Robolectric.buildActivity(SwitchBangActivity.class).get();
        Injector.inject(screen);
        for (Field f : SwitchBangActivity.class.getDeclaredFields()) {
            if (f.getType() == type) {
                f.setAccessible(true);
                return type.cast(f.get(screen));
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Records what a presenter delivers, keeping OneOffObserver's own error handling. */
    static class Recorder<T> extends OneOffObserver<T> {
        final List<T> items = new ArrayList<T>();
        volatile Throwable error;
        volatile String reason;
        volatile int completions;

        @Override
        public void onNext(T item) {
            items.add(item);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            reason = getReason(e, getDefErrMsg());
            super.onError(e);
        }

        @Override
        public void onCompleted() {
            completions++;
        }
    }
}
