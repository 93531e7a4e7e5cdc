/*
 * Supplies CreateNewBlogActivity instances and fills their injected fields through Dagger's
 * binding graph. attach resolves the PresenterProxy binding and the members binding of
 * CreateActivityBase from the linker, and getDependencies reports both as members-injection
 * dependencies. get constructs an activity and runs injectMembers, which sets mProxy and then
 * hands the same object to the base-class binding. attach must run first, since both binding
 * fields stay null until it does.
 */
package com.valritra.app.createtopic;

import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} of {@link CreateNewBlogActivity}'s members.
 */
public final class CreateNewBlogActivity$$InjectAdapter extends Binding<CreateNewBlogActivity> implements Provider<CreateNewBlogActivity>, MembersInjector<CreateNewBlogActivity> {
  private Binding<PresenterProxy> mProxy;

  private Binding<CreateActivityBase> supertype;

  public CreateNewBlogActivity$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call builds a fresh
    // activity.
    super("com.valritra.app.createtopic.CreateNewBlogActivity", "members/com.valritra.app.createtopic.CreateNewBlogActivity", false, CreateNewBlogActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", CreateNewBlogActivity.class, getClass().getClassLoader());
    supertype = (Binding<CreateActivityBase>)linker.requestBinding("members/com.valritra.app.createtopic.CreateActivityBase", CreateNewBlogActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateNewBlogActivity get() {
    CreateNewBlogActivity result = new CreateNewBlogActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateNewBlogActivity object) {
    object.mProxy = mProxy.get();
    // The base-class fields are injected after this class's own field, on the same object.
    supertype.injectMembers(object);
  }

}
