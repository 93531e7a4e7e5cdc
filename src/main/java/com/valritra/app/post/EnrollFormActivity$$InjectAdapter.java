/*
 * Dagger binding for EnrollFormActivity. attach asks the Linker for the PreferenceInterface and
 * PresenterProxy bindings and for the members binding of BaseFragmentActivity, and getDependencies
 * reports all three as members-injection dependencies. get builds a new activity and injects it.
 * injectMembers sets mPref and mProxy, then lets the superclass binding fill the inherited fields.
 * attach must run before get or injectMembers, since the three binding fields stay null until
 * then.
 */
package com.valritra.app.post;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EnrollFormActivity$$InjectAdapter extends Binding<EnrollFormActivity> implements Provider<EnrollFormActivity>, MembersInjector<EnrollFormActivity> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<com.valritra.app.common.BaseFragmentActivity> supertype;

  public EnrollFormActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key with its "members/" prefix, false for a
    // non-singleton binding, and the class the keys belong to.
    super("com.valritra.app.post.EnrollFormActivity", "members/com.valritra.app.post.EnrollFormActivity", false, EnrollFormActivity.class);
  }

  @Override public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", EnrollFormActivity.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", EnrollFormActivity.class, getClass().getClassLoader());
    supertype = (Binding<com.valritra.app.common.BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", EnrollFormActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public EnrollFormActivity get() {
    EnrollFormActivity result = new EnrollFormActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EnrollFormActivity object) {
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // Inherited fields are injected after this class's own fields, through the supertype binding.
    supertype.injectMembers(object);
  }
}
