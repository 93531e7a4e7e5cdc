/*
 * Dagger binding that creates and member-injects OfficalSpecialFragment. attach has to run before
 * use: it asks the linker for the PreferenceInterface binding and for the members-only binding of
 * SimpleListFragment. get builds a fragment with the no-argument constructor and then calls
 * injectMembers. That sets mPerf and hands the inherited fields to the supertype binding.
 */
package com.valritra.app.find;

import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.topic.SimpleListFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class OfficalSpecialFragment$$InjectAdapter extends Binding<OfficalSpecialFragment>
    implements Provider<OfficalSpecialFragment>, MembersInjector<OfficalSpecialFragment> {
  private Binding<PreferenceInterface> mPerf;
  private Binding<SimpleListFragment> supertype;

  public OfficalSpecialFragment$$InjectAdapter() {
    // The false argument marks the binding as not singleton, so each get call builds a new
    // fragment.
    super("com.valritra.app.find.OfficalSpecialFragment", "members/com.valritra.app.find.OfficalSpecialFragment", false, OfficalSpecialFragment.class);
  }

  @Override public void attach(Linker linker) {
    mPerf = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", OfficalSpecialFragment.class, getClass().getClassLoader());
    supertype = (Binding<SimpleListFragment>) linker.requestBinding("members/com.valritra.app.topic.SimpleListFragment", OfficalSpecialFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Both bindings are member-injection dependencies only, because the fragment is built with no
   * constructor arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPerf);
    injectMembersBindings.add(supertype);
  }

  @Override public OfficalSpecialFragment get() {
    OfficalSpecialFragment result = new OfficalSpecialFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(OfficalSpecialFragment object) {
    object.mPerf = mPerf.get();
    // Runs after mPerf is set, so the fields of this class are filled before the inherited ones.
    supertype.injectMembers(object);
  }

}
