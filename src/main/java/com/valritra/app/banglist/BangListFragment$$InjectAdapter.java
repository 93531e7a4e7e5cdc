/*
 * Dagger binding that builds BangListFragment and fills its injected fields. attach must run
 * first: it asks the linker for the PresenterProxy binding and for the members binding of
 * BaseListFragment. injectMembers then sets mProxy and passes the same object to the supertype
 * binding, so fields declared in the parent class are injected too. get creates the fragment with
 * its no-argument constructor and then injects it.
 */
package com.valritra.app.banglist;

import com.valritra.app.common.BaseListFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BangListFragment$$InjectAdapter extends Binding<BangListFragment> implements Provider<BangListFragment>, MembersInjector<BangListFragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseListFragment> supertype;

  public BangListFragment$$InjectAdapter() {
    // The two keys name the provider binding and the members binding; false marks it as not a
    // singleton.
    super("com.valritra.app.banglist.BangListFragment", "members/com.valritra.app.banglist.BangListFragment", false, BangListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", BangListFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.valritra.app.common.BaseListFragment", BangListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed only as members-injection dependencies, because construction itself needs
    // none of them.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BangListFragment get() {
    BangListFragment result = new BangListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BangListFragment object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
