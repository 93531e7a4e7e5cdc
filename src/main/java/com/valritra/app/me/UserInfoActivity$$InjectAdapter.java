/*
 * Lets Dagger build and inject UserInfoActivity. attach resolves bindings for the four injected
 * fields and for the members of BaseFragmentActivity, and getDependencies reports them to the
 * graph. injectMembers copies a value from each binding into the activity, then has the base class
 * inject its own members. attach must run before get or injectMembers, because the binding fields
 * start out null.
 */
package com.valritra.app.me;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Serves both as a Provider that constructs a fresh activity and as a MembersInjector for an
 * activity that already exists.
 */
public final class UserInfoActivity$$InjectAdapter extends Binding<UserInfoActivity> implements Provider<UserInfoActivity>, MembersInjector<UserInfoActivity> {
  private Binding<DBInterface> mDatabase;
  private Binding<DisplayImageOptions> mImgOpt;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public UserInfoActivity$$InjectAdapter() {
    // Registers under the class name as the provide key and the "members/"-prefixed name as the
    // members key, and is not a singleton.
    super("com.valritra.app.me.UserInfoActivity", "members/com.valritra.app.me.UserInfoActivity", false, UserInfoActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatabase = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", UserInfoActivity.class, getClass().getClassLoader());
    mImgOpt = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", UserInfoActivity.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", UserInfoActivity.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", UserInfoActivity.class, getClass().getClassLoader());
    // Requests the base class's members binding rather than a provider, so only its field
    // injection is delegated.
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", UserInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings are reported as members-injection dependencies; constructing the activity
    // needs none of them.
    injectMembersBindings.add(mDatabase);
    injectMembersBindings.add(mImgOpt);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserInfoActivity get() {
    UserInfoActivity result = new UserInfoActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserInfoActivity object) {
    object.mDatabase = mDatabase.get();
    object.mImgOpt = mImgOpt.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // Base-class members are injected after this class's own four fields.
    supertype.injectMembers(object);
  }

}
