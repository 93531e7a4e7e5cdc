/*
 * Checks rules of the presenters reached through the injected proxy. With the network reported as
 * disconnected, a call backed by the cached user delivers it and completes. A server-only call
 * instead fails at once with NoNetworkException and a toast. A sign-in call with no stored token
 * completes at once and no error follows, and a rejected login hands the server's message to the
 * observer and the toast.
 */
package com.valritra.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valritra.app.App;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.NoNetworkException;
import com.valritra.app.presenter.PresenterProxy;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** PresenterBase's offline and sign-in rule, and OneOffObserver's error reason. */
public class PresenterRulesTest extends CoreTestBase {

    private static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadowed ConnectivityManager reports a disconnected Wi-Fi network as the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void offlineDeliversCachedDataOrNoNetworkAtOnce() throws Exception {
        PresenterProxy proxy = provided(PresenterProxy.class);
        PreferenceInterface pref = provided(PreferenceInterface.class);
        User me = new User();
        me.setId(5);
        me.setNickname("离线用户");
        pref.saveUserInfo(me);
        networkOff();

        Recorder<User> meInfo = new Recorder<User>();
        // The user saved above arrives synchronously, with one item and one completion, before the
        // looper is idled.
        proxy.getMeInfo(meInfo);
        assertEquals(1, meInfo.items.size());
        assertEquals("离线用户", meInfo.items.get(0).getNickname());
        assertEquals(1, meInfo.completions);

        Recorder<List<Topic>> topics = new Recorder<List<Topic>>();
        // The topic refresh gets only an error: no item and no completion.
        proxy.refreshTopicList(1, null, false, topics);
        assertTrue(topics.error instanceof NoNetworkException);
        assertEquals(0, topics.completions);
        assertTrue(topics.items.isEmpty());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInCallWithoutTokenCompletesAtOnceAndNothingFollows() throws Exception {
        PresenterProxy proxy = provided(PresenterProxy.class);
        Recorder<List<Topic>> mine = new Recorder<List<Topic>>();
        proxy.getMyTopics(mine);
        // No token was stored in this process, so the call completes before it returns.
        assertEquals(1, mine.completions);
        // the subscription on the finished subject completes again; the server's 401 must not follow
        waitFor(() -> mine.completions > 1 || mine.error != null);
        assertNull(mine.error);
        assertTrue(mine.items.isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        PresenterProxy proxy = provided(PresenterProxy.class);
        Recorder<MyTokenBundle> login = new Recorder<MyTokenBundle>();
        proxy.login("M", "19900000000", "wrong-password", "device-1", login);
        waitFor(() -> login.error != null);
        // The reason comes from getReason, which uses the server's message here and not the
        // default one.
        assertEquals("密码错误", login.reason);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(login.items.isEmpty());
    }
}
