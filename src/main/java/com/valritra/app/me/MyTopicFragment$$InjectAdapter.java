package com.valritra.app.me;

import com.valritra.app.common.BaseFragment;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class implementing DI for our codebase
 */
public final class MyTopicFragment$$InjectAdapter extends Binding<MyTopicFragment> implements MembersInjector<MyTopicFragment>, Provider<MyTopicFragment> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> supertype;

  public MyTopicFragment$$InjectAdapter() {
    super("com.valritra.app.me.MyTopicFragment", "members/com.valritra.app.me.MyTopicFragment", false, MyTopicFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", MyTopicFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", MyTopicFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies once both attach and getAll have been executed. When using
   * this you must ensure that you pass complete (req. and opt.) Set of the possible classes that
   * you will be injecting into.
   *
   * @param getBindings
   * @param injectMembersBindings
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies from the object graph.
   */
  @Override public MyTopicFragment get() {
    MyTopicFragment result = new MyTopicFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject dependencies into fields annotated @Inject.
   */
  @Override public void injectMembers(MyTopicFragment object) {
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
