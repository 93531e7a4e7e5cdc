package com.valritra.app.topic;

import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link Binding <T>} implementation which injects the fields of classes that don't
 * have injectable constructors.
 *
 * @generated
 */
public final class FollowingTopicsFragment$$InjectAdapter extends Binding<FollowingTopicsFragment>
        implements Provider<FollowingTopicsFragment>, MembersInjector<FollowingTopicsFragment> {
    private Binding<PresenterProxy> mProxy;
    private Binding<TopicListFragment> supertype;

    public FollowingTopicsFragment$$InjectAdapter() {
        super("com.valritra.app.topic.FollowingTopicsFragment", "members/com.valritra.app.topic.FollowingTopicsFragment", false, FollowingTopicsFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", FollowingTopicsFragment.class, getClass().getClassLoader());
        supertype = (Binding<TopicListFragment>) linker.requestBinding("members/com.valritra.app.topic.TopicListFragment", FollowingTopicsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally retrieve a list of this binding's direct deps.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mProxy);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully-injected instance of the type this binding provides.
     */
    @Override
    public FollowingTopicsFragment get() {
        FollowingTopicsFragment result = new FollowingTopicsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects the members of {@code FollowingTopicsFragment} and its supertypes.
     */
    @Override
    public void injectMembers(FollowingTopicsFragment object) {
        object.mProxy = (PresenterProxy) mProxy.get();
        supertype.injectMembers(object);
    }
}
