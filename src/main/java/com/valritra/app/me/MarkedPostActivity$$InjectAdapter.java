package com.valritra.app.me;

import com.valritra.app.common.BaseActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing members/com.valritra.app.me.MarkedPostActivity.
 * Note that this implements {@link javax.inject.Provider Provider} as a convenience.
 */
public final class MarkedPostActivity$$InjectAdapter
  extends Binding<MarkedPostActivity>
  implements Provider<MarkedPostActivity>, MembersInjector<MarkedPostActivity>
{
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseActivity> supertype;

  public MarkedPostActivity$$InjectAdapter() {
    super("com.valritra.app.me.MarkedPostActivity", "members/com.valritra.app.me.MarkedPostActivity", false, MarkedPostActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Both bindings stay null until attach runs, so get and injectMembers must not be called
    // before linking.
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", MarkedPostActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.valritra.app.common.BaseActivity", MarkedPostActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are member-injection dependencies; nothing goes into getBindings because no constructor
    // arguments are injected.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MarkedPostActivity get() {
    // Builds the activity through its no-arg constructor, outside the Android lifecycle, then
    // injects its members.
    MarkedPostActivity result = new MarkedPostActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MarkedPostActivity object) {
    // This class's field is filled first, then the BaseActivity members through the supertype
    // binding.
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
