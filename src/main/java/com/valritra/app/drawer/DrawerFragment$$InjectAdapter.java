/*
 * Dagger binding that builds a DrawerFragment and fills its two @Inject fields, then lets
 * BaseFragment's members binding fill the inherited ones. attach must run first, since it resolves
 * the three bindings through the Linker. getDependencies reports all three as members-injection
 * dependencies, and get() simply calls the no-argument constructor followed by injectMembers.
 */
package com.valritra.app.drawer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DrawerFragment$$InjectAdapter extends Binding<DrawerFragment> implements Provider<DrawerFragment>, MembersInjector<DrawerFragment> {

    private Binding<DisplayImageOptions> mImgOpt;
    private Binding<PresenterProxy> mProxy;
    private Binding<BaseFragment> supertype;

    public DrawerFragment$$InjectAdapter() {
        // Gives the provision key, the members key, false for not a singleton, and the class that
        // requires it.
        super("com.valritra.app.drawer.DrawerFragment", "members/com.valritra.app.drawer.DrawerFragment", false, DrawerFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        mImgOpt = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", DrawerFragment.class, getClass().getClassLoader());
        mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", DrawerFragment.class, getClass().getClassLoader());
        // The superclass is requested by its members key, so only its field injection is resolved,
        // not a way to construct it.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", DrawerFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mImgOpt);
        injectMembersBindings.add(mProxy);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DrawerFragment get() {
        DrawerFragment result = new DrawerFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DrawerFragment object) {
        // The subclass's own fields are set first, then the superclass binding injects the
        // inherited fields into the same object.
        object.mImgOpt = mImgOpt.get();
        object.mProxy = mProxy.get();
        supertype.injectMembers(object);
    }

}
