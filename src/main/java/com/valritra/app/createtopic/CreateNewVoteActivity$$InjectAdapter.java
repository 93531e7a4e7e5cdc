/*
 * Creates CreateNewVoteActivity objects and fills their injected fields for the Dagger 1 object
 * graph. attach resolves the PresenterProxy binding and the members binding of CreateActivityBase.
 * get and injectMembers then read from those bindings, so attach has to run before either of them,
 * or both binding fields are still null.
 */
package com.valritra.app.createtopic;

import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateNewVoteActivity$$InjectAdapter extends Binding<CreateNewVoteActivity> implements Provider<CreateNewVoteActivity>, MembersInjector<CreateNewVoteActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<CreateActivityBase> supertype;

  public CreateNewVoteActivity$$InjectAdapter() {
    super("com.valritra.app.createtopic.CreateNewVoteActivity", "members/com.valritra.app.createtopic.CreateNewVoteActivity", false, CreateNewVoteActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", CreateNewVoteActivity.class, getClass().getClassLoader());
    // The flags ask only for the base class's members injection and let CreateActivityBase have no
    // injected fields of its own without the link failing.
    supertype = (Binding<CreateActivityBase>)linker.requestBinding("members/com.valritra.app.createtopic.CreateActivityBase", CreateNewVoteActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateNewVoteActivity get() {
    CreateNewVoteActivity result = new CreateNewVoteActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateNewVoteActivity object) {
    object.mProxy = mProxy.get();
    // Delegating to the base class binding after setting mProxy also injects the fields declared
    // on CreateActivityBase.
    supertype.injectMembers(object);
  }
}
