/*
 * Icepick state helper for FollowUserListFragment. It stores mType under BASE_KEY plus the field
 * name and chains to SimpleListFragment's helper for the inherited state.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.topic.SimpleListFragment$$Icicle;

import icepick.StateHelper;

public class FollowUserListFragment$$Icicle implements StateHelper<Bundle> {
    private final StateHelper<Bundle> parent = new SimpleListFragment$$Icicle();
    private static final String BASE_KEY =
        "com.valritra.app.me.FollowUserListFragment$$Icicle.";

    @Override public Bundle restoreInstanceState(Object target, Bundle state) {
        // A null bundle returns null without calling the parent.
        if (state == null) {
            return null;
        }

        Bundle savedInstanceState = state;
        FollowUserListFragment typedTarget = (FollowUserListFragment) target;
        typedTarget.mType = savedInstanceState.getInt(BASE_KEY + "mType");
        return parent.restoreInstanceState(target, savedInstanceState);
    }

    @Override public Bundle saveInstanceState(Object target, Bundle state) {
        // Parent state is written first, then mType, into the same bundle that is returned.
        parent.saveInstanceState(target, state);
        Bundle outState = state;
        FollowUserListFragment typedTarget = (FollowUserListFragment) target;
        outState.putInt(BASE_KEY + "mType", typedTarget.mType);
        return outState;
    }
}
