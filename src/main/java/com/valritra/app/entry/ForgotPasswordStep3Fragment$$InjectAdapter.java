/*
 * Dagger binding that creates and injects ForgotPasswordStep3Fragment. attach asks the Linker for
 * PreferenceInterface and PresenterProxy bindings and for the EpisodeFragment members binding.
 * getDependencies lists all three as member-injection dependencies. injectMembers sets mPref and
 * mProxy before delegating inherited fields to the superclass binding, and get builds a fragment
 * with the no-arg constructor and injects it, so attach has to run first.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ForgotPasswordStep3Fragment$$InjectAdapter extends Binding<ForgotPasswordStep3Fragment> implements Provider<ForgotPasswordStep3Fragment>, MembersInjector<ForgotPasswordStep3Fragment> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public ForgotPasswordStep3Fragment$$InjectAdapter() {
    // The first key identifies the provided fragment, the second its members-injection key, and
    // false means the binding is not a singleton.
    super("com.valritra.app.entry.ForgotPasswordStep3Fragment", "members/com.valritra.app.entry.ForgotPasswordStep3Fragment", false, ForgotPasswordStep3Fragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", ForgotPasswordStep3Fragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", ForgotPasswordStep3Fragment.class, getClass().getClassLoader());
    // false, true request EpisodeFragment's members binding without requiring injectable fields
    // there, marking it as a library binding.
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", ForgotPasswordStep3Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because construction takes no injected arguments.
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForgotPasswordStep3Fragment get() {
    ForgotPasswordStep3Fragment result = new ForgotPasswordStep3Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForgotPasswordStep3Fragment object) {
    // Each get call returns whatever the linked bindings provide, and both fields are set before
    // the superclass members.
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
