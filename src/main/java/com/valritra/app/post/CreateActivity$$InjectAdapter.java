/*
 * Dagger binding that builds a CreateActivity and fills its PresenterProxy field. attach must run
 * first to resolve the proxy binding and the members binding of BaseFragmentActivity. get then
 * creates the activity with its no-argument constructor and calls injectMembers, which sets mProxy
 * and lets the supertype binding inject inherited members.
 */
package com.valritra.app.post;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CreateActivity$$InjectAdapter extends Binding<CreateActivity> implements Provider<CreateActivity>, MembersInjector<CreateActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public CreateActivity$$InjectAdapter() {
    super("com.valritra.app.post.CreateActivity", "members/com.valritra.app.post.CreateActivity", false, CreateActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", CreateActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for a provider that
    // builds a new instance.
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", CreateActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only for member injection; the constructor takes no arguments, so
    // getBindings gets nothing.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CreateActivity get() {
    CreateActivity result = new CreateActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CreateActivity object) {
    object.mProxy = mProxy.get();
    // The subclass field is set first, then the inherited fields.
    supertype.injectMembers(object);
  }
}
