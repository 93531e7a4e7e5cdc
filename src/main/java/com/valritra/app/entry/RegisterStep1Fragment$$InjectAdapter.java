/*
 * Supplies RegisterStep1Fragment instances to Dagger and fills their injected fields. attach looks
 * up bindings for the lazy OAuthHelper, the PresenterProxy and the members of SmsEpisodeFragment.
 * get builds a fragment, and injectMembers copies the resolved values into it before delegating to
 * the superclass binding. attach must run before get or injectMembers, because until then all
 * three binding fields are null.
 */
package com.valritra.app.entry;

import com.valritra.app.common.SmsEpisodeFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of {@code com.valritra.app.entry.RegisterStep1Fragment}. Note that this
 * implements both {@link Provider} and {@link MembersInjector}.
 * 
 * <p>This is necessary to inject members of super classes, but if you only want to support
 * providing instances of this type, the only element you need is
 * {@link #get()}.
 */
public final class RegisterStep1Fragment$$InjectAdapter
    extends Binding<RegisterStep1Fragment>
    implements Provider<RegisterStep1Fragment>, MembersInjector<RegisterStep1Fragment>
{
  private Binding<Lazy<OAuthHelper>> mOAuthHelper;

  private Binding<PresenterProxy> mProxy;

  private Binding<SmsEpisodeFragment> supertype;

  public RegisterStep1Fragment$$InjectAdapter()
  {
    // The second key, with the members/ prefix, names the field-injection binding, and false marks
    // this binding as not a singleton.
    super("com.valritra.app.entry.RegisterStep1Fragment",
          "members/com.valritra.app.entry.RegisterStep1Fragment", false,
          RegisterStep1Fragment.class);
  }

  @Override
  public void attach(Linker linker)
  {
    // The key wraps OAuthHelper in dagger.Lazy, so the helper itself is not built until the
    // fragment first calls get on it.
    mOAuthHelper = (Binding<Lazy<OAuthHelper>>) linker.requestBinding("dagger.Lazy<com.valritra.app.entry.OAuthHelper>",
                                         RegisterStep1Fragment.class, getClass().getClassLoader());

    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy",
                                   RegisterStep1Fragment.class, getClass().getClassLoader());

    supertype = (Binding<SmsEpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.SmsEpisodeFragment",
                                      RegisterStep1Fragment.class, getClass().getClassLoader(),
                                      false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // All three go into the members set because none is needed to construct the fragment, only to
    // fill it after its no-argument constructor runs.
    injectMembersBindings.add(mOAuthHelper);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterStep1Fragment get()
  {
    RegisterStep1Fragment result = new RegisterStep1Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterStep1Fragment object)
  {
    object.mOAuthHelper = mOAuthHelper.get();
    object.mProxy = mProxy.get();
    // The superclass binding fills the fields that SmsEpisodeFragment declares, after this class's
    // own two fields are set.
    supertype.injectMembers(object);
  }

}
