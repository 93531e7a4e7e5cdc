/*
 * Dagger binding that builds RegisterStep2Fragment and fills its injected fields. attach asks the
 * Linker for the PresenterProxy binding and the members binding of EpisodeFragment.
 * getDependencies reports both as member-injection dependencies. injectMembers sets mProxy, then
 * lets the supertype inject its own fields, and get constructs a fragment and injects it. attach
 * must run before get or injectMembers, because both bindings stay null until then.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterStep2Fragment$$InjectAdapter extends Binding<RegisterStep2Fragment> implements Provider<RegisterStep2Fragment>, MembersInjector<RegisterStep2Fragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public RegisterStep2Fragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() returns a new fragment.
    super("com.valritra.app.entry.RegisterStep2Fragment", "members/com.valritra.app.entry.RegisterStep2Fragment", false, RegisterStep2Fragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", RegisterStep2Fragment.class, getClass().getClassLoader());
    // The "members/" key asks for a binding that injects fields into an existing object rather
    // than one that provides a new EpisodeFragment.
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterStep2Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterStep2Fragment get() {
    RegisterStep2Fragment result = new RegisterStep2Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterStep2Fragment object) {
    object.mProxy = mProxy.get();
    // This class's field is set first, then the EpisodeFragment fields.
    supertype.injectMembers(object);
  }

}
