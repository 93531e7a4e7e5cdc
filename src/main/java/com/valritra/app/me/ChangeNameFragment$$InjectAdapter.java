package com.valritra.app.me;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for ChangeNameFragment, covering:
 * <ul>
 * <li>Injecting the ChangeNameFragment constructor {@code
 * ChangeNameFragment()}
 * <li>Injecting fields annotated with {@code @Inject}.
 * <li>Injecting into the supertype {@code BaseFragment}.
 * </ul>
 */
public final class ChangeNameFragment$$InjectAdapter extends Binding<ChangeNameFragment>
    implements Provider<ChangeNameFragment>, MembersInjector<ChangeNameFragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> supertype;

  /**
   * Creates a binding to the ChangeNameFragment for three
   * usages related to field injection:
   * <ul>
   * <li>supplying the ChangeNameFragment instances to the injectable constructor
   * <li> injecting the fields annotated with {@code Inject}.
   * <li> injecting the inherited members of the base class.
   * </ul>
   */
  public ChangeNameFragment$$InjectAdapter() {
    // Binding keys for serving instances and for member injection. false means each get() creates
    // a fresh fragment.
    super("com.valritra.app.me.ChangeNameFragment", "members/com.valritra.app.me.ChangeNameFragment", false, ChangeNameFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The PresenterProxy binding is resolved by its key through this adapter's class loader.
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", ChangeNameFragment.class, getClass().getClassLoader());
    // The BaseFragment members binding is requested without requiring BaseFragment to have its own
    // injectable fields.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", ChangeNameFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member dependencies are listed, since the constructor takes no arguments.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangeNameFragment get() {
    // Each new fragment has its members injected before it is returned.
    ChangeNameFragment result = new ChangeNameFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangeNameFragment object) {
    // The proxy field is assigned before BaseFragment's inherited members are injected.
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }
}
