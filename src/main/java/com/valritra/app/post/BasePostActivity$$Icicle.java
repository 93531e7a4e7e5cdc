package com.valritra.app.post;

import android.os.Bundle;

import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;

import icepick.StateHelper;

/**
 * Saves a {@link BasePostActivity} instance's state into a {@link Bundle}
 * and restores it.
 */
public class BasePostActivity$$Icicle implements StateHelper<Bundle> {

    /**
     * The root key to retrieve saved state from the hierarchy.
     */
    private static final String BASE_KEY = "com.valritra.app.post.BasePostActivity$$Icicle.";

    /**
     * BasePostActivity has no saved-state superclass, so the parent chain ends in a no-op helper.
     */
    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) NO_OP;

    /**
     * Restores the {@link BasePostActivity}'s state from the specified {@link Bundle}.
     *
     * @param target The instance who's state is to be restored.
     * @param savedInstanceState The bundle to read from.
     * @return the restored saved state.
     */
    @Override
    public Bundle restoreInstanceState(Object target, Bundle savedInstanceState) {
        BasePostActivity t = (BasePostActivity) target;
        // A null bundle means a fresh start, and the fields are left untouched.
        if (savedInstanceState == null) {
            return null;
        }
        // Keys must match the ones written in saveInstanceState. Renaming a field makes state
        // saved under the old key read back as null.
        t.mTopic = (Topic) savedInstanceState.getParcelable(BASE_KEY + "mTopic");
        t.mPost = (Post) savedInstanceState.getParcelable(BASE_KEY + "mPost");
        return parent.restoreInstanceState(t, savedInstanceState);
    }

    /**
     * Saves out the {@link BasePostActivity}'s state into the specified {@link Bundle}.
     *
     * @param target The instance who's state is being saved.
     * @param state The bundle to write to.
     * @return the bundle written to.
     */
    @Override
    public Bundle saveInstanceState(Object target, Bundle state) {
        BasePostActivity t = (BasePostActivity) target;
        // Parent state is written before this class's fields, the reverse of the restore order.
        parent.saveInstanceState(t, state);
        state.putParcelable(BASE_KEY + "mTopic", t.mTopic);
        state.putParcelable(BASE_KEY + "mPost", t.mPost);
        return state;
    }

}
