/*
 * Dagger binding that provides and injects CreateNewEventActivity. attach asks the linker for the
 * DBInterface and PresenterProxy bindings and for the members binding of CreateActivityBase.
 * getDependencies reports all three as member-injection dependencies. injectMembers fills the two
 * fields and then passes the object to the base-class binding, and get builds a fresh instance and
 * injects it the same way. attach has to run before get or injectMembers, because the three
 * binding fields stay null until then.
 */
package com.valritra.app.createtopic;

import com.valritra.app.interactor.DBInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateNewEventActivity$$InjectAdapter
    extends Binding<CreateNewEventActivity>
    implements Provider<CreateNewEventActivity>, MembersInjector<CreateNewEventActivity> {
  private Binding<DBInterface> mDBInterface;
  private Binding<PresenterProxy> mProxy;
  private Binding<CreateActivityBase> supertype;

  public CreateNewEventActivity$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key. The false
    // marks the binding as not a singleton.
    super("com.valritra.app.createtopic.CreateNewEventActivity", "members/com.valritra.app.createtopic.CreateNewEventActivity", false, CreateNewEventActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", CreateNewEventActivity.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", CreateNewEventActivity.class, getClass().getClassLoader());
    // Only the members binding of the base class is requested, so the fields CreateActivityBase
    // declares for injection are filled through it.
    supertype = (Binding<CreateActivityBase>) linker.requestBinding("members/com.valritra.app.createtopic.CreateActivityBase", CreateNewEventActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDBInterface);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public CreateNewEventActivity get() {
    CreateNewEventActivity result = new CreateNewEventActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CreateNewEventActivity object) {
    object.mDBInterface = mDBInterface.get();
    object.mProxy = mProxy.get();
    // The base-class members are injected after this class's two fields have been set.
    supertype.injectMembers(object);
  }

}
