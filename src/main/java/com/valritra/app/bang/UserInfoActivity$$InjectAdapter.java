package com.valritra.app.bang;

import com.valritra.app.common.BaseActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing fields and methods that should be injected into members of a {@code
 * UserInfoActivity}. In addition to binding types for each injectable field and method of the
 * target, this binding depends on the binding of its superclass.
 */
public final class UserInfoActivity$$InjectAdapter extends Binding<UserInfoActivity>
    implements Provider<UserInfoActivity>, MembersInjector<UserInfoActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseActivity> supertype;

  public UserInfoActivity$$InjectAdapter() {
    super("com.valritra.app.bang.UserInfoActivity", "members/com.valritra.app.bang.UserInfoActivity", false, UserInfoActivity.class);
  }

  /**
   * Configures this binding.
   * @param linker the link factory
   */
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // A key without "members/" asks for a provided PresenterProxy instance. BangModule binds
    // nothing itself, so another module must supply it.
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", UserInfoActivity.class, getClass().getClassLoader());
    // This "members/" key for the superclass lets BaseActivity's own @Inject fields be filled. The
    // flags are mustHaveInjections false and library true.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.valritra.app.common.BaseActivity", UserInfoActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Retrieves the dependencies of this binding.
   * @param getBindings the binding collection to which to add dependencies
   * @param injectMembersBindings the injectable members binding collection to which to add
   * dependencies
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-constructed instance of the target type.
   * @return a fully-constructed instance of the target type
   */
  @Override public UserInfoActivity get() {
    // Android constructs activities itself. This path applies only when the graph builds one
    // directly.
    UserInfoActivity result = new UserInfoActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code UserInfoActivity}.
   * @param object the instance in which to inject dependencies
   */
  @Override public void injectMembers(UserInfoActivity object) {
    // This class's field is set first, then the superclass's members.
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
