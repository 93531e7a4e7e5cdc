/*
 * Creates GetCityActivity objects and injects their DBInterface field through Dagger 1. attach
 * resolves the binding first, and get or injectMembers read from it afterwards.
 */
package com.valritra.app.createtopic;

import com.valritra.app.interactor.DBInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GetCityActivity$$InjectAdapter extends Binding<GetCityActivity> implements Provider<GetCityActivity>, MembersInjector<GetCityActivity> {
  private Binding<DBInterface> mDBInterface;

  /**
   * The first key is for providing instances and the second for members-only injection; false
   * means each get call builds a new activity.
   */
  public GetCityActivity$$InjectAdapter() {
    super("com.valritra.app.createtopic.GetCityActivity", "members/com.valritra.app.createtopic.GetCityActivity", false, GetCityActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mDBInterface = (Binding<DBInterface>)linker.requestBinding("com.valritra.app.interactor.DBInterface", GetCityActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // DBInterface is listed only as a members dependency, so the linker resolves it before
    // injection.
    injectMembersBindings.add(mDBInterface);
  }

  @Override
  public GetCityActivity get() {
    GetCityActivity result = new GetCityActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GetCityActivity object) {
    object.mDBInterface = mDBInterface.get();
  }
}
