package com.valritra.app.me;

import com.valritra.app.common.BaseActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@code FollowingTopicActivity} instances and
 * injects their members, including those of the supertype.
 */
public final class FollowingTopicActivity$$InjectAdapter extends Binding<FollowingTopicActivity>
        implements Provider<FollowingTopicActivity>, MembersInjector<FollowingTopicActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseActivity> supertype;

  /** Creates a binding instance. */
  public FollowingTopicActivity$$InjectAdapter() {
    super("com.valritra.app.me.FollowingTopicActivity", "members/com.valritra.app.me.FollowingTopicActivity", false,
        FollowingTopicActivity.class);
  }

  /** Links injected dependencies and super type bindings. */
  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy",
        FollowingTopicActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.valritra.app.common.BaseActivity",
        FollowingTopicActivity.class, getClass().getClassLoader(), false, true);
  }

  /** Adds this binding's dependencies to {@code injectMembersBindings}. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /** Returns a new instance with its dependencies injected. */
  @Override public FollowingTopicActivity get() {
    FollowingTopicActivity result = new FollowingTopicActivity();
    injectMembers(result);
    return result;
  }

  /** Injects the dependencies of {@code object}. */
  @Override public void injectMembers(FollowingTopicActivity object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }
}
