/*
 * Saves and restores the fragment's mImageUrl field in a Bundle, so the chosen head image survives
 * a state save. Both methods use the same fully qualified key and also call a parent helper, which
 * here is StateHelper.NO_OP. The key strings in the two methods must stay identical.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

public class RegisterOptionalStep0Fragment$$Icicle implements StateHelper<Bundle>
{
  private static final String BASE_KEY = "com.valritra.app.entry.RegisterOptionalStep0Fragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state)
  {
    RegisterOptionalStep0Fragment target = (RegisterOptionalStep0Fragment)obj;
    // A null Bundle means there is no saved state, so the method returns null and leaves mImageUrl
    // as it is.
    if (state == null)
      return null;
    target.mImageUrl = state.getString("com.valritra.app.entry.RegisterOptionalStep0Fragment$$Icicle.mImageUrl");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state)
  {
    RegisterOptionalStep0Fragment target = (RegisterOptionalStep0Fragment)obj;
    // The parent helper runs before this class writes its own key. A null mImageUrl is stored as
    // null and read back as null.
    parent.saveInstanceState(target, state);
    Bundle outState = state;
    outState.putString("com.valritra.app.entry.RegisterOptionalStep0Fragment$$Icicle.mImageUrl", target.mImageUrl);
    return outState;
  }
}
