/*
 * Dagger binding adapter that builds a SystemSettingsFragment and fills its injected members. The
 * linker must call attach first, which resolves the bindings for PreferenceInterface,
 * PresenterProxy and the BaseFragment members. Both get and injectMembers then read from those
 * bindings.
 */
package com.valritra.app.me;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SystemSettingsFragment$$InjectAdapter extends Binding<SystemSettingsFragment> implements Provider<SystemSettingsFragment>, MembersInjector<SystemSettingsFragment> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> baseFragmentBinding;

  public SystemSettingsFragment$$InjectAdapter() {
    // The provide key is the class name, and the members key carries the "members/" prefix. The
    // false flag marks the binding as not a singleton.
    super("com.valritra.app.me.SystemSettingsFragment", "members/com.valritra.app.me.SystemSettingsFragment", false, SystemSettingsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", SystemSettingsFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", SystemSettingsFragment.class, getClass().getClassLoader());
    // The BaseFragment binding is requested with mustHaveInjections false and library true, so
    // linking does not fail if BaseFragment declares no injected fields of its own.
    baseFragmentBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", SystemSettingsFragment.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are reported only as members-injection dependencies, because the adapter
    // fills fields and takes nothing through the constructor.
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(baseFragmentBinding);
  }

  @Override
  public SystemSettingsFragment get() {
    SystemSettingsFragment result = new SystemSettingsFragment();
    // The fragment is built with its no-argument constructor and only then has its fields set, so
    // no injected field is available inside that constructor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SystemSettingsFragment object) {
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    // The fragment's own fields are set first, and then the inherited BaseFragment members are
    // injected.
    baseFragmentBinding.injectMembers(object);
  }

}
