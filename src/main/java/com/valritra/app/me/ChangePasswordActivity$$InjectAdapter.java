package com.valritra.app.me;

import com.valritra.app.common.BaseActivity;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates {@code ChangePasswordActivity} instances and
 * injects their members, including those of the supertype.
 */
public final class ChangePasswordActivity$$InjectAdapter extends Binding<ChangePasswordActivity>
        implements Provider<ChangePasswordActivity>, MembersInjector<ChangePasswordActivity> {
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseActivity> supertype;

  /** Creates a binding instance. */
  public ChangePasswordActivity$$InjectAdapter() {
    super("com.valritra.app.me.ChangePasswordActivity", "members/com.valritra.app.me.ChangePasswordActivity", false,
        ChangePasswordActivity.class);
  }

  /** Links injected dependencies and super type bindings. */
  @Override public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding(
        "com.valritra.app.interactor.PreferenceInterface", ChangePasswordActivity.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy",
        ChangePasswordActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.valritra.app.common.BaseActivity",
        ChangePasswordActivity.class, getClass().getClassLoader(), false, true);
  }

  /** Adds this binding's dependencies to {@code injectMembersBindings}. */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /** Returns a new instance with its dependencies injected. */
  @Override public ChangePasswordActivity get() {
    ChangePasswordActivity result = new ChangePasswordActivity();
    injectMembers(result);
    return result;
  }

  /** Injects the dependencies of {@code object}. */
  @Override public void injectMembers(ChangePasswordActivity object) {
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }
}
