package com.valritra.app.find;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class used by Dagger to inject the fragment
 */
public final class FindFragment$$InjectAdapter extends Binding<FindFragment> implements Provider<FindFragment>, MembersInjector<FindFragment> {
    /**
     * These stay null until attach runs, and injectMembers needs them.
     */
    private Binding<DBInterface> mDBInterface;
    private Binding<PreferenceInterface> mPref;
    private Binding<PresenterProxy> mProxy;
    private Binding<BaseFragment> supertype;

    public FindFragment$$InjectAdapter() {
        // The singleton flag is false, so every get() builds a new FindFragment.
        super("com.valritra.app.find.FindFragment", "members/com.valritra.app.find.FindFragment", false, FindFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        mDBInterface = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", FindFragment.class, getClass().getClassLoader());
        mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", FindFragment.class, getClass().getClassLoader());
        mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", FindFragment.class, getClass().getClassLoader());
        // Requested by BaseFragment's members key, so the base class's @Inject fields are filled
        // by its own adapter.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", FindFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies of injectable types.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are member-injection dependencies. None is needed for construction, because
        // FindFragment is built with its no-argument constructor.
        injectMembersBindings.add(mDBInterface);
        injectMembersBindings.add(mPref);
        injectMembersBindings.add(mProxy);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<FindFragment>}.
     *
     * @return The fully provisioned instance.
     */
    @Override
    public FindFragment get() {
        FindFragment result = new FindFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<FindFragment>}.
     *
     * @param object An instance of FindFragment
     */
    @Override
    public void injectMembers(FindFragment object) {
        // The subclass fields are set first, then BaseFragment's own fields through the supertype
        // binding.
        object.mDBInterface = mDBInterface.get();
        object.mPref = mPref.get();
        object.mProxy = mProxy.get();
        supertype.injectMembers(object);
    }

}
