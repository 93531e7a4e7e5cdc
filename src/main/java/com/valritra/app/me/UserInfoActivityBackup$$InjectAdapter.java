/*
 * Supplies UserInfoActivityBackup instances to the Dagger object graph and fills their injected
 * fields. attach resolves one binding per injected field, plus the members binding of
 * BaseFragmentActivity. getDependencies reports those bindings to the linker. get and
 * injectMembers then read values from them. attach must therefore run before get or injectMembers,
 * because every binding field stays null until it does.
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
 * A type-safe {@link Binding} for {@link com.valritra.app.me.UserInfoActivityBackup}.
 */
public final class UserInfoActivityBackup$$InjectAdapter extends Binding<UserInfoActivityBackup>
    implements Provider<UserInfoActivityBackup>, MembersInjector<UserInfoActivityBackup> {
  /**
   * Each of these holds the linked binding for the activity field of the same name. The binding's
   * get() supplies the value assigned in injectMembers.
   */
  private Binding<DBInterface> mDatabase;
  private Binding<DisplayImageOptions> mImgOpt;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  /**
   * Binding that injects the fields declared on BaseFragmentActivity. It is looked up by its
   * "members/" key rather than by plain type.
   */
  private Binding<BaseFragmentActivity> supertype;

  public UserInfoActivityBackup$$InjectAdapter() {
    // The provide key is the bare class name and the members key carries the "members/" prefix.
    // NOT_SINGLETON means each get() builds a fresh activity.
    super("com.valritra.app.me.UserInfoActivityBackup", "members/com.valritra.app.me.UserInfoActivityBackup", NOT_SINGLETON, UserInfoActivityBackup.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override public void attach(Linker linker) {
    // Each lookup is keyed by the fully qualified type name and names the activity class as the
    // requester. The adapter's own class loader is used for the lookup.
    mDatabase = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", UserInfoActivityBackup.class, getClass().getClassLoader());
    mImgOpt = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", UserInfoActivityBackup.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", UserInfoActivityBackup.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", UserInfoActivityBackup.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", UserInfoActivityBackup.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the bindings needed to inject members.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the members-injection set and none into getBindings, because
    // construction uses the no-argument constructor and needs nothing injected.
    injectMembersBindings.add(mDatabase);
    injectMembersBindings.add(mImgOpt);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds the activity with its no-argument constructor, then runs the same field injection used
   * for instances created elsewhere.
   */
  @Override public UserInfoActivityBackup get() {
    UserInfoActivityBackup result = new UserInfoActivityBackup();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(UserInfoActivityBackup object) {
    object.mDatabase = mDatabase.get();
    object.mImgOpt = mImgOpt.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // The superclass members are injected last, after this class's own four fields are assigned.
    supertype.injectMembers(object);
  }
}
