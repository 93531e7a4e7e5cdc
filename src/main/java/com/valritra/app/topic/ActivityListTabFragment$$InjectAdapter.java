/*
 * Dagger binding that creates ActivityListTabFragment instances and fills their injected fields.
 * attach must run first to resolve the bindings for the preference store, the presenter proxy and
 * the PostListTabFragment members; getDependencies reports all three as member-injection
 * dependencies. get builds a fragment with its no-argument constructor and then injects it,
 * setting this class's two fields before the supertype binding fills the inherited ones.
 */
package com.valritra.app.topic;

import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityListTabFragment$$InjectAdapter extends Binding<ActivityListTabFragment> implements Provider<ActivityListTabFragment>, MembersInjector<ActivityListTabFragment> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<PostListTabFragment> supertype;

  public ActivityListTabFragment$$InjectAdapter() {
    // The first key names the provided type and the second its members binding; false marks it as
    // not a singleton.
    super("com.valritra.app.topic.ActivityListTabFragment", "members/com.valritra.app.topic.ActivityListTabFragment", false, com.valritra.app.topic.ActivityListTabFragment.class);
  }

  @Override public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", com.valritra.app.topic.ActivityListTabFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", com.valritra.app.topic.ActivityListTabFragment.class, getClass().getClassLoader());
    // The supertype is requested as a members binding so that only field injection of
    // PostListTabFragment is used, never its construction.
    supertype = (Binding<PostListTabFragment>) linker.requestBinding("members/com.valritra.app.topic.PostListTabFragment", com.valritra.app.topic.ActivityListTabFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public com.valritra.app.topic.ActivityListTabFragment get() {
    com.valritra.app.topic.ActivityListTabFragment result = new com.valritra.app.topic.ActivityListTabFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(com.valritra.app.topic.ActivityListTabFragment object) {
    // These calls use bindings set by attach, so injecting before attach fails on null.
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
