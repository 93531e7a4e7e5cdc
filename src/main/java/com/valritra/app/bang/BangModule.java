/*
 * Declares a Dagger 1 module that provides no bindings of its own but lists the classes whose
 * fields may be injected through the object graph it joins. Dagger 1 treats listed classes as
 * entry points and generates or looks up their member adapters, so a class with @Inject fields
 * that is left off the list is not declared as an entry point by this module. For example,
 * UserInfoActivity gets its PresenterProxy through its adapter only because it is listed here.
 * BangModule$$ModuleAdapter repeats the same list as "members/" keys, so both must change
 * together.
 */
package com.valritra.app.bang;

import com.valritra.app.App;
import com.valritra.app.MainActivity;
import com.valritra.app.banglist.BangListFragment;
import com.valritra.app.createtopic.GetCityActivity;
import com.valritra.app.createtopic.GetProvinceActivity;
import com.valritra.app.drawer.DrawerFragment;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.msg.adapter.MessageAdapter;
import com.valritra.app.msg.db.NicknameMapManager;
import com.valritra.app.msg.fragment.MsgSessionListFragment;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.ActivityFragment;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.post.BlogFragment;
import com.valritra.app.post.CreateActivity;
import com.valritra.app.post.EditActivity;
import com.valritra.app.post.EditCommentActivity;
import com.valritra.app.post.EditReportActivity;
import com.valritra.app.post.EnrollDialogFragment;
import com.valritra.app.post.EnrollFormActivity;
import com.valritra.app.post.EnrollmentListActivity;
import com.valritra.app.post.EnrollmentListForOwnerFragment;
import com.valritra.app.post.EnrollmentListFragment;
import com.valritra.app.post.PollOptionVoteFragment;
import com.valritra.app.post.PollUserListActivity;
import com.valritra.app.post.PollUserListFragment;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.post.PostDetailedFragment;
import com.valritra.app.post.PostDetailedNoTitleFragment;
import com.valritra.app.topic.ActivityListFragment;
import com.valritra.app.topic.ActivityListTabFragment;
import com.valritra.app.topic.BlogListFragment;
import com.valritra.app.topic.FollowingTopicsFragment;
import com.valritra.app.topic.HelpTopicFragment;
import com.valritra.app.topic.NormalTopicFragment;
import com.valritra.app.topic.PollTopicFragment;
import com.valritra.app.topic.PostListTabFragment;
import com.valritra.app.topic.TopicActivity;
import com.valritra.app.topic.TopicFragment;
import com.valritra.app.topic.TopicListFragment;
import com.valritra.app.topic.TopicListTabFragment;
import com.valritra.app.ui.location.CityPickerActivity;
import com.valritra.app.ui.location.CityPickerFragment;
import com.valritra.app.ui.location.ProvincePickerFragment;

import dagger.Module;

/**
 * Setting complete to false tells Dagger that dependencies such as PresenterProxy are bound in
 * other modules of the graph, so it does not require every dependency to resolve inside this
 * module. The list mixes activities, fragments, an adapter, a database manager and an SDK helper
 * from several packages. The order has no meaning to Dagger, and removing an entry affects only
 * the class it names.
 */
@Module(
        complete = false,
        injects = {
                App.class,
                EditActivity.class,
                PostDetailedActivity.class,
                TopicFragment.class,
                TopicListFragment.class,
                UserInfoActivity.class,
                FollowingTopicsFragment.class,
                BangListFragment.class,
                EditCommentActivity.class,
                CreateActivity.class,
                MsgSessionListFragment.class,
                DrawerFragment.class,
                BangFragment.class,
                TopicListTabFragment.class,
                BlogListFragment.class,
                PostListTabFragment.class,
                PostDetailedFragment.class,
                NormalTopicFragment.class,
                PollTopicFragment.class,
                HelpTopicFragment.class,
                ActivityListFragment.class,
                ActivityFragment.class,
                NicknameMapManager.class,
                ActivityListTabFragment.class,
                EnrollFormActivity.class,
                EnrollmentListActivity.class,
                EnrollDialogFragment.class,
                EnrollmentListFragment.class,
                PollUserListActivity.class,
                PollUserListFragment.class,
                MessageAdapter.class,
                MainActivity.class,
                GetProvinceActivity.class,
                GetCityActivity.class,
                PollOptionVoteFragment.class,
                PostDetailedNoTitleFragment.class,
                BlogActivity.class,
                ActivityActivity.class,
                ProvincePickerFragment.class,
                CityPickerActivity.class,
                CityPickerFragment.class,
                EditReportActivity.class,
                DemoHXSDKHelper.class,
                BlogFragment.class,
                EnrollmentListForOwnerFragment.class,
                TopicActivity.class
        }
)
public class BangModule {
}
