/*
 * Lets Dagger build an EditActivity and fill its injected members. attach must run first to
 * resolve the PresenterProxy binding and the members binding of BaseFragmentActivity.
 * getDependencies reports both to the graph. injectMembers sets mProxy and then lets the supertype
 * binding inject the inherited fields. get combines construction with that injection.
 */
package com.valritra.app.post;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditActivity$$InjectAdapter extends Binding<EditActivity> implements Provider<EditActivity>, MembersInjector<EditActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public EditActivity$$InjectAdapter() {
    // The key used to provide EditActivity, its members-injection key, false for the singleton
    // flag, and the class being bound.
    super("com.valritra.app.post.EditActivity", "members/com.valritra.app.post.EditActivity", false, EditActivity.class);
  }

  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", EditActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", EditActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set, since neither is a constructor argument.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public EditActivity get() {
    // The no-arg constructor is used, so every dependency arrives through field injection, not
    // constructor parameters.
    EditActivity result = new EditActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EditActivity object) {
    // Until attach has run, mProxy is still null and this call would fail.
    object.mProxy = mProxy.get();
    // Fields declared in BaseFragmentActivity are filled by its own binding after this class's
    // field is set.
    supertype.injectMembers(object);
  }

}
