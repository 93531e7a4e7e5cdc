/*
 * Binds the date EditText to mEtDob and makes tapping it open the date picker through setDob. Two
 * more views call next and skip. Every handler is debounced against rapid repeat taps.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RegisterOptionalStep2Fragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RegisterOptionalStep2Fragment target, Object source)
  {
    // This one view is both stored in a field and given a click listener, so the failure text
    // names both.
    View view = finder.findRequiredView(source, 2131296687, "field 'mEtDob' and method 'setDob'");
    EditText editText = (EditText)view;
    target.mEtDob = editText;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.setDob();
      }
    });
    finder.findRequiredView(source, 2131296582, "method 'next'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.next();
      }
    });
    finder.findRequiredView(source, 2131296692, "method 'skip'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.skip();
      }
    });
  }

  public static void reset(RegisterOptionalStep2Fragment target)
  {
    // Only the stored EditText is cleared. Listeners on the views stay in place.
    target.mEtDob = null;
  }
}
