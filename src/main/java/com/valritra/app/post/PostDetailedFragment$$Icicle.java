/*
 * Saves and restores the two persisted fields of PostDetailedFragment, the follow flag and the
 * fetched user, in a Bundle, and chains to BasePostFragment's helper for the inherited state.
 * Saving lets the parent write first and then adds these two keys. Restoring reads these two keys
 * and then hands the same Bundle to the parent, returning whatever the parent returns.
 */
package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.entity.User;

import icepick.StateHelper;

public class PostDetailedFragment$$Icicle implements StateHelper<Bundle> {
    private static final String BASE_KEY = "com.valritra.app.post.PostDetailedFragment$$Icicle.";

    /**
     * Parent helper that handles the fields declared in BasePostFragment.
     */
    private final StateHelper<Bundle> parent = new BasePostFragment$$Icicle();

    public Bundle restoreInstanceState(Object obj, Bundle inState) {
        com.valritra.app.post.PostDetailedFragment target = (com.valritra.app.post.PostDetailedFragment)obj;
        // A null Bundle means there is nothing to restore, so the fields keep their defaults and
        // the parent is not called.
        if (inState == null) {
            return null;
        }
        Bundle savedInstanceState = inState;
        // Each key is the class-name prefix plus the field name, and must match the key used in
        // saveInstanceState.
        target.mBeenFollowed = savedInstanceState.getBoolean("com.valritra.app.post.PostDetailedFragment$$Icicle.mBeenFollowed");
        target.mUser = (User)savedInstanceState.getParcelable("com.valritra.app.post.PostDetailedFragment$$Icicle.mUser");
        return parent.restoreInstanceState(target, savedInstanceState);
    }

    public Bundle saveInstanceState(Object obj, Bundle outState) {
        com.valritra.app.post.PostDetailedFragment target = (com.valritra.app.post.PostDetailedFragment)obj;
        parent.saveInstanceState(target, outState);
        outState.putBoolean("com.valritra.app.post.PostDetailedFragment$$Icicle.mBeenFollowed", target.mBeenFollowed);
        outState.putParcelable("com.valritra.app.post.PostDetailedFragment$$Icicle.mUser", target.mUser);
        return outState;
    }
}
