/*
 * Creates and fills CreateNewTopicActivity instances for Dagger, following the same pattern as the
 * help-screen adapter. attach requests the PresenterProxy binding and the CreateActivityBase
 * members binding from the Linker, and getDependencies lists both as members-injection
 * dependencies. injectMembers assigns mProxy and then passes the object to the supertype binding.
 * attach must come first, since get and injectMembers dereference both binding fields.
 */
package com.valritra.app.createtopic;

import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} "implementation" used to inject members into instances of {@link com.valritra.app.createtopic.CreateNewTopicActivity}. Injecting members of supertypes is also supported.
 */
public final class CreateNewTopicActivity$$InjectAdapter extends Binding<com.valritra.app.createtopic.CreateNewTopicActivity> implements Provider<com.valritra.app.createtopic.CreateNewTopicActivity>, MembersInjector<com.valritra.app.createtopic.CreateNewTopicActivity> {
  /**
   * Filled in attach; its get() supplies the value written to the activity's mProxy field.
   */
  private Binding<PresenterProxy> mProxy;
  private Binding<CreateActivityBase> supertype;

  public CreateNewTopicActivity$$InjectAdapter() {
    // Passing false for the singleton flag means each get() constructs a separate activity.
    super("com.valritra.app.createtopic.CreateNewTopicActivity", "members/com.valritra.app.createtopic.CreateNewTopicActivity", false, com.valritra.app.createtopic.CreateNewTopicActivity.class);
  }

  /**
   * Used internally in this library.
   */
  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", com.valritra.app.createtopic.CreateNewTopicActivity.class, getClass().getClassLoader());
    // With mustHaveInjections set to false, linking succeeds even if CreateActivityBase has no
    // injected members.
    supertype = (Binding<CreateActivityBase>)linker.requestBinding("members/com.valritra.app.createtopic.CreateActivityBase", com.valritra.app.createtopic.CreateNewTopicActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally in this library.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.valritra.app.createtopic.CreateNewTopicActivity get() {
    com.valritra.app.createtopic.CreateNewTopicActivity result = new com.valritra.app.createtopic.CreateNewTopicActivity();
    // Members are injected right after construction, so the returned object already holds its
    // proxy and its base-class dependencies.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.valritra.app.createtopic.CreateNewTopicActivity object) {
    object.mProxy = mProxy.get();
    // Fills the inherited fields after the subclass field, on the same object.
    supertype.injectMembers(object);
  }
}
