/*
 * Creates RegisterOptionalStep2Fragment instances for Dagger and fills their mProxy field. attach
 * must resolve the bindings before get or injectMembers use them. Injection ends with the
 * EpisodeFragment members binding, so inherited injected fields are filled as well.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterOptionalStep2Fragment$$InjectAdapter extends Binding<RegisterOptionalStep2Fragment>
  implements Provider<RegisterOptionalStep2Fragment>, MembersInjector<RegisterOptionalStep2Fragment>
{
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public RegisterOptionalStep2Fragment$$InjectAdapter()
  {
    // Provider key, then members key. false means not a singleton, so each get returns a new
    // fragment.
    super("com.valritra.app.entry.RegisterOptionalStep2Fragment", "members/com.valritra.app.entry.RegisterOptionalStep2Fragment", false, RegisterOptionalStep2Fragment.class);
  }

  public void attach(Linker linker)
  {
    mProxy = ((Binding)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", RegisterOptionalStep2Fragment.class, getClass().getClassLoader()));
    // Requests the superclass by its "members/" key. That binding injects fields into an existing
    // object and never constructs one.
    supertype = ((Binding)linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterOptionalStep2Fragment.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Only members dependencies are listed, because construction needs no injected arguments.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  public RegisterOptionalStep2Fragment get()
  {
    // The new instance is fully injected before it is returned.
    RegisterOptionalStep2Fragment result = new RegisterOptionalStep2Fragment();
    injectMembers(result);
    return result;
  }

  public void injectMembers(RegisterOptionalStep2Fragment object)
  {
    object.mProxy = ((PresenterProxy)mProxy.get());
    // The superclass fields are filled after this class's own field.
    supertype.injectMembers(object);
  }
}
