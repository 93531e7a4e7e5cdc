/*
 * Shows one post in detail on top of BasePostFragment. It adds the post body as a non-clickable
 * list header and offers an options menu for share, report, delete, follow/unfollow and viewing
 * the author's profile. It loads the author's profile through mProxy to learn the follow state,
 * and follow/unfollow requests flip that state. The menu reads the state when it is prepared. The
 * follow flag and the fetched user survive recreation through the generated Icicle helper. A
 * PleaseDeleteThisPost event from EventBus deletes the post or closes the screen.
 */
package com.valritra.app.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.Settings;
import com.valritra.app.common.UmengShareHelper;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.User;
import com.valritra.app.event.PleaseDeleteThisPost;
import com.valritra.app.event.RefreshMeInfoEvent;
import com.valritra.app.me.UserInfoActivity;
import com.valritra.app.topic.BaseTopicPostListAdaptor;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;

public class PostDetailedFragment extends BasePostFragment {
    private static final String TAG = PostDetailedFragment.class.getSimpleName();
    /**
     * Author profile from getUserProfile; null until that request returns.
     */
    @Icicle
    User mUser;
    /**
     * Decides both the follow item's title and whether selecting it follows or unfollows.
     */
    @Icicle
    boolean mBeenFollowed = false;
    /**
     * Keeps a reference to the header built in initPostContentHeader.
     */
    protected View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu appears only for a logged-in session, meaning a stored non-empty token;
        // a null mPref counts as logged out.
        if (mPref != null && !TextUtils.isEmpty(mPref.getToken())) {
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
    }

    @Override
    protected void initPostContentHeader(Post post) {
        // Inflated against mListView for layout params but not attached, because addHeaderView
        // below attaches it.
        View postContentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_post_detailed,
                mListView, false);
        postContentView.setClickable(false);
        holder = new BaseTopicPostListAdaptor.PostInfoViewHolder(postContentView);
        // Separator and "more" button are hidden after the shared setup, since this header shows
        // the single post being viewed.
        commonViewHoldSetup(post, postContentView);
        ((BaseTopicPostListAdaptor.PostInfoViewHolder) holder).headerSeparator.setVisibility(View.GONE);
        ((BaseTopicPostListAdaptor.PostInfoViewHolder) holder).ibMore.setVisibility(View.GONE);

        mHeaderView = postContentView;
        mListView.addHeaderView(postContentView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs non-null arguments. A non-empty "replayLabelText" argument only triggers a fixed
        // label text; the argument's own value is not shown.
        if (!TextUtils.isEmpty(getArguments().getString("replayLabelText"))) {
            TextView tv = (TextView) getView().findViewById(R.id.tvReplyLabel);
            if (tv != null) {
                tv.setText("回复");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Own items are inflated before super so the base class sees them in the menu.
        inflater.inflate(R.menu.blog_detailed, menu);

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // With no post loaded yet the menu is left as inflated and super is not called.
        if (mPost != null) {
            boolean showReportMenuGroup = false;
            User me = mPref.getUserInfo();
            MenuItem item = menu.findItem(R.id.action_follow_this_user);
            if (item != null) {
                // The follow item is hidden on the viewer's own post. Otherwise its title is
                // chosen from mBeenFollowed each time the menu is prepared.
                if (me != null && mPost.getUser() != null && me.getId() == mPost.getUser().getId()) {
                    item.setVisible(false);
                } else {
                    item.setVisible(true);
                    if (mBeenFollowed) {
                        item.setTitle("取消关注此人");
                    } else {
                        item.setTitle("关注此人");
                    }
                }
            }

            // The profile item stays visible only when both users are known and differ.
            if (me == null || mPost.getUser() == null || me.getId() == mPost.getUser().getId()) {
                item = menu.findItem(R.id.action_show_user_profile);
                if (item != null)
                    item.setVisible(false);
            }

            // The report group is hidden on the viewer's own post.
            if (me != null && mPost.getUser() != null && mPost.getUser().getId() == me.getId()) {
                if (!showReportMenuGroup) {
                    menu.setGroupVisible(R.id.group_report, false);
                }
            }
            super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                UmengShareHelper helper = UmengShareHelper.getInstance();
                // The share text is the subject, a blank line, then the body.
                String text = mPost.getSubject() + "\n\n" + mPost.getText();
                String urlImage = null;

                // Only the first image path is shared. A post with no pictures shares with a null
                // image.
                if (mPost.getNpic() > 0) {
                    ArrayList<String> orgImagePaths = PostImageHelper.imagePathsOfPost(mPost);
                    if (orgImagePaths != null && orgImagePaths.size() > 0) {
                        urlImage = orgImagePaths.get(0);
                    }
                }
                helper.setAndOpenShare(getActivity(), text, urlImage, Settings.getShareUrl(mPost.getType(), mPost.getId()));
                break;

            case R.id.action_report_blog:
                EditReportActivity.startMeWithTitle(getActivity(), mBangId, mPost.getTopic(), mPost, "编写举报原因");
                break;
            case R.id.action_delete: {
                DeletePostConfirmDialogFragment df = new DeletePostConfirmDialogFragment();
                df.startMe(getChildFragmentManager(), "删除", "你确定要删除这篇日志吗？", mBangId, 0, mPost);
            }
            break;
            case R.id.action_follow_this_user:
                // Each selection picks its action from the current flag. The flag only changes
                // when the request succeeds.
                if (mBeenFollowed) {
                    unfollowUser();
                } else {
                    followUser();
                }
                break;
            case R.id.action_show_user_profile:
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Reached only when the item is visible, which onPrepareOptionsMenu allows only
                // when the author is known.
                intent.putExtra("id", mPost.getUser().getId());
                startActivity(intent);
                break;
        }
        // Every item, handled here or not, also goes to super, and super's result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void getUserProfile() {
        // The viewer's own post needs no profile fetch. The subscription goes into
        // mCompositeSubscription with the other requests.
        if (mPost.getUser() != null) {
            User me = mPref.getUserInfo();
            if (!(me == null || mPost.getUser() == null) && me.getId() == mPost.getUser().getId()) {
                return;
            }

            mCompositeSubscription.add(
                    mProxy.getUserInfo(mPost.getUser().getId(), new OneOffObserver<User>() {
                        @Override
                        public void onNext(User user) {
                            mUser = user;
                            // A friend value of 1 or 3 sets the flag. Other values leave it as it
                            // was rather than clearing it.
                            if (mUser.getFriend() == 1 || mUser.getFriend() == 3) {
                                mBeenFollowed = true;
                            }
                        }

                        @Override
                        protected String getDefErrMsg() {
                            return "获取TA资料失败";
                        }
                    }));
        }
    }

    public void followUser() {
        if (mPost.getUser() != null) {
            // The progress dialog is shown before the request and dismissed on both success and
            // error. dismissAllowingStateLoss keeps a late callback from failing once the
            // fragment's state has been saved.
            final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
            OneOffObserver<Void> observer = new OneOffObserver<Void>() {
                @Override
                protected String getDefErrMsg() {
                    return "关注失败";
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    df.dismissAllowingStateLoss();
                }

                @Override
                public void onNext(Void user) {
                    df.dismissAllowingStateLoss();
                    mBeenFollowed = true;
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                    // Lets subscribers reload the current user's info after the change.
                    EventBus.getDefault().post(new RefreshMeInfoEvent());
                }
            };
            mCompositeSubscription.add(mProxy.followUser(mPost.getUser().getId(), observer));
        }
    }

    public void unfollowUser() {
        if (mPost.getUser() != null) {
            // Mirrors followUser, but calls the unfollow endpoint and clears the flag on success.
            final ProgressDialogFragment df = ProgressDialogFragment.show(getChildFragmentManager());
            OneOffObserver<Void> observer = new OneOffObserver<Void>() {
                @Override
                protected String getDefErrMsg() {
                    return "取消关注失败";
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    df.dismissAllowingStateLoss();
                }

                @Override
                public void onNext(Void user) {
                    df.dismissAllowingStateLoss();
                    mBeenFollowed = false;
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new RefreshMeInfoEvent());

                }
            };
            mCompositeSubscription.add(mProxy.unfollowUser(mPost.getUser().getId(), observer));
        }
    }

    /**
     * EventBus calls this on the main thread. It assumes mPost and the event's post are non-null.
     */
    public void onEventMainThread(PleaseDeleteThisPost event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Only events for this bang and this screen's post apply (plain topic posts included). The
        // first receiver deletes the post; any later receiver just finishes its activity.
        if (event.getBangId() == mBangId && event.getPost().getId() == mPost.getId()) {
            if (event.isHandled()) {
                Log.d(TAG, "onEventMainThread: event has already been handled. but finish this activity.");
                getActivity().finish();
            } else {
                event.setHandled(true);
                deletePost();
            }
        }
    }

}
