/*
 * Saves and restores the fragment's mStrDob string and mCalendar in a Bundle under fully qualified
 * keys. The Calendar is stored as a Serializable and cast back on restore. A no-op parent helper
 * runs around this class's own keys. The save and restore keys must match exactly.
 */
package com.valritra.app.entry;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Calendar;

public class RegisterOptionalStep2Fragment$$Icicle implements StateHelper<Bundle>
{
  private static final String BASE_KEY = "com.valritra.app.entry.RegisterOptionalStep2Fragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state)
  {
    RegisterOptionalStep2Fragment target = (RegisterOptionalStep2Fragment)obj;
    // A null Bundle means no saved state, so both fields keep their current values and the method
    // returns null.
    if (state == null)
      return null;
    target.mStrDob = state.getString("com.valritra.app.entry.RegisterOptionalStep2Fragment$$Icicle.mStrDob");
    // getSerializable gives null for a missing key. In that case the field's starting
    // Calendar.getInstance() value would be replaced by null.
    target.mCalendar = ((Calendar)state.getSerializable("com.valritra.app.entry.RegisterOptionalStep2Fragment$$Icicle.mCalendar"));
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state)
  {
    RegisterOptionalStep2Fragment target = (RegisterOptionalStep2Fragment)obj;
    // The parent helper runs before this class writes its two entries.
    parent.saveInstanceState(target, state);
    Bundle outState = state;
    outState.putString("com.valritra.app.entry.RegisterOptionalStep2Fragment$$Icicle.mStrDob", target.mStrDob);
    outState.putSerializable("com.valritra.app.entry.RegisterOptionalStep2Fragment$$Icicle.mCalendar", target.mCalendar);
    return outState;
  }
}
