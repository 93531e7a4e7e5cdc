/*
 * Lets Dagger build and fill an AdsImageFragment. attach asks the linker for the three field
 * bindings and for the BaseFragment members binding, and getDependencies reports all four as
 * member-injection needs. injectMembers copies each provided value into the fragment's fields and
 * then hands the object to the superclass binding. attach must run before get or injectMembers,
 * since the binding fields stay null until then; get creates the fragment with its no-argument
 * constructor and injects it in one step.
 */
package com.valritra.app.find;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AdsImageFragment$$InjectAdapter extends Binding<AdsImageFragment> implements Provider<AdsImageFragment>, MembersInjector<AdsImageFragment> {
  private Binding<DisplayImageOptions> mDispOpts;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> supertype;

  public AdsImageFragment$$InjectAdapter() {
    // The first key names the provider binding and the second the members binding; false marks it
    // as not a singleton, so each get returns a new fragment.
    super("com.valritra.app.find.AdsImageFragment", "members/com.valritra.app.find.AdsImageFragment", false, AdsImageFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDispOpts = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", AdsImageFragment.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", AdsImageFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", AdsImageFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so only its field injection is linked, not a
    // way to construct it.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", AdsImageFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDispOpts);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AdsImageFragment get() {
    AdsImageFragment result = new AdsImageFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AdsImageFragment object) {
    object.mDispOpts = mDispOpts.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // Superclass fields are filled after this class's own three.
    supertype.injectMembers(object);
  }

}
