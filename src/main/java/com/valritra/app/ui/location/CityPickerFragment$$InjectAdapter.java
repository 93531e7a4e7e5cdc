/*
 * Dagger binding for CityPickerFragment. attach asks the Linker for the DBInterface binding and
 * for BaseFragment's members binding, and getDependencies lists both as members-injection
 * dependencies. injectMembers sets mDBInterface and then has the supertype binding fill the
 * inherited fields. get builds a new fragment and injects it the same way.
 */
package com.valritra.app.ui.location;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.DBInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CityPickerFragment$$InjectAdapter extends Binding<CityPickerFragment>
        implements Provider<CityPickerFragment>, MembersInjector<CityPickerFragment> {
    private Binding<DBInterface> mDBInterface;
    private Binding<BaseFragment> supertype;

    public CityPickerFragment$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix. false
        // marks the binding as not a singleton.
        super("com.valritra.app.ui.location.CityPickerFragment", "members/com.valritra.app.ui.location.CityPickerFragment", false, CityPickerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", CityPickerFragment.class, getClass().getClassLoader());
        // The trailing false means BaseFragment need not have injectable fields of its own.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", CityPickerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDBInterface);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CityPickerFragment get() {
        CityPickerFragment result = new CityPickerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CityPickerFragment object) {
        // attach must have run first, or mDBInterface and supertype are still null.
        object.mDBInterface = mDBInterface.get();
        supertype.injectMembers(object);
    }

}
