/*
 * Wires three click handlers on the fragment's layout to next, setGenderFemale and setGenderMale.
 * Each handler is debounced against rapid repeat taps. No view is stored in a field, so reset has
 * nothing to clear.
 */
package com.valritra.app.entry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterOptionalStep1Fragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RegisterOptionalStep1Fragment target, Object source)
  {
    // Each view is required. A missing id fails with the quoted description.
    finder.findRequiredView(source, 2131296692, "method 'next'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.next();
      }
    });
    finder.findRequiredView(source, 2131296694, "method 'setGenderFemale'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.setGenderFemale();
      }
    });
    finder.findRequiredView(source, 2131296693, "method 'setGenderMale'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.setGenderMale();
      }
    });
  }

  /**
   * Empty because inject stores no views on the target.
   */
  public static void reset(RegisterOptionalStep1Fragment target)
  {
  }
}
