/*
 * Saves and restores the dialog's download id and version in a Bundle, under keys prefixed with
 * the class name.
 */
package com.valritra.app.me;

import android.os.Bundle;

import com.valritra.app.entity.Version;

import icepick.StateHelper;

public class NewVersionDialogFragment$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "com.valritra.app.me.NewVersionDialogFragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    NewVersionDialogFragment target = (NewVersionDialogFragment) obj;
    // A null bundle means nothing was saved, so the fields keep their current values and null is
    // returned.
    if (state == null) {
      return null;
    }
    // getLong returns 0 when the key is absent.
    target.mDownloadReference = state.getLong(BASE_KEY + "mDownloadReference");
    target.mVersion = (Version) state.getParcelable(BASE_KEY + "mVersion");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    NewVersionDialogFragment target = (NewVersionDialogFragment) obj;
    // The no-op parent writes nothing, and the fragment's own fields are written after it.
    parent.saveInstanceState(target, state);
    state.putLong(BASE_KEY + "mDownloadReference", target.mDownloadReference);
    state.putParcelable(BASE_KEY + "mVersion", target.mVersion);
    return state;
  }
}
