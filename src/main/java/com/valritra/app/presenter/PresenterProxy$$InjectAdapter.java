/*
 * Lets the injection linker build and fill PresenterProxy objects. attach asks the Linker for the
 * three presenter-interface bindings by key, getDependencies reports them as field-injection
 * dependencies, and get constructs a proxy and passes it to injectMembers. injectMembers copies
 * each binding's get() result into the matching proxy field, so attach has to run before get or
 * injectMembers.
 */
package com.valritra.app.presenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class PresenterProxy$$InjectAdapter extends Binding<PresenterProxy> implements Provider<PresenterProxy>, MembersInjector<PresenterProxy> {
    private Binding<BangPresenterApi> mRealBangPresenter;
    private Binding<DiscoverPresenterApi> mRealDiscPresenter;
    private Binding<MePresenterApi> mRealMePresenter;

    public PresenterProxy$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get() builds a new
        // proxy.
        super("com.valritra.app.presenter.PresenterProxy", "members/com.valritra.app.presenter.PresenterProxy", false, PresenterProxy.class);
    }

    @Override
    public void attach(Linker linker) {
        mRealBangPresenter = (Binding<BangPresenterApi>)linker.requestBinding("com.valritra.app.presenter.BangPresenterApi", PresenterProxy.class, getClass().getClassLoader());
        mRealDiscPresenter = (Binding<DiscoverPresenterApi>)linker.requestBinding("com.valritra.app.presenter.DiscoverPresenterApi", PresenterProxy.class, getClass().getClassLoader());
        mRealMePresenter = (Binding<MePresenterApi>)linker.requestBinding("com.valritra.app.presenter.MePresenterApi", PresenterProxy.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // These go into the members set rather than getBindings because PresenterProxy receives
        // them only through fields.
        injectMembersBindings.add(mRealBangPresenter);
        injectMembersBindings.add(mRealDiscPresenter);
        injectMembersBindings.add(mRealMePresenter);
    }

    @Override
    public PresenterProxy get() {
        PresenterProxy result = new PresenterProxy();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PresenterProxy object) {
        // Whether delegates are shared between proxies depends on each requested binding, not on
        // this adapter.
        object.mRealBangPresenter = mRealBangPresenter.get();
        object.mRealDiscPresenter = mRealDiscPresenter.get();
        object.mRealMePresenter = mRealMePresenter.get();
    }
}
