/*
 * Creates and fills CreateNewHelpActivity instances for Dagger. attach looks up two bindings
 * through the Linker: PresenterProxy and the members binding of CreateActivityBase.
 * getDependencies reports both as members-injection dependencies. injectMembers sets mProxy and
 * then hands the same object to the supertype binding. attach must run before get or
 * injectMembers, because both binding fields are null until then.
 */
package com.valritra.app.createtopic;

import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} "implementation" used to inject members into instances of {@link com.valritra.app.createtopic.CreateNewHelpActivity}. Injecting members of supertypes is also supported.
 */
public final class CreateNewHelpActivity$$InjectAdapter extends Binding<com.valritra.app.createtopic.CreateNewHelpActivity> implements Provider<com.valritra.app.createtopic.CreateNewHelpActivity>, MembersInjector<com.valritra.app.createtopic.CreateNewHelpActivity> {
  /**
   * Filled in attach; calling get() on it returns the PresenterProxy that injectMembers stores in
   * the activity's mProxy field.
   */
  private Binding<PresenterProxy> mProxy;
  private Binding<CreateActivityBase> supertype;

  public CreateNewHelpActivity$$InjectAdapter() {
    // The false argument marks this binding as non-singleton, so every get() call builds a new
    // activity instead of reusing one.
    super("com.valritra.app.createtopic.CreateNewHelpActivity", "members/com.valritra.app.createtopic.CreateNewHelpActivity", false, com.valritra.app.createtopic.CreateNewHelpActivity.class);
  }

  /**
   * Used internally in this library.
   */
  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>)linker.requestBinding("com.valritra.app.presenter.PresenterProxy", com.valritra.app.createtopic.CreateNewHelpActivity.class, getClass().getClassLoader());
    // The trailing flags set mustHaveInjections to false, so linking still succeeds if
    // CreateActivityBase declares no injected members of its own.
    supertype = (Binding<CreateActivityBase>)linker.requestBinding("members/com.valritra.app.createtopic.CreateActivityBase", com.valritra.app.createtopic.CreateNewHelpActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally in this library.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.valritra.app.createtopic.CreateNewHelpActivity get() {
    com.valritra.app.createtopic.CreateNewHelpActivity result = new com.valritra.app.createtopic.CreateNewHelpActivity();
    // get() only constructs and injects the object; it does not run any Android lifecycle callback
    // on it.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.valritra.app.createtopic.CreateNewHelpActivity object) {
    object.mProxy = mProxy.get();
    // Runs after the subclass field is assigned, so the supertype binding fills the fields
    // declared in CreateActivityBase on this same instance.
    supertype.injectMembers(object);
  }
}
