/*
 * Declares a Dagger module with no provides methods whose only job is to list the screens in this
 * package that the object graph may member-inject. complete = false lets those screens need
 * bindings that other modules supply.
 */
package com.valritra.app.me;

import dagger.Module;

/**
 * Each class listed here appears as a "members/" key in the INJECTS array of
 * MeModule$$ModuleAdapter, in the same order.
 */
@Module(complete = false, injects =
{ MeFragment.class, MarkedPostActivity.class, FollowingTopicActivity.class, MyStaffActivity.class,
        MyPostFragment.class, MyTopicFragment.class, ChangePasswordActivity.class, SystemSettingsFragment.class,
        UserProfileFragment.class, FollowUserListActivity.class, FollowUserListFragment.class,
        SwitchBangActivity.class, ChangeBindingPhoneActivity.class, ChangeBindingPhoneStep1Fragment.class,
        ChangeBindingPhoneStep2Fragment.class, MyRelativeFragment.class, UserInfoActivity.class,
        UserBlogListActivity.class, UserBlogListFragment.class,
        ChangeGenderFragement.class, ChangeNameFragment.class,MyScrollRelativeFragment.class})
public class MeModule {}
