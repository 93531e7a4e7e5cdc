/*
 * Saves and restores DateTimePickerDialog's mDate in a Bundle under a class-qualified key. The
 * parent helper is a no-op, so mDate is the only state this carries across recreation.
 */
package com.valritra.app.ui.dialog;

import android.os.Bundle;

import icepick.StateHelper;

import java.util.Date;

public class DateTimePickerDialog$$Icicle implements StateHelper<Bundle>
{
  private static final java.lang.String BASE_KEY = "com.valritra.app.ui.dialog.DateTimePickerDialog$$Icicle.";
  private final StateHelper<android.os.Bundle> parent = (StateHelper<android.os.Bundle>) StateHelper.NO_OP;
  @Override
  public android.os.Bundle restoreInstanceState(Object target, android.os.Bundle savedInstanceState)
  {
    DateTimePickerDialog o = (DateTimePickerDialog) target;
    // On a fresh start there is no bundle, so nothing is restored and null is returned.
    if (savedInstanceState == null) {
      return null;
    }
    o.mDate = (Date) savedInstanceState.getSerializable(BASE_KEY + "mDate");
            
    return parent.restoreInstanceState(o, savedInstanceState);
  }
  @Override
  public android.os.Bundle saveInstanceState(Object target, android.os.Bundle savedInstanceState)
  {
    DateTimePickerDialog o = (DateTimePickerDialog) target;
    parent.saveInstanceState(o, savedInstanceState);
    // Date is Serializable, so it is stored as it is; a null mDate is saved as null and restored
    // as null.
    savedInstanceState.putSerializable(BASE_KEY + "mDate", o.mDate);

    return savedInstanceState;
  }
}
