/*
 * Builds and fills UserBlogListFragment instances for Dagger. attach asks the linker for the
 * DisplayImageOptions binding and for the parent fragment's members binding, and getDependencies
 * reports both as field-injection needs. get creates a fragment and injects it. attach must run
 * before get or injectMembers, because both binding fields stay null until then.
 */
package com.valritra.app.me;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.topic.BlogListFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding that injects the fields of UserBlogListFragment and then those of its supertype.
 */
public final class UserBlogListFragment$$InjectAdapter extends Binding<UserBlogListFragment>
    implements Provider<UserBlogListFragment>, MembersInjector<UserBlogListFragment> {
  private Binding<DisplayImageOptions> mImgOpt;
  private Binding<BlogListFragment> supertype;
  public UserBlogListFragment$$InjectAdapter() {
    super("com.valritra.app.me.UserBlogListFragment", "members/com.valritra.app.me.UserBlogListFragment", false, UserBlogListFragment.class);
  }
  @Override
  public void attach(Linker linker) {
    mImgOpt = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", UserBlogListFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for the injector of BlogListFragment's fields, so inherited
    // fields are filled on this same object and no second fragment is built.
    supertype = (Binding<BlogListFragment>) linker.requestBinding("members/com.valritra.app.topic.BlogListFragment", UserBlogListFragment.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mImgOpt);
    injectMembersBindings.add(supertype);
  }
  @Override
  public UserBlogListFragment get() {
    UserBlogListFragment result = new UserBlogListFragment();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(UserBlogListFragment object) {
    // This class's own field is set first; the parent binding then fills the inherited fields of
    // the same object.
    object.mImgOpt = mImgOpt.get();
    supertype.injectMembers(object);
  }

}
