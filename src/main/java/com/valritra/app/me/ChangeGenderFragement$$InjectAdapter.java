package com.valritra.app.me;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation for ChangeGenderFragement, covering:
 * <ul>
 * <li>Injecting the ChangeGenderFragement constructor {@code
 * ChangeGenderFragement()}
 * <li>Injecting fields annotated with {@code @Inject}.
 * <li>Injecting into the supertype {@code BaseFragment}.
 * </ul>
 */
public final class ChangeGenderFragement$$InjectAdapter extends Binding<ChangeGenderFragement>
    implements Provider<ChangeGenderFragement>, MembersInjector<ChangeGenderFragement> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> supertype;

  /**
   * Creates a binding to the ChangeGenderFragement for three
   * usages related to field injection:
   * <ul>
   * <li>supplying the ChangeGenderFragement instances to the injectable constructor
   * <li> injecting the fields annotated with {@code Inject}.
   * <li> injecting the inherited members of the base class.
   * </ul>
   */
  public ChangeGenderFragement$$InjectAdapter() {
    // The first key serves instances and the second serves member injection. false means a new
    // fragment is built on each get().
    super("com.valritra.app.me.ChangeGenderFragement", "members/com.valritra.app.me.ChangeGenderFragement", false, ChangeGenderFragement.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The PresenterProxy binding is looked up by its key and loaded through this adapter's class
    // loader.
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", ChangeGenderFragement.class, getClass().getClassLoader());
    // The BaseFragment members binding is requested without requiring BaseFragment to declare its
    // own injectable members.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", ChangeGenderFragement.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member dependencies. The no-argument constructor needs nothing, so getBindings is
    // left untouched.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChangeGenderFragement get() {
    // Instances are always returned with their members injected, never bare.
    ChangeGenderFragement result = new ChangeGenderFragement();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChangeGenderFragement object) {
    // This fragment's field is set first, then the inherited BaseFragment members.
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }
}
