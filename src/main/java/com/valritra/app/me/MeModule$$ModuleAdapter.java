/*
 * Registers MeModule with Dagger's runtime graph by handing the ModuleAdapter superclass a list of
 * member-injection keys, empty static-injection and include lists, and flags marking the module as
 * not overriding, not complete and not a library. Each key is "members/" followed by a fully
 * qualified class name, the same form the inject adapters use, such as the one for
 * MyRelativeFragment. newModule supplies the module instance when the graph is built.
 */
package com.valritra.app.me;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link MeModule}.
 */
public final class MeModule$$ModuleAdapter extends ModuleAdapter<MeModule> {
  /**
   * The entries follow the order of the injects list declared on MeModule, one key per listed
   * class.
   */
  private static final String[] INJECTS = { "members/com.valritra.app.me.MeFragment", "members/com.valritra.app.me.MarkedPostActivity", "members/com.valritra.app.me.FollowingTopicActivity", "members/com.valritra.app.me.MyStaffActivity", "members/com.valritra.app.me.MyPostFragment", "members/com.valritra.app.me.MyTopicFragment", "members/com.valritra.app.me.ChangePasswordActivity", "members/com.valritra.app.me.SystemSettingsFragment", "members/com.valritra.app.me.UserProfileFragment", "members/com.valritra.app.me.FollowUserListActivity", "members/com.valritra.app.me.FollowUserListFragment", "members/com.valritra.app.me.SwitchBangActivity", "members/com.valritra.app.me.ChangeBindingPhoneActivity", "members/com.valritra.app.me.ChangeBindingPhoneStep1Fragment", "members/com.valritra.app.me.ChangeBindingPhoneStep2Fragment", "members/com.valritra.app.me.MyRelativeFragment", "members/com.valritra.app.me.UserInfoActivity", "members/com.valritra.app.me.UserBlogListActivity", "members/com.valritra.app.me.UserBlogListFragment", "members/com.valritra.app.me.ChangeGenderFragement", "members/com.valritra.app.me.ChangeNameFragment", "members/com.valritra.app.me.MyScrollRelativeFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MeModule$$ModuleAdapter() {
    // Passing complete as false lets classes injected through this module depend on bindings this
    // module does not provide, such as the PreferenceInterface that MyRelativeFragment needs.
    super(MeModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public MeModule newModule() {
    // MeModule declares no fields or provides methods, so the returned instance carries no state.
    return new MeModule();
  }
}
