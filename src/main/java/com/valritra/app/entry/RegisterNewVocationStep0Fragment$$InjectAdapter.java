/*
 * Dagger binding that creates RegisterNewVocationStep0Fragment and fills its injected fields.
 * attach asks the Linker for the PresenterProxy binding and for the members binding of
 * EpisodeFragment. injectMembers then sets mProxy and hands the same object to the superclass
 * binding for its inherited fields. Both fields are null until attach runs, so attach must come
 * before get or injectMembers.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterNewVocationStep0Fragment$$InjectAdapter extends Binding<RegisterNewVocationStep0Fragment> implements MembersInjector<RegisterNewVocationStep0Fragment>, Provider<RegisterNewVocationStep0Fragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public RegisterNewVocationStep0Fragment$$InjectAdapter() {
    // The false flag marks it as not a singleton, so each get() builds a new fragment.
    super("com.valritra.app.entry.RegisterNewVocationStep0Fragment", "members/com.valritra.app.entry.RegisterNewVocationStep0Fragment", false, RegisterNewVocationStep0Fragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", RegisterNewVocationStep0Fragment.class, getClass().getClassLoader());
    // The members-only key makes the superclass binding inject into the existing object instead of
    // providing a new EpisodeFragment.
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterNewVocationStep0Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed only as members-injection dependencies, since they are used to fill
    // an object rather than to construct one.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterNewVocationStep0Fragment get() {
    RegisterNewVocationStep0Fragment result = new RegisterNewVocationStep0Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterNewVocationStep0Fragment object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
