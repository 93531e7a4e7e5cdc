package com.valritra.app.me;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * Saves and restores step 2's mTel and mSmsCode through the fragment's state bundle.
 */
public class ChangeBindingPhoneStep2Fragment$$Icicle implements StateHelper<Bundle> {
  // Static field used as a key prefix to store inside bundles.
  private static final java.lang.String BASE_KEY = "com.valritra.app.me.ChangeBindingPhoneStep2Fragment$$Icicle.";

  /**
   * Restores all fields annotated with {@link icepick.Icicle} from the bundle.
   *
   * @param target The object with annotated fields.
   * @param wrapped The bundle to read data from.
   * @return the restored bundle
   */
  @Override
  public Bundle restoreInstanceState(Object target, Bundle wrapped) {
    ChangeBindingPhoneStep2Fragment fragment = (ChangeBindingPhoneStep2Fragment) target;
    // With no saved state, the fields keep their current values and null is returned.
    if(wrapped == null) {
      return null;
    }

    final Bundle bundle = wrapped;
    // The keys are BASE_KEY plus the field name; they must match saveInstanceState exactly, or the
    // values come back null.
    fragment.mTel = bundle.getString("com.valritra.app.me.ChangeBindingPhoneStep2Fragment$$Icicle.mTel");
    fragment.mSmsCode = bundle.getString("com.valritra.app.me.ChangeBindingPhoneStep2Fragment$$Icicle.mSmsCode");

    return parent.restoreInstanceState(fragment, bundle);
  }

  /**
   * Persist all fields with {@link icepick.Icicle} annotation to the bundle.
   *
   * @param target The object with Icepick annotations.
   * @param unwrapped The bundle to use directly.
   * @return the bundle.
   */
  @Override
  public Bundle saveInstanceState(Object target, Bundle unwrapped) {
    ChangeBindingPhoneStep2Fragment fragment = (ChangeBindingPhoneStep2Fragment) target;
    // Parent state is written first, then this fragment's fields, whose class-name prefix keeps
    // their keys distinct.
    parent.saveInstanceState(fragment, unwrapped);
    final Bundle outState = unwrapped;
    outState.putString("com.valritra.app.me.ChangeBindingPhoneStep2Fragment$$Icicle.mTel", fragment.mTel);
    outState.putString("com.valritra.app.me.ChangeBindingPhoneStep2Fragment$$Icicle.mSmsCode", fragment.mSmsCode);

    return outState;
  }

  /**
   * Parent is NO_OP, so no superclass state is saved or restored here.
   */
  @SuppressWarnings("unchecked")
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;
}
