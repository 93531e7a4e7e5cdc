/*
 * Lets the Dagger 1 runtime create and field-inject UserProfileFragment. The constructor registers
 * the class under its provide key and its members/ key. attach then asks the Linker for bindings
 * of the four injected types and for BaseFragment's members binding. get builds a new fragment and
 * runs injectMembers, which fills the four fields and then delegates superclass injection. attach
 * must run before get or injectMembers, because until then every Binding field is null.
 */
package com.valritra.app.me;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<UserProfileFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Injecting annotated fields declared on superclasses
 */
public final class UserProfileFragment$$InjectAdapter extends Binding<UserProfileFragment>
    implements Provider<UserProfileFragment>, MembersInjector<UserProfileFragment> {
  private Binding<DBInterface> mDBInterface;
  private Binding<DisplayImageOptions> mImgOpt;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> supertype;

  public UserProfileFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get() call constructs a new
    // fragment.
    super("com.valritra.app.me.UserProfileFragment", "members/com.valritra.app.me.UserProfileFragment", false, UserProfileFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", UserProfileFragment.class, getClass().getClassLoader());
    mImgOpt = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", UserProfileFragment.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", UserProfileFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", UserProfileFragment.class, getClass().getClassLoader());
    // Requested by the members/ key, so this binding injects BaseFragment's own fields into the
    // same object rather than providing a separate BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", UserProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are member-injection dependencies and none go into getBindings, because the
    // fragment is built with its no-argument constructor and takes nothing through it.
    injectMembersBindings.add(mDBInterface);
    injectMembersBindings.add(mImgOpt);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public UserProfileFragment get() {
    UserProfileFragment result = new UserProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UserProfileFragment object) {
    object.mDBInterface = mDBInterface.get();
    object.mImgOpt = mImgOpt.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // Superclass fields are injected after this class's own four fields.
    supertype.injectMembers(object);
  }

}
