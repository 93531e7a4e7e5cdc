/*
 * Dagger binding for EntryActivity. attach() asks the Linker for the PreferenceInterface and
 * PresenterProxy bindings and for the members binding of BaseFragmentActivity, and
 * getDependencies() reports all three as members-injection dependencies. injectMembers() fills the
 * two fields from those bindings, then passes the object to the supertype binding. get() builds a
 * new instance with the no-argument constructor and injects it, so attach() must have run before
 * either get() or injectMembers() is called.
 */
package com.valritra.app.entry;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EntryActivity$$InjectAdapter extends Binding<EntryActivity> 
    implements Provider<EntryActivity>, MembersInjector<EntryActivity> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public EntryActivity$$InjectAdapter() {
    // The first key is the provider key and the "members/" key is the members-injection key; false
    // marks the binding as not a singleton.
    super("com.valritra.app.entry.EntryActivity", "members/com.valritra.app.entry.EntryActivity", false, EntryActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", EntryActivity.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", EntryActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", EntryActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EntryActivity get() {
    EntryActivity result = new EntryActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EntryActivity object) {
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // Inherited fields are injected after this class's own two fields.
    supertype.injectMembers(object);
  }

}
