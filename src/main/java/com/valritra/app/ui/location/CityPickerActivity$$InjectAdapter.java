/*
 * Dagger binding for CityPickerActivity. attach asks the Linker for the DBInterface binding and
 * for BaseFragmentActivity's members binding. getDependencies reports both as members-injection
 * dependencies. injectMembers sets mDBInterface and then lets the supertype binding fill the
 * inherited fields. get creates a new activity and injects it the same way.
 */
package com.valritra.app.ui.location;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.interactor.DBInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CityPickerActivity$$InjectAdapter extends Binding<CityPickerActivity>
        implements Provider<CityPickerActivity>, MembersInjector<CityPickerActivity> {
    private Binding<DBInterface> mDBInterface;
    private Binding<BaseFragmentActivity> supertype;

    public CityPickerActivity$$InjectAdapter() {
        // The provide key is the class name and the members key adds the members/ prefix. false
        // marks the binding as not a singleton.
        super("com.valritra.app.ui.location.CityPickerActivity", "members/com.valritra.app.ui.location.CityPickerActivity", false, CityPickerActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", CityPickerActivity.class, getClass().getClassLoader());
        // The trailing false means the superclass need not have any injectable fields of its own.
        supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", CityPickerActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mDBInterface);
        injectMembersBindings.add(supertype);
    }

    @Override
    public CityPickerActivity get() {
        CityPickerActivity result = new CityPickerActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CityPickerActivity object) {
        // attach must have run before this call, or both binding fields are still null.
        object.mDBInterface = mDBInterface.get();
        supertype.injectMembers(object);
    }

}
