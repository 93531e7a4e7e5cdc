/*
 * Icepick state helper that saves and restores FollowUserListActivity's mNum and mType as ints in
 * a Bundle, under keys built from BASE_KEY plus the field name. The parent is the no-op helper, so
 * no superclass state is stored.
 */
package com.valritra.app.me;

import android.os.Bundle;

import icepick.StateHelper;

public class FollowUserListActivity$$Icicle implements StateHelper<Bundle> {
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;
    private static final String BASE_KEY =
        "com.valritra.app.me.FollowUserListActivity$$Icicle.";

    @Override public Bundle restoreInstanceState(Object target, Bundle state) {
        // A null bundle means there is nothing to restore and yields null. A missing key reads
        // back as 0 through Bundle.getInt.
        if (state == null) {
            return null;
        }

        Bundle savedInstanceState = state;
        FollowUserListActivity typedTarget = (FollowUserListActivity) target;
        typedTarget.mNum = savedInstanceState.getInt(BASE_KEY + "mNum");
        typedTarget.mType = savedInstanceState.getInt(BASE_KEY + "mType");
        return parent.restoreInstanceState(target, savedInstanceState);
    }

    @Override public Bundle saveInstanceState(Object target, Bundle state) {
        parent.saveInstanceState(target, state);
        Bundle outState = state;
        FollowUserListActivity typedTarget = (FollowUserListActivity) target;
        outState.putInt(BASE_KEY + "mNum", typedTarget.mNum);
        outState.putInt(BASE_KEY + "mType", typedTarget.mType);
        return outState;
    }
}
