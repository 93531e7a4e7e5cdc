/*
 * Dagger binding that builds DiscoverPresenterImpl and fills its injected fields. attach looks up
 * the DiscoverRestApi binding and the members binding of PresenterBase. injectMembers sets
 * mDiscRestApi and then lets the PresenterBase binding set the inherited fields. get creates the
 * object with its no-argument constructor and injects it before returning it.
 */
package com.valritra.app.presenter;

import com.valritra.app.interactor.DiscoverRestApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DiscoverPresenterImpl$$InjectAdapter extends Binding<DiscoverPresenterImpl> implements Provider<DiscoverPresenterImpl>, MembersInjector<DiscoverPresenterImpl> {
  private Binding<DiscoverRestApi> mDiscRestApi;
  private Binding<PresenterBase> supertype;

  public DiscoverPresenterImpl$$InjectAdapter() {
    super("com.valritra.app.presenter.DiscoverPresenterImpl", "members/com.valritra.app.presenter.DiscoverPresenterImpl", false, DiscoverPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    mDiscRestApi = (Binding<DiscoverRestApi>) linker.requestBinding("com.valritra.app.interactor.DiscoverRestApi", DiscoverPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<PresenterBase>) linker.requestBinding("members/com.valritra.app.presenter.PresenterBase", DiscoverPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set, since they only set fields and supply no constructor
    // arguments.
    injectMembersBindings.add(mDiscRestApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DiscoverPresenterImpl get() {
    DiscoverPresenterImpl result = new DiscoverPresenterImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DiscoverPresenterImpl object) {
    // The subclass field is set first, then the supertype binding sets mAppContext and
    // mPrefService.
    object.mDiscRestApi = mDiscRestApi.get();
    supertype.injectMembers(object);
  }

}
