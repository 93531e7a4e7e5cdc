/*
 * Fills the injected members of a BasePostActivity. attach looks up the PresenterProxy binding and
 * the BaseFragmentActivity members binding, and getDependencies reports both. injectMembers then
 * sets mProxy and hands the same object to the superclass binding. attach must run before
 * injectMembers, because both bindings stay null until then.
 */
package com.valritra.app.post;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link BasePostActivity}.
 */
public final class BasePostActivity$$InjectAdapter extends Binding<BasePostActivity> implements MembersInjector<BasePostActivity> {
    private Binding<PresenterProxy> mProxy;
    private Binding<BaseFragmentActivity> supertype;

    public BasePostActivity$$InjectAdapter() {
        // The null provide key means this binding can only inject members into an existing
        // instance and never constructs one.
        super(null, "members/com.valritra.app.post.BasePostActivity", false, BasePostActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", BasePostActivity.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", BasePostActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mProxy);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(BasePostActivity object) {
        object.mProxy = mProxy.get();
        supertype.injectMembers(object);
    }

}
