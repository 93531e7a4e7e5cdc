package com.valritra.app.me;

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
 * A class implementing DI for our codebase
 */
public final class SwitchBangActivity$$InjectAdapter extends Binding<SwitchBangActivity> implements MembersInjector<SwitchBangActivity>, Provider<SwitchBangActivity> {
  private Binding<DBInterface> mDatabase;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public SwitchBangActivity$$InjectAdapter() {
    super("com.valritra.app.me.SwitchBangActivity", "members/com.valritra.app.me.SwitchBangActivity", false, SwitchBangActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mDatabase = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", SwitchBangActivity.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", SwitchBangActivity.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", SwitchBangActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", SwitchBangActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies once both attach and getAll have been executed. When using
   * this you must ensure that you pass complete (req. and opt.) Set of the possible classes that
   * you will be injecting into.
   *
   * @param getBindings
   * @param injectMembersBindings
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDatabase);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies from the object graph.
   */
  @Override public SwitchBangActivity get() {
    SwitchBangActivity result = new SwitchBangActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields annotated @Inject.
   */
  @Override public void injectMembers(SwitchBangActivity object) {
    object.mDatabase = mDatabase.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
