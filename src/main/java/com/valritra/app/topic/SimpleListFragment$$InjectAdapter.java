/*
 * Dagger members-injection binding for SimpleListFragment. attach looks up bindings for the
 * database, preference and presenter interfaces and for BaseListFragment's members.
 * getDependencies reports those four to the graph. injectMembers fills the three fields and then
 * runs the superclass injection. attach must run before injectMembers, because every binding field
 * is null until then.
 */
package com.valritra.app.topic;

import com.valritra.app.common.BaseListFragment;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for fields and methods on {@link SimpleListFragment}.
 */
public final class SimpleListFragment$$InjectAdapter extends Binding<SimpleListFragment> implements MembersInjector<SimpleListFragment> {
  private Binding<DBInterface> mDBInterface;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseListFragment> supertype;

  public SimpleListFragment$$InjectAdapter() {
    // A null provide key registers this binding for injection into an existing fragment only,
    // under the members/ key, so it never constructs one; the abstract class could not be
    // constructed anyway.
    super(null, "members/com.valritra.app.topic.SimpleListFragment", false, SimpleListFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", SimpleListFragment.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", SimpleListFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", SimpleListFragment.class, getClass().getClassLoader());
    // The members/ key fetches BaseListFragment's own injector, so fields declared higher in the
    // hierarchy are filled by that binding rather than here.
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.valritra.app.common.BaseListFragment", SimpleListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDBInterface);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(SimpleListFragment object) {
    object.mDBInterface = mDBInterface.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
