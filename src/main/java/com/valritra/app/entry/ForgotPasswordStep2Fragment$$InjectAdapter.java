/*
 * Dagger binding that creates and injects ForgotPasswordStep2Fragment. attach asks the Linker for
 * a PresenterProxy binding and for the EpisodeFragment members binding. getDependencies reports
 * both as member-injection dependencies. injectMembers fills mProxy and then lets the superclass
 * binding inject inherited fields. get builds a fragment with the no-arg constructor and injects
 * it, so attach must have run before get or injectMembers is called.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ForgotPasswordStep2Fragment$$InjectAdapter extends Binding<ForgotPasswordStep2Fragment> implements Provider<ForgotPasswordStep2Fragment>, MembersInjector<ForgotPasswordStep2Fragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public ForgotPasswordStep2Fragment$$InjectAdapter() {
    // The first key identifies the provided fragment, the second its members-injection key, and
    // false means the binding is not a singleton.
    super("com.valritra.app.entry.ForgotPasswordStep2Fragment", "members/com.valritra.app.entry.ForgotPasswordStep2Fragment", false, ForgotPasswordStep2Fragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", ForgotPasswordStep2Fragment.class, getClass().getClassLoader());
    // The trailing false, true ask for EpisodeFragment's members binding without requiring it to
    // have injectable fields, and mark it as a library binding.
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", ForgotPasswordStep2Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because the fragment has no constructor injection.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForgotPasswordStep2Fragment get() {
    ForgotPasswordStep2Fragment result = new ForgotPasswordStep2Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForgotPasswordStep2Fragment object) {
    object.mProxy = mProxy.get();
    // Inherited fields are injected after this class's own field.
    supertype.injectMembers(object);
  }

}
