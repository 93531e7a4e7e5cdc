/*
 * Dagger binding that creates and injects GlanceActivity. attach asks the Linker for a
 * PreferenceInterface binding and for the MultiScreenActivity members binding, and getDependencies
 * reports both. injectMembers sets mPref and then hands inherited fields to the superclass
 * binding. get constructs the activity directly and injects it, so the Linker must have attached
 * this binding beforehand.
 */
package com.valritra.app.entry;

import com.valritra.app.common.MultiScreenActivity;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GlanceActivity$$InjectAdapter extends Binding<GlanceActivity> implements Provider<GlanceActivity>, MembersInjector<GlanceActivity> {
  private Binding<PreferenceInterface> mPref;
  private Binding<MultiScreenActivity> supertype;

  public GlanceActivity$$InjectAdapter() {
    // The two keys name the provided type and its members injection, and false marks the binding
    // as not a singleton.
    super("com.valritra.app.entry.GlanceActivity", "members/com.valritra.app.entry.GlanceActivity", false, GlanceActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", GlanceActivity.class, getClass().getClassLoader());
    // false, true request MultiScreenActivity's members binding without requiring injectable
    // fields and mark it as a library binding.
    supertype = (Binding<MultiScreenActivity>) linker.requestBinding("members/com.valritra.app.common.MultiScreenActivity", GlanceActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GlanceActivity get() {
    GlanceActivity result = new GlanceActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GlanceActivity object) {
    object.mPref = mPref.get();
    // Superclass members are injected after mPref, so inherited fields are set last.
    supertype.injectMembers(object);
  }

}
