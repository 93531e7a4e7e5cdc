/*
 * Creates RegisterOptionalStep1Fragment instances for Dagger and fills their single injected
 * field, mProxy. attach must resolve the bindings before get or injectMembers read from them.
 * Injection then continues through the EpisodeFragment members binding for inherited fields.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterOptionalStep1Fragment$$InjectAdapter extends Binding<RegisterOptionalStep1Fragment>
  implements Provider<RegisterOptionalStep1Fragment>, MembersInjector<RegisterOptionalStep1Fragment>
{
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public RegisterOptionalStep1Fragment$$InjectAdapter()
  {
    // Provider key first, then members key. false means not a singleton, so every get builds a new
    // fragment.
    super("com.valritra.app.entry.RegisterOptionalStep1Fragment", "members/com.valritra.app.entry.RegisterOptionalStep1Fragment", false, RegisterOptionalStep1Fragment.class);
  }

  public void attach(Linker linker)
  {
    mProxy = ((Binding)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", RegisterOptionalStep1Fragment.class, getClass().getClassLoader()));
    // The "members/" key gives a binding that only injects fields into an existing EpisodeFragment
    // and never constructs one.
    supertype = ((Binding)linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterOptionalStep1Fragment.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Both bindings are members dependencies. The get set stays empty because the fragment's
    // constructor takes no arguments.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  public RegisterOptionalStep1Fragment get()
  {
    // The new fragment is injected before it is returned.
    RegisterOptionalStep1Fragment result = new RegisterOptionalStep1Fragment();
    injectMembers(result);
    return result;
  }

  public void injectMembers(RegisterOptionalStep1Fragment object)
  {
    object.mProxy = ((PresenterProxy)mProxy.get());
    // The fragment's own field is set first, then the superclass fills its inherited fields.
    supertype.injectMembers(object);
  }
}
