/*
 * Creates RegisterOptionalStep0Fragment instances for Dagger and fills their @Inject fields.
 * attach looks up each binding by key from the Linker, getDependencies reports those bindings, and
 * get or injectMembers read values from them, so attach must run before either of those. Field
 * injection ends by handing the object to the EpisodeFragment members binding, so inherited
 * injected fields are filled as well.
 */
package com.valritra.app.entry;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterOptionalStep0Fragment$$InjectAdapter extends Binding<RegisterOptionalStep0Fragment>
  implements Provider<RegisterOptionalStep0Fragment>, MembersInjector<RegisterOptionalStep0Fragment>
{
  private Binding<DisplayImageOptions> mImgOpt;
  private Binding<PresenterProxy> mProxy;
  private Binding<EpisodeFragment> supertype;

  public RegisterOptionalStep0Fragment$$InjectAdapter()
  {
    // The first key is the provider key and the "members/" key is for field injection. The false
    // marks the binding as not a singleton, so each get makes a new fragment.
    super("com.valritra.app.entry.RegisterOptionalStep0Fragment", "members/com.valritra.app.entry.RegisterOptionalStep0Fragment", false, RegisterOptionalStep0Fragment.class);
  }

  public void attach(Linker linker)
  {
    mImgOpt = ((Binding)linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", RegisterOptionalStep0Fragment.class, getClass().getClassLoader()));
    mProxy = ((Binding)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", RegisterOptionalStep0Fragment.class, getClass().getClassLoader()));
    // The superclass is requested by its "members/" key. That binding only injects fields into an
    // existing object and never constructs one.
    supertype = ((Binding)linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterOptionalStep0Fragment.class, getClass().getClassLoader(), false, true));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three bindings go into the members set and none into the get set, because construction
    // uses the no-argument constructor and each dependency is only used for field injection.
    injectMembersBindings.add(mImgOpt);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  public RegisterOptionalStep0Fragment get()
  {
    // The fragment is built with its plain constructor and its fields are filled before it is
    // returned, so callers never get a half-injected instance.
    RegisterOptionalStep0Fragment result = new RegisterOptionalStep0Fragment();
    injectMembers(result);
    return result;
  }

  public void injectMembers(RegisterOptionalStep0Fragment object)
  {
    object.mImgOpt = ((DisplayImageOptions)mImgOpt.get());
    object.mProxy = ((PresenterProxy)mProxy.get());
    // This class's two fields are set first, then the superclass binding injects the inherited
    // ones.
    supertype.injectMembers(object);
  }
}
