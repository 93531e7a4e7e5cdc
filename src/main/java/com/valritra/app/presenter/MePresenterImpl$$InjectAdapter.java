package com.valritra.app.presenter;

import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.MeRestApi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a type that can be injected or provided. A full type
 * signature is required to resolve the binding, though there need not be a
 * binding present for each full type signature.
 */
public final class MePresenterImpl$$InjectAdapter extends Binding<MePresenterImpl> implements Provider<MePresenterImpl>, MembersInjector<MePresenterImpl> {
  private Binding<DBInterface> mDBService;
  private Binding<MeRestApi> mMeRestApi;
  private Binding<PresenterBase> supertype;

  public MePresenterImpl$$InjectAdapter() {
    super("com.valritra.app.presenter.MePresenterImpl", "members/com.valritra.app.presenter.MePresenterImpl", false, MePresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    mDBService = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", MePresenterImpl.class, getClass().getClassLoader());
    mMeRestApi = (Binding<MeRestApi>) linker.requestBinding("com.valritra.app.interactor.MeRestApi", MePresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<PresenterBase>) linker.requestBinding("members/com.valritra.app.presenter.PresenterBase", MePresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get the dependencies of referenced injections.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDBService);
    injectMembersBindings.add(mMeRestApi);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<MePresenterImpl>}.
   */
  @Override
  public MePresenterImpl get() {
    MePresenterImpl result = new MePresenterImpl();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<MePresenterImpl>}.
   */
  @Override
  public void injectMembers(MePresenterImpl object) {
    object.mDBService = mDBService.get();
    object.mMeRestApi = mMeRestApi.get();
    supertype.injectMembers(object);
  }

}
