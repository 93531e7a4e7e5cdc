/*
 * Saves and restores BaseListFragment's mCurrentDataPage in a Bundle for Icepick, under a key
 * prefixed with this class's name. The parent helper is a no-op, so this single field is all that
 * is handled.
 */
package com.valritra.app.common;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * A type-safe class implementation of the state for BaseListFragment$$Icicle.
 * <p/>
 * Note: do not hand edit this file.
 */
public class BaseListFragment$$Icicle implements StateHelper<Bundle> {

    private static final String BASE_KEY = "com.valritra.app.common.BaseListFragment$$Icicle.";

    private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

    @Override
    public Bundle restoreInstanceState(Object object, Bundle bundle) {
      // A null bundle restores nothing and returns null.
      if (bundle == null) {
        return null;
      }
      final BaseListFragment target = (BaseListFragment) object;
      // A missing key reads as 0, which the base fragment treats as no page loaded yet.
      target.mCurrentDataPage = bundle.getInt(BASE_KEY + "mCurrentDataPage");
      return parent.restoreInstanceState(target, bundle);

  }

    @Override
    public Bundle saveInstanceState(Object object, Bundle bundle) {
        final BaseListFragment target = (BaseListFragment) object;
        // The parent state is written first, then this class's field, mirroring the restore order.
        parent.saveInstanceState(target, bundle);
        bundle.putInt(BASE_KEY + "mCurrentDataPage", target.mCurrentDataPage);
        return bundle;
    }

}
