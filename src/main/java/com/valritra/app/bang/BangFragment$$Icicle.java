/*
 * Icepick state helper that copies BangFragment's mBangId and mLastCheckedId into a Bundle and
 * back, under keys prefixed with the fragment's full class name. The parent helper is the no-op
 * one, so these two fields are all it handles.
 */
package com.valritra.app.bang;

import android.os.Bundle;

import icepick.StateHelper;

public class BangFragment$$Icicle implements StateHelper<Bundle> {
    private static final String BASE_KEY = "com.valritra.app.bang.BangFragment$$Icicle.";
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

    @Override public Bundle restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            // With no saved Bundle the fields keep their initial values of 0.
            return null;
        }
        com.valritra.app.bang.BangFragment targetChecked = (com.valritra.app.bang.BangFragment) target;
        targetChecked.mBangId = state.getLong("com.valritra.app.bang.BangFragment$$Icicle.mBangId");
        targetChecked.mLastCheckedId = state.getInt("com.valritra.app.bang.BangFragment$$Icicle.mLastCheckedId");
        // Restore reads its own fields before calling the parent, while save calls the parent
        // first.
        return parent.restoreInstanceState(targetChecked, state);
    }

    @Override public Bundle saveInstanceState(Object target, Bundle state) {
        com.valritra.app.bang.BangFragment targetChecked = (com.valritra.app.bang.BangFragment) target;
        parent.saveInstanceState(targetChecked, state);
        state.putLong("com.valritra.app.bang.BangFragment$$Icicle.mBangId", targetChecked.mBangId);
        state.putInt("com.valritra.app.bang.BangFragment$$Icicle.mLastCheckedId", targetChecked.mLastCheckedId);
        return state;
    }
}
