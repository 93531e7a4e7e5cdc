package com.valritra.app.ui.location;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.DBInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} for instances of {@link ProvincePickerFragment}
 * that also implements {@code dagger.MembersInjector} so we can inject
 * dependencies on fields.
 *
 * <p>This is necessary when a class has members that require injection, but
 * its own constructors don't require any dependencies.
 */
public final class ProvincePickerFragment$$InjectAdapter extends Binding<ProvincePickerFragment> implements Provider<ProvincePickerFragment>, MembersInjector<ProvincePickerFragment> {
  private Binding<DBInterface> mDBInterface;
  private Binding<BaseFragment> supertype;

  public ProvincePickerFragment$$InjectAdapter() {
    // Gives the provide key and the "members/" key, not a singleton, with the fragment class as
    // the requirer.
    super("com.valritra.app.ui.location.ProvincePickerFragment", "members/com.valritra.app.ui.location.ProvincePickerFragment", false, ProvincePickerFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", ProvincePickerFragment.class, getClass().getClassLoader());
    // Requested by its members key so that BaseFragment's own injected fields get filled as well.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", ProvincePickerFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field-level dependencies; the fragment is still built with its no-argument
    // constructor.
    injectMembersBindings.add(mDBInterface);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProvincePickerFragment get() {
    ProvincePickerFragment result = new ProvincePickerFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProvincePickerFragment object) {
    // This class's field is set first, then the superclass's injected fields.
    object.mDBInterface = mDBInterface.get();
    supertype.injectMembers(object);
  }

}
