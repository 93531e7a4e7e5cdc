/*
 * Supplies BangPresenterImpl instances to the Dagger 1 graph. attach looks up the bindings for
 * BangRestApi, DBInterface and the PresenterBase members, and get() builds a presenter and injects
 * it. attach must run before get or injectMembers, because the three binding fields stay null
 * until then.
 */
package com.valritra.app.presenter;

import com.valritra.app.interactor.BangRestApi;
import com.valritra.app.interactor.DBInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BangPresenterImpl$$InjectAdapter extends Binding<BangPresenterImpl>
    implements Provider<BangPresenterImpl>, MembersInjector<BangPresenterImpl> {
  private Binding<BangRestApi> mBangRestApi;
  private Binding<DBInterface> mDBService;
  private Binding<PresenterBase> supertype;

  public BangPresenterImpl$$InjectAdapter() {
    // The first key names the provided type and the "members/" key names member injection; false
    // marks the binding as not a singleton.
    super("com.valritra.app.presenter.BangPresenterImpl", "members/com.valritra.app.presenter.BangPresenterImpl", false, BangPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    mBangRestApi = (Binding<BangRestApi>) linker.requestBinding("com.valritra.app.interactor.BangRestApi", BangPresenterImpl.class, getClass().getClassLoader());
    mDBService = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", BangPresenterImpl.class, getClass().getClassLoader());
    supertype = (Binding<PresenterBase>) linker.requestBinding("members/com.valritra.app.presenter.PresenterBase", BangPresenterImpl.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are listed only as member-injection dependencies, because get() calls the
    // no-argument constructor and needs nothing else.
    injectMembersBindings.add(mBangRestApi);
    injectMembersBindings.add(mDBService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BangPresenterImpl get() {
    BangPresenterImpl result = new BangPresenterImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BangPresenterImpl object) {
    // The presenter's own two fields are filled first, then the object goes to the PresenterBase
    // binding for the inherited fields.
    object.mBangRestApi = mBangRestApi.get();
    object.mDBService = mDBService.get();
    supertype.injectMembers(object);
  }
}
