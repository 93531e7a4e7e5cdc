package com.valritra.app.post;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class responsible for performing the dependency injection for EditCommentActivity.  Since
 * EditCommentActivity declares dependencies, and one of its superclasses also declares
 * dependencies, this is where we bring them all together and ensure they all get
 * injected.
 */
public final class EditCommentActivity$$InjectAdapter extends Binding<EditCommentActivity>
  implements Provider<EditCommentActivity>, MembersInjector<EditCommentActivity> {
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragmentActivity> supertype;

  public EditCommentActivity$$InjectAdapter() {
    // The second key is the members-injection key. false makes the binding unscoped, so every
    // get() builds a new instance.
    super("com.valritra.app.post.EditCommentActivity", "members/com.valritra.app.post.EditCommentActivity", false, EditCommentActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", EditCommentActivity.class, getClass().getClassLoader());
    // mustHaveInjections is false and library is true, so the base class may declare no @Inject
    // fields without failing the link.
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", EditCommentActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because only field injection is used. The constructor set stays
    // empty.
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public EditCommentActivity get() {
    // Direct construction. Activities created by Android instead go through injectMembers.
    EditCommentActivity result = new EditCommentActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code Inject} annotated fields in the given instance, 
   * satisfying its' dependencies.
   */
  @Override
  public void injectMembers(EditCommentActivity object) {
    // The subclass field is set first, then the supertype's fields.
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
