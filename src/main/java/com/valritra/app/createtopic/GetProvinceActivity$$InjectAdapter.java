package com.valritra.app.createtopic;

import com.valritra.app.interactor.DBInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation which
 * knows how to inject the dependencies of a provided
 * class and also implements {@code MembersInjector<T>}
 * so that it can inject members into instances of the
 * class which were constructed outside of the
 * injector.
 */
public final class GetProvinceActivity$$InjectAdapter extends Binding<GetProvinceActivity> implements Provider<GetProvinceActivity>, MembersInjector<GetProvinceActivity> {
  private Binding<DBInterface> mDBInterface;

  public GetProvinceActivity$$InjectAdapter() {
    // First key is for provision, second for members injection; false means this binding is not
    // singleton-scoped.
    super("com.valritra.app.createtopic.GetProvinceActivity", "members/com.valritra.app.createtopic.GetProvinceActivity", false, GetProvinceActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key string must match the one DomainModule$$ModuleAdapter contributes DBInterface under,
    // or linking fails.
    mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", GetProvinceActivity.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency rather than a get() dependency because it is a
    // field, not a constructor argument.
    injectMembersBindings.add(mDBInterface);
  }

  /**
   * Returns a new instance of the injectable class with its injectable
   * members injected.
   */
  @Override public GetProvinceActivity get() {
    // The no-arg constructor is used, so every dependency arrives only through injectMembers.
    GetProvinceActivity result = new GetProvinceActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the injectable members of {@code object}.
   */
  @Override public void injectMembers(GetProvinceActivity object) {
    // DBInterface is singleton-scoped, so every injected activity receives the same instance.
    object.mDBInterface = mDBInterface.get();
  }

}
