package com.valritra.app.me;

import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding represents an immutable directed edge in an object graph.
 */
public final class ChangeBindingPhoneStep2Fragment$$InjectAdapter extends Binding<ChangeBindingPhoneStep2Fragment> implements Provider<ChangeBindingPhoneStep2Fragment>, MembersInjector<ChangeBindingPhoneStep2Fragment> {
  /**
   * These are filled in attach; get and injectMembers rely on linking having happened first.
   */
  private Binding<PresenterProxy> mProxy;
  private Binding<SmsEpisodeFragment> supertype;

  public ChangeBindingPhoneStep2Fragment$$InjectAdapter() {
    // The first key is for providing instances and the second is for member injection; false means
    // no singleton.
    super("com.valritra.app.me.ChangeBindingPhoneStep2Fragment", "members/com.valritra.app.me.ChangeBindingPhoneStep2Fragment", false, ChangeBindingPhoneStep2Fragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", ChangeBindingPhoneStep2Fragment.class, getClass().getClassLoader());
    // Requesting the supertype members binding makes SmsEpisodeFragment's own @Inject fields get
    // filled as well.
    supertype = (Binding<SmsEpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.SmsEpisodeFragment", ChangeBindingPhoneStep2Fragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependencies for an injectable
   * type.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are member dependencies only, because the constructor takes no parameters.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's type.
   */
  @Override public ChangeBindingPhoneStep2Fragment get() {
    // The no-arg constructor is used, and fields are only set afterwards by injectMembers.
    ChangeBindingPhoneStep2Fragment result = new ChangeBindingPhoneStep2Fragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any @Inject annotated fields in the given instance,
   * then the members of the supertype.
   */
  @Override public void injectMembers(ChangeBindingPhoneStep2Fragment object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }
}
