package com.valritra.app.post;

import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class responsible for performing the dependency injection for EnrollDialogFragment.
 */
public final class EnrollDialogFragment$$InjectAdapter extends Binding<EnrollDialogFragment>
  implements Provider<EnrollDialogFragment>, MembersInjector<EnrollDialogFragment> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;

  public EnrollDialogFragment$$InjectAdapter() {
    // Unscoped binding with no supertype binding, so only the two fields below are injected.
    super("com.valritra.app.post.EnrollDialogFragment", "members/com.valritra.app.post.EnrollDialogFragment", false, EnrollDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is linked by its class-name key. Both must resolve before get() or
    // injectMembers can run.
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", EnrollDialogFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", EnrollDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because only field injection is used. The constructor set stays
    // empty.
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public EnrollDialogFragment get() {
    // Direct construction. Fragments created by the framework instead go through injectMembers.
    EnrollDialogFragment result = new EnrollDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code Inject} annotated fields in the given instance, 
   * satisfying its' dependencies.
   */
  @Override
  public void injectMembers(EnrollDialogFragment object) {
    // The two fields do not depend on each other, so their order does not matter.
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
  }

}
