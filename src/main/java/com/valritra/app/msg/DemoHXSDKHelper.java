package com.valritra.app.msg;

import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.valritra.app.Injector;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.msg.db.NicknameMapManager;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Signs the app user in to and out of the IM server and keeps the IM contact list up to date
 * with the user's friends (mutual follows) on the app server.
 */
public class DemoHXSDKHelper {

    private final static String TAG = DemoHXSDKHelper.class.getSimpleName();

    /** Friends are fetched in pages of this size; a shorter page is the last. */
    private static final int FRIENDS_PAGE_SIZE = 20;

    @Inject
    PresenterProxy mProxy;

    private static DemoHXSDKHelper _instance;

    /** True once the friends of the current IM login have been added to its contacts. */
    private boolean mContactsSynced;

    public DemoHXSDKHelper() {
        Injector.inject(this);
    }

    public static synchronized DemoHXSDKHelper getInstance() {
        if (_instance == null) {
            _instance = new DemoHXSDKHelper();
        }
        return _instance;
    }

    /**
     * The IM username of an app user: "u" followed by the user id.
     */
    public static String getIMUserName(long userId) {
        return Constant.IM_ACCOUNT_USER_NAME_PREFIX + userId;
    }

    /**
     * The contact list is complete only when signed in to the IM server and the friends have been
     * synced into it.
     */
    public boolean canOpenContactList() {
        return EMChatManager.getInstance().isConnected() && mContactsSynced;
    }

    /**
     * Signs in to the IM server as the app user, then syncs the friends into the contacts. Called
     * when the app's sign-in has loaded the user's profile.
     */
    public void login(long userId) {
        final String username = getIMUserName(userId);
        mContactsSynced = false;
        EMChatManager.getInstance().login(username, MyUtil.getEncryptPwd(username), new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "logged in to the IM server as " + username);
                syncFriends(username, 1);
            }

            @Override
            public void onError(int code, String message) {
                Log.w(TAG, "IM login failed: " + code + " " + message);
            }
        });
    }

    /**
     * Signs out of the IM server. callback may be null.
     */
    public void logout(EMCallBack callback) {
        mContactsSynced = false;
        EMChatManager.getInstance().logout(callback);
    }

    /**
     * Adds the friends on the given page (and the pages after it) to the contacts of the IM
     * account username, keeping their nicknames and avatars for the chat screens.
     */
    private void syncFriends(final String username, final int page) {
        mProxy.getMyFriends(page, new OneOffObserver<List<User>>() {
            private boolean mNextPageRequested;

            @Override
            public void onNext(List<User> friends) {
                // A late reply for an account that has signed out since is dropped.
                if (!username.equals(EMChatManager.getInstance().getCurrentUser())) {
                    return;
                }
                for (User friend : friends) {
                    String friendName = getIMUserName(friend.getId());
                    EMContactManager.getInstance().addContact(friendName, null);
                    NicknameMapManager.getInstance().saveNicknameAndImage(friendName,
                            friend.getNickname(), friend.getImg());
                }
                if (friends.size() >= FRIENDS_PAGE_SIZE) {
                    mNextPageRequested = true;
                    syncFriends(username, page + 1);
                } else {
                    markSynced(username);
                }
            }

            @Override
            public void onCompleted() {
                if (!mNextPageRequested) {
                    markSynced(username);
                }
            }

            @Override
            public void onError(Throwable e) {
                // No toast: this runs in the background. The contacts already held stay usable.
                Log.w(TAG, "syncing friends into IM contacts failed", e);
                markSynced(username);
            }
        });
    }

    private void markSynced(String username) {
        if (username.equals(EMChatManager.getInstance().getCurrentUser())) {
            mContactsSynced = true;
        }
    }
}
