/*
 * Dagger binding that builds RegisterNewVocationStep1Fragment and fills its injected fields.
 * attach looks up the PresenterProxy binding and the EpisodeFragment members binding.
 * injectMembers sets mProxy, then lets the superclass binding fill the inherited fields of the
 * same object. Both binding fields stay null until attach runs, so it must precede get or
 * injectMembers.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterNewVocationStep1Fragment$$InjectAdapter extends Binding<RegisterNewVocationStep1Fragment> implements MembersInjector<RegisterNewVocationStep1Fragment>, Provider<RegisterNewVocationStep1Fragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public RegisterNewVocationStep1Fragment$$InjectAdapter() {
    // The false flag means not a singleton, so every get() creates a fresh fragment.
    super("com.valritra.app.entry.RegisterNewVocationStep1Fragment", "members/com.valritra.app.entry.RegisterNewVocationStep1Fragment", false, RegisterNewVocationStep1Fragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", RegisterNewVocationStep1Fragment.class, getClass().getClassLoader());
    // The members-only key makes the superclass binding inject into this object rather than
    // provide a separate instance.
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterNewVocationStep1Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as members-injection dependencies only, since get() just calls the
    // constructor and then injectMembers.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterNewVocationStep1Fragment get() {
    RegisterNewVocationStep1Fragment result = new RegisterNewVocationStep1Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterNewVocationStep1Fragment object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
