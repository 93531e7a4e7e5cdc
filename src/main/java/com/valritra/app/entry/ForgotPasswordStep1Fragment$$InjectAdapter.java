/*
 * Dagger binding for ForgotPasswordStep1Fragment. attach() resolves PresenterProxy and the members
 * binding of SmsEpisodeFragment, and getDependencies() reports both. injectMembers() sets mProxy,
 * then lets the supertype binding inject inherited fields. get() creates the fragment with its
 * no-argument constructor and injects it, so attach() must run first.
 */
package com.valritra.app.entry;

import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ForgotPasswordStep1Fragment$$InjectAdapter extends Binding<ForgotPasswordStep1Fragment> 
    implements Provider<ForgotPasswordStep1Fragment>, MembersInjector<ForgotPasswordStep1Fragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<SmsEpisodeFragment> supertype;

  public ForgotPasswordStep1Fragment$$InjectAdapter() {
    // false means not a singleton, so each get() returns a new fragment.
    super("com.valritra.app.entry.ForgotPasswordStep1Fragment", "members/com.valritra.app.entry.ForgotPasswordStep1Fragment", false, ForgotPasswordStep1Fragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", ForgotPasswordStep1Fragment.class, getClass().getClassLoader());
    supertype = (Binding<SmsEpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.SmsEpisodeFragment", ForgotPasswordStep1Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ForgotPasswordStep1Fragment get() {
    ForgotPasswordStep1Fragment result = new ForgotPasswordStep1Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ForgotPasswordStep1Fragment object) {
    object.mProxy = mProxy.get();
    // Inherited fields are injected after mProxy.
    supertype.injectMembers(object);
  }

}
