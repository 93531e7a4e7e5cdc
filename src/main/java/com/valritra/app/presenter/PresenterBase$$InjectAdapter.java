/*
 * Dagger members binding that sets the two injected fields of PresenterBase, mAppContext and
 * mPrefService, from the bindings looked up in attach. It has no provider key and no get method,
 * so it only fills instances that already exist. Subclass adapters, such as the one for
 * DiscoverPresenterImpl, call its injectMembers for these inherited fields.
 */
package com.valritra.app.presenter;

import android.content.Context;

import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PresenterBase$$InjectAdapter extends Binding<PresenterBase> implements MembersInjector<PresenterBase> {
  private Binding<Context> mAppContext;
  private Binding<PreferenceInterface> mPrefService;

  public PresenterBase$$InjectAdapter() {
    super(null, "members/com.valritra.app.presenter.PresenterBase", false, PresenterBase.class);
  }

  @Override
  public void attach(Linker linker) {
    mAppContext = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterBase.class, getClass().getClassLoader());
    mPrefService = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", PresenterBase.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are needed only to set fields, so both go into the members-injection set.
    injectMembersBindings.add(mAppContext);
    injectMembersBindings.add(mPrefService);
  }

  @Override
  public void injectMembers(PresenterBase object) {
    object.mAppContext = mAppContext.get();
    object.mPrefService = mPrefService.get();
  }

}
