/*
 * Shows a user's profile and offers follow, chat and add-contact actions for that user. onCreate
 * sets the layout before ButterKnife binds the views and shows any User passed in the intent at
 * once. It then asks PresenterProxy for fresh data and rebinds when the data arrives, adding the
 * subscription to BaseActivity's mCompositeSubscription. mUserId and mUser are kept across
 * recreation, and mUser also supplies the nickname for the chat action.
 */
package com.valritra.app.bang;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.BaseActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.msg.activity.ChatActivity;
import com.valritra.app.msg.utils.CommonUtils;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import icepick.Icicle;

import javax.inject.Inject;

public class UserInfoActivity extends BaseActivity {

    @InjectView(R.id.tv_nickname)
    TextView mNickName;
    @InjectView(R.id.bt_follow)
    Button mBtFollow;
    @InjectView(R.id.tv_nposts)
    TextView mPosts;
    @InjectView(R.id.tv_rank)
    TextView mRank;
    @InjectView(R.id.tv_gangname)
    TextView mMainGangName;
    @InjectView(R.id.tv_desc)
    TextView mDesc;
    @InjectView(R.id.tv_nreplies)
    TextView mReplies;
    @InjectView(R.id.iv_head)
    ImageView ivAvatar;
    @InjectView(R.id.tv_following_gangs)
    TextView mFollowingGangs;
    @InjectView(R.id.tv_role)
    TextView mGangRole;
    @InjectView(R.id.tv_ntopics)
    TextView mTopics;

    @Inject
    PresenterProxy mProxy;

    /**
     * This field and mUser are stored and restored by UserInfoActivity$$Icicle under keys prefixed
     * with that class's name.
     */
    @Icicle
    protected long mUserId;

    @Icicle
    protected User mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_user_info);
        ButterKnife.inject(this);

        // This is read from the intent on every creation, even after a restore; a missing "uid"
        // extra gives 0, which is then passed to getUserInfo and followUser and used in the
        // contact name.
        mUserId = getIntent().getLongExtra("uid", 0);
        // On recreation mUser is left as it is rather than replaced by the copy in the intent.
        if (savedInstanceState == null) {
            mUser = getIntent().getParcelableExtra("user");
        }

        if(mUser != null){
            bindData(mUser);
        }

        // The network result replaces mUser, so sendMsg starts to work once it arrives, even when
        // the intent carried no user.
        mCompositeSubscription.add(mProxy.getUserInfo(mUserId, new OneOffObserver<User>() {
            @Override
            public void onNext(User me) {

                mUser = me;
                bindData(me);
            }

            @Override
            protected String getDefErrMsg() {
                return "获取个人资料失败";
            }
        }));
    }

    private void bindData(User me) {
        mNickName.setText(me.getNickname());
        mDesc.setText(me.getDesc());
        mRank.setText(me.getRank());
        // Concatenating with "" turns each count into a string; passing an int directly to setText
        // would be read as a string resource ID.
        mTopics.setText(me.getNtopics() + "");
        mPosts.setText(me.getNposts() + "");

        MyUtil.loadAvatar(ivAvatar, me.getImg());
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bt_follow)
    public void followUser() {
        mCompositeSubscription.add(mProxy.followUser(mUserId, new OneOffObserver<Void>() {
            @Override
            protected String getDefErrMsg() {
                return "关注失败";
            }

            @Override
            public void onNext(Void aVoid) {
                Toast.makeText(UserInfoActivity.this, "关注成功", Toast.LENGTH_LONG).show();
            }
        }));
    }
    
    @OnClick(R.id.btnSendMsg)
    public void sendMsg(){
    	// the user's profile may not have been loaded yet
    	if (mUser == null) {
    		return;
    	}
    	ChatActivity.startChatActivity(this, mUserId, mUser.getNickname(), mUser);
    }
    
    @OnClick(R.id.btnMakeFriend)
    public void makeFriend(){
    	// The contact name is "u" followed by the numeric ID, e.g. ID 42 gives "u42".
    	String toAddUsername = "u" + mUserId;
    	CommonUtils.addContact(this, toAddUsername);
    }
}
