package com.valritra.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts a {@link MultiScreenActivity} with its steps. The fragments travel as a sticky
 * {@link FragmentListInfoEvent}; the Intent carries its timestamp so the activity takes its own list.
 */
public class MultiScreenActivityWrapper {

    static final String EXTRA_TIMESTAMP = "fragment_list_timestamp";

    public static void startMultiScreenActivity(Context context, Class<? extends MultiScreenActivity> cls,
            Fragment... steps) {
        long timestamp = System.currentTimeMillis();
        EventBus.getDefault().postSticky(
                new FragmentListInfoEvent(timestamp, new ArrayList<Fragment>(Arrays.asList(steps))));
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_TIMESTAMP, timestamp);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
