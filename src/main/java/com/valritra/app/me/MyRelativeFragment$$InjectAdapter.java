/*
 * Dagger binding that creates and injects MyRelativeFragment. attach asks the linker for the
 * PreferenceInterface binding and for SimpleListFragment's members binding. getDependencies
 * reports both as member-injection dependencies so the graph links them. get builds a fragment
 * with the no-argument constructor and injects it. injectMembers sets mPerf and then lets the
 * superclass binding fill the inherited fields. attach must run before get or injectMembers, or
 * the binding fields are still null.
 */
package com.valritra.app.me;

import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.topic.SimpleListFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which will inject the appropriate members of objects of type {@link MyRelativeFragment}.
 * Since this $$InjectAdapter implements {@link Provider} it can be used to provide instances of {@link MyRelativeFragment} for other
 * bindings.
 */
public final class MyRelativeFragment$$InjectAdapter extends Binding<MyRelativeFragment> implements Provider<MyRelativeFragment>, MembersInjector<MyRelativeFragment> {
  private Binding<PreferenceInterface> mPerf;
  private Binding<SimpleListFragment> supertype;

  public MyRelativeFragment$$InjectAdapter() {
    // Gives the provider key (the class name) and the members key ("members/" prefix); false marks
    // the binding as not a singleton.
    super("com.valritra.app.me.MyRelativeFragment", "members/com.valritra.app.me.MyRelativeFragment", false, MyRelativeFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPerf = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", MyRelativeFragment.class, getClass().getClassLoader());
    // The superclass binding is requested by its members key, so only SimpleListFragment's
    // injected fields are filled, not a new instance.
    supertype = (Binding<SimpleListFragment>) linker.requestBinding("members/com.valritra.app.topic.SimpleListFragment", MyRelativeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPerf);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MyRelativeFragment get() {
    MyRelativeFragment result = new MyRelativeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyRelativeFragment object) {
    object.mPerf = mPerf.get();
    // Subclass fields are set before the superclass binding runs; both write into the same object.
    supertype.injectMembers(object);
  }

}
