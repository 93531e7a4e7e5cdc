/*
 * Dagger binding that can either build a TopicActivity with its no-argument constructor or inject
 * an existing one. attach resolves the PresenterProxy binding and BaseFragmentActivity's members
 * binding, and getDependencies reports both. injectMembers sets mProxy and then runs the
 * superclass injection, and get does construction plus injection in one step. attach must run
 * first, since both binding fields start null.
 */
package com.valritra.app.topic;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding for fields and methods on {@link TopicActivity}.
 */
public final class TopicActivity$$InjectAdapter extends Binding<TopicActivity> implements Provider<TopicActivity>, MembersInjector<TopicActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public TopicActivity$$InjectAdapter() {
    // Supplying both a provide key and a members key lets this binding construct instances and
    // also inject instances created elsewhere.
    super("com.valritra.app.topic.TopicActivity", "members/com.valritra.app.topic.TopicActivity", false, TopicActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", TopicActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", TopicActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override public TopicActivity get() {
    TopicActivity result = new TopicActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TopicActivity object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
