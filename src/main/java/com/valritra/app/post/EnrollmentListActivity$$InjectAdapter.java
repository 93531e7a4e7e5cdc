/*
 * Dagger binding for EnrollmentListActivity. attach asks the Linker for the PreferenceInterface
 * binding and for the members binding of BaseFragmentActivity, and getDependencies reports both as
 * members-injection dependencies. get creates the activity and injects it. injectMembers sets
 * mPref and then delegates the inherited fields to the superclass binding. attach has to run
 * first, or the binding fields are null.
 */
package com.valritra.app.post;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EnrollmentListActivity$$InjectAdapter extends Binding<EnrollmentListActivity> implements Provider<EnrollmentListActivity>, MembersInjector<EnrollmentListActivity> {
  private Binding<PreferenceInterface> mPref;
  private Binding<com.valritra.app.common.BaseFragmentActivity> supertype;

  public EnrollmentListActivity$$InjectAdapter() {
    // The arguments are the provide key, the members key, false for non-singleton, and the bound
    // class.
    super("com.valritra.app.post.EnrollmentListActivity", "members/com.valritra.app.post.EnrollmentListActivity", false, EnrollmentListActivity.class);
  }

  @Override public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", EnrollmentListActivity.class, getClass().getClassLoader());
    supertype = (Binding<com.valritra.app.common.BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", EnrollmentListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(supertype);
  }

  @Override public EnrollmentListActivity get() {
    EnrollmentListActivity result = new EnrollmentListActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EnrollmentListActivity object) {
    object.mPref = mPref.get();
    // The superclass binding fills inherited fields after mPref is set.
    supertype.injectMembers(object);
  }
}
