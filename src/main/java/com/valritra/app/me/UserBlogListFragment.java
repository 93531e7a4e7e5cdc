/*
 * Shows the blog list of one user, with a list header holding that user's cover, avatar and name
 * and a follow or unfollow button. The user comes from the "user" argument on first creation and
 * from saved state after that. onCreateView reads it, so it must be set before the view is built.
 * loadData fetches the first page and keeps the date of the last post as mEarliest. loadMoreData
 * asks for the next page and passes mEarliest to the adapter's duplicate check. Every network call
 * goes through mProxy and is added to mCompositeSubscription.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.User;
import com.valritra.app.event.RefreshMeInfoEvent;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.BaseTopicPostListAdaptor;
import com.valritra.app.topic.BlogListFragment;
import com.valritra.app.topic.BlogPostListAdaptor;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.List;

import javax.inject.Inject;

/**
 * BlogListFragment for specific user.
 */
public class UserBlogListFragment extends BlogListFragment {

    private static final String TAG = UserBlogListFragment.class.getSimpleName();

    /**
     * Set by the injection adapter and used as display options when the cover image is loaded.
     */
    @Inject
    DisplayImageOptions mImgOpt;

    /**
     * Kept in saved state by the state helper, so the header can be rebuilt after recreation
     * without reading the arguments again.
     */
    @Icicle
    User mUser;

    /**
     * Kept as fields so the follow and unfollow callbacks can swap which button is visible.
     */
    Button mBtFollow;
    Button mBtUnfollow;

    @Override
    protected BaseListAdapter createAdapter() {
        BlogPostListAdaptor blogPostListAdaptor =
            new BlogPostListAdaptor(getActivity(), mBangId, 0L, null, "B", mProxy, mPref, true);
        blogPostListAdaptor.setListener(this);
        return blogPostListAdaptor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read only on first creation. On recreation mUser keeps the value
        // restored from the saved bundle.
        if (savedInstanceState == null) {
            mUser = getArguments().getParcelable("user");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View headerView = inflater.inflate(R.layout.header_user, null);
        mBtFollow = (Button) headerView.findViewById(R.id.bt_follow);
        mBtUnfollow = (Button) headerView.findViewById(R.id.bt_unfollow);
        ImageView mIvCover = (ImageView) headerView.findViewById(R.id.iv_cover);
        // A null or empty cover skips the image load, so the cover view keeps its layout default.
        if (!TextUtils.isEmpty(mUser.getCover())) {
            ImageLoader.getInstance().displayImage(MyUtil.getCover(mUser.getCover()), mIvCover, mImgOpt);
        }
        // Your own profile hides both buttons. A friend code of 1 or 3 shows Unfollow. Any other
        // code, such as 0 or 2, shows Follow.
        if (mUser.getId() == mPref.getUid()) {
            mBtFollow.setVisibility(View.GONE);
            mBtUnfollow.setVisibility(View.GONE);
        } else if (mUser.getFriend() == 1 || mUser.getFriend() == 3) {
            mBtFollow.setVisibility(View.GONE);
            mBtUnfollow.setVisibility(View.VISIBLE);
        } else {
            mBtFollow.setVisibility(View.VISIBLE);
            mBtUnfollow.setVisibility(View.GONE);
        }
        mBtFollow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // On success the buttons swap, a toast is shown, and a RefreshMeInfoEvent is
                // posted so that EventBus subscribers can reload the user's info. getDefErrMsg
                // gives the fallback failure text.
                OneOffObserver<Void> followUserSubscriber = new OneOffObserver<Void>() {
                    @Override protected String getDefErrMsg() {
                        return "关注失败";
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mBtFollow.setVisibility(View.GONE);
                        mBtUnfollow.setVisibility(View.VISIBLE);
                        Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_LONG).show();
                        EventBus.getDefault().post(new RefreshMeInfoEvent());
                    }
                };
                mCompositeSubscription.add(mProxy.followUser(mUser.getId(), followUserSubscriber));
            }
        });
        mBtUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Unfollowing is confirmed through a popup menu. Its OnCancel callback is the one
                // that starts unFollow.
                MyPopupMenu.ShowPopUpForUnFollow(v, getActivity(),new MyPopupMenu.OnClickCallBack() {
                    @Override
                    public void OnCancel() {
                        unFollow();
                    }
                });
            }
        });
        TextView tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvName.setText(String.format(getResources().getString(R.string.whos_blog), mUser.getNickname()));
        ImageView ivHead = (ImageView) headerView.findViewById(R.id.iv_head);
        MyUtil.loadAvatar(ivHead, mUser.getImg());
        // Added as a list header, so it scrolls with the posts instead of staying fixed.
        mListView.addHeaderView(headerView);
        return rootView;
    }

    /**
     * Does the reverse of the follow click. On success Follow shows again, a toast appears and the
     * same refresh event is posted.
     */
    private void unFollow() {
        OneOffObserver<Void> unfollowSubscriber = new OneOffObserver<Void>() {
            @Override protected String getDefErrMsg() {
                return "取消关注失败";
            }

            @Override
            public void onNext(Void aVoid) {
                mBtFollow.setVisibility(View.VISIBLE);
                mBtUnfollow.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new RefreshMeInfoEvent());
            }
        };
        mCompositeSubscription.add(mProxy.unfollowUser(mUser.getId(), unfollowSubscriber));
    }


    @Override
    public void loadData() {
        showProgressBar();
        mCompositeSubscription.add(mProxy.refreshBlogListByUser(mUser.getId(), new OneOffObserver<List<Post>>() {
            @Override
            public void onNext(final List<Post> postList) {
                // The list is updated through mListView.post, so the change runs on the view's
                // thread. mEarliest, by contrast, is set at once on the callback's thread.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        onNextForLoadData(postList);
                    }
                });
                // A null or empty result leaves mEarliest unchanged. For three posts, the third
                // post's pdate becomes mEarliest.
                if (postList != null && postList.size() > 0) {
                    mEarliest = postList.get(postList.size() - 1).getPdate();
                }
            }

            @Override protected String getDefErrMsg() {
                return "获取日志失败";
            }


            @Override
            public void onError(Throwable e) {
                // After the base error handling, the progress bar is hidden on the view's thread.
                super.onError(e);
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        }));
    }

    @Override public void loadMoreData() {
        // mCurrentDataPage moves forward only inside the success runnable. With the current page
        // at 2, page 3 is requested; if that fails, the page stays 2 and the next attempt asks for
        // 3 again.
        final int page = mCurrentDataPage + 1;
        mCompositeSubscription.add(
                mProxy.loadMoreBlogsByUser(mUser.getId(), page, new OneOffObserver<List<Post>>() {
                    @Override
                    public void onNext(final List<Post> postList) {
                        mListView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The duplicate check gets the mEarliest from before this page; it
                                // is moved to this page's last post only afterwards.
                                mCurrentDataPage = page;
                                ((BaseTopicPostListAdaptor) mAdapter).appendDataCheckDuplicate(postList, mEarliest);
                                updateLoadMoreFooterView(postList.size());
                                if (postList != null && postList.size() > 0) {
                                    mEarliest = postList.get(postList.size() - 1).getPdate();
                                }
                            }
                        });
                    }

                    @Override public void onError(Throwable e) {
                        // On failure mCurrentDataPage is left as it was, and onLoadMoreDataError
                        // handles the error.
                        onLoadMoreDataError(e);
                    }
                })
        );
    }
}
