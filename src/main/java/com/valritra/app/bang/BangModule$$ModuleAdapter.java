/*
 * Tells Dagger 1's runtime how to build a BangModule and which injection keys it serves, without
 * reflecting over the module's annotation. The constructor hands fixed key arrays and flags to the
 * ModuleAdapter base class, and newModule creates the module instance when the object graph needs
 * it. Keys of the form "members/<class>" ask for field injection into an instance created
 * elsewhere, such as an activity the platform builds, rather than for constructing the class.
 */
package com.valritra.app.bang;

import dagger.internal.ModuleAdapter;

public final class BangModule$$ModuleAdapter extends ModuleAdapter<BangModule> {
  private static final String[] INJECTS = { "members/com.valritra.app.App", "members/com.valritra.app.post.EditActivity", "members/com.valritra.app.post.PostDetailedActivity", "members/com.valritra.app.topic.TopicFragment", "members/com.valritra.app.topic.TopicListFragment", "members/com.valritra.app.bang.UserInfoActivity", "members/com.valritra.app.topic.FollowingTopicsFragment", "members/com.valritra.app.banglist.BangListFragment", "members/com.valritra.app.post.EditCommentActivity", "members/com.valritra.app.post.CreateActivity", "members/com.valritra.app.msg.fragment.MsgSessionListFragment", "members/com.valritra.app.drawer.DrawerFragment", "members/com.valritra.app.bang.BangFragment", "members/com.valritra.app.topic.TopicListTabFragment", "members/com.valritra.app.topic.BlogListFragment", "members/com.valritra.app.topic.PostListTabFragment", "members/com.valritra.app.post.PostDetailedFragment", "members/com.valritra.app.topic.NormalTopicFragment", "members/com.valritra.app.topic.PollTopicFragment", "members/com.valritra.app.topic.HelpTopicFragment", "members/com.valritra.app.topic.ActivityListFragment", "members/com.valritra.app.post.ActivityFragment", "members/com.valritra.app.msg.db.NicknameMapManager", "members/com.valritra.app.topic.ActivityListTabFragment", "members/com.valritra.app.post.EnrollFormActivity", "members/com.valritra.app.post.EnrollmentListActivity", "members/com.valritra.app.post.EnrollDialogFragment", "members/com.valritra.app.post.EnrollmentListFragment", "members/com.valritra.app.post.PollUserListActivity", "members/com.valritra.app.post.PollUserListFragment", "members/com.valritra.app.msg.adapter.MessageAdapter", "members/com.valritra.app.MainActivity", "members/com.valritra.app.createtopic.GetProvinceActivity", "members/com.valritra.app.createtopic.GetCityActivity", "members/com.valritra.app.post.PollOptionVoteFragment", "members/com.valritra.app.post.PostDetailedNoTitleFragment", "members/com.valritra.app.post.BlogActivity", "members/com.valritra.app.post.ActivityActivity", "members/com.valritra.app.ui.location.ProvincePickerFragment", "members/com.valritra.app.ui.location.CityPickerActivity", "members/com.valritra.app.ui.location.CityPickerFragment", "members/com.valritra.app.post.EditReportActivity", "members/com.valritra.app.msg.DemoHXSDKHelper", "members/com.valritra.app.post.BlogFragment", "members/com.valritra.app.post.EnrollmentListForOwnerFragment", "members/com.valritra.app.topic.TopicActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public BangModule$$ModuleAdapter() {
    // The three false flags follow Dagger 1's ModuleAdapter order of overrides, complete and
    // library; complete is false as in the annotation, so bindings such as PresenterProxy may come
    // from other modules, since this module declares no provider methods.
    super(BangModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public BangModule newModule() {
    // The module has no fields, so every instance it returns is equivalent.
    return new BangModule();
  }
}
