package com.valritra.app.me;

import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding represents an immutable directed edge in an object graph.
 */
public final class ChangeBindingPhoneStep1Fragment$$InjectAdapter extends Binding<ChangeBindingPhoneStep1Fragment> implements Provider<ChangeBindingPhoneStep1Fragment>, MembersInjector<ChangeBindingPhoneStep1Fragment> {
  /**
   * These are filled in attach; get and injectMembers rely on linking having happened first.
   */
  private Binding<PreferenceInterface> mPref;
  private Binding<SmsEpisodeFragment> supertype;

  public ChangeBindingPhoneStep1Fragment$$InjectAdapter() {
    // The first key is for providing instances and the second is for member injection; false means
    // no singleton.
    super("com.valritra.app.me.ChangeBindingPhoneStep1Fragment", "members/com.valritra.app.me.ChangeBindingPhoneStep1Fragment", false, ChangeBindingPhoneStep1Fragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", ChangeBindingPhoneStep1Fragment.class, getClass().getClassLoader());
    // Requesting the supertype members binding makes SmsEpisodeFragment's own @Inject fields get
    // filled as well.
    supertype = (Binding<SmsEpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.SmsEpisodeFragment", ChangeBindingPhoneStep1Fragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for an injectable
   * type.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member dependencies only, because the constructor takes no parameters.
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override public ChangeBindingPhoneStep1Fragment get() {
    // The no-arg constructor is used, and fields are only set afterwards by injectMembers.
    ChangeBindingPhoneStep1Fragment result = new ChangeBindingPhoneStep1Fragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject annotated fields in the given instance,
   * then the members of the supertype.
   */
  @Override public void injectMembers(ChangeBindingPhoneStep1Fragment object) {
    object.mPref = mPref.get();
    supertype.injectMembers(object);
  }
}
