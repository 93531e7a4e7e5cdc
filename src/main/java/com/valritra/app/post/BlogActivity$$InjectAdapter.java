/*
 * Creates BlogActivity instances and injects their members. attach resolves the
 * PreferenceInterface binding and the BasePostActivity members binding. get builds an activity
 * with the no-argument constructor and injects it. injectMembers sets mPref and then delegates, so
 * the chain continues through mProxy and then BaseFragmentActivity.
 */
package com.valritra.app.post;

import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides {@link BlogActivity} instances and injects their members.
 */
public final class BlogActivity$$InjectAdapter extends Binding<BlogActivity> implements Provider<BlogActivity>, MembersInjector<BlogActivity> {
    private Binding<PreferenceInterface> mPref;
    private Binding<BasePostActivity> supertype;

    public BlogActivity$$InjectAdapter() {
        // Both a provide key and a members key are registered, so this binding can construct
        // instances as well as inject existing ones.
        super("com.valritra.app.post.BlogActivity", "members/com.valritra.app.post.BlogActivity", false, BlogActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", BlogActivity.class, getClass().getClassLoader());
        supertype = (Binding<BasePostActivity>) linker.requestBinding("members/com.valritra.app.post.BasePostActivity", BlogActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mPref);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BlogActivity get() {
        BlogActivity result = new BlogActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BlogActivity object) {
        object.mPref = mPref.get();
        supertype.injectMembers(object);
    }

}
