/*
 * Binds the fragment's views once its layout exists. It stores the head ImageView in mIvHead and
 * wires three click handlers to popupImageChooser, skip and next. Each handler is a
 * DebouncingOnClickListener, which drops rapid repeat taps. reset clears the stored view
 * reference.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class RegisterOptionalStep0Fragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RegisterOptionalStep0Fragment target, Object source)
  {
    // findRequiredView fails if the id is not in the layout. The quoted text names the field and
    // method for that failure.
    View view = finder.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'popupImageChooser'");
    ImageView imageView = (ImageView)view;
    target.mIvHead = imageView;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.popupImageChooser();
      }
    });
    // The id here is a literal number. Whatever view it resolves to calls skip.
    finder.findRequiredView(source, 2131296692, "method 'skip'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.skip();
      }
    });
    finder.findRequiredView(source, 2131296582, "method 'next'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View v)
      {
        target.next();
      }
    });
  }

  public static void reset(RegisterOptionalStep0Fragment target)
  {
    // Only the field is cleared. Click listeners already set on the views are not removed here.
    target.mIvHead = null;
  }
}
