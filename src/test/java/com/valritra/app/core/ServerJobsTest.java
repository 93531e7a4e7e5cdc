package com.valritra.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import org.junit.Test;

import java.util.List;

/**
 * The presenters through the Dagger-built Retrofit stack against the stand-in server: register,
 * log in, read /me/, create a topic in a bang and list it back.
 */
public class ServerJobsTest extends CoreTestBase {

    /** The one item a presenter delivers, waited for on the main looper. */
    private static <T> T awaitItem(Recorder<T> r) throws Exception {
        waitFor(() -> !r.items.isEmpty() || r.error != null);
        assertNull(r.reason, r.error);
        return r.items.get(0);
    }

    @Test
    public void registerLogInReadMeCreateTopicAndListIt() throws Exception {
        PresenterProxy proxy = provided(PresenterProxy.class);
        PreferenceInterface pref = provided(PreferenceInterface.class);
        String stamp = String.valueOf(System.nanoTime());
        String tel = "137" + stamp.substring(stamp.length() - 8);
        String nick = "测试" + stamp.substring(stamp.length() - 6);

        // as RegisterStep2Fragment sends it (phone registration into HR帮)
        Recorder<MyTokenBundle> reg = new Recorder<MyTokenBundle>();
        proxy.register(new MyRegisterBundle(1, "123", "M", tel, "", "secret1", nick, MyUtil.getDeviceId()), reg);
        final long uid = awaitItem(reg).getId();
        assertTrue(uid > 0);

        Recorder<MyTokenBundle> login = new Recorder<MyTokenBundle>();
        proxy.login("M", tel, "secret1", MyUtil.getDeviceId(), login);
        final MyTokenBundle token = awaitItem(login);
        assertEquals(uid, token.getId());
        // the login HitObserver stores the token the next calls send
        waitFor(() -> token.getToken().equals(pref.getToken()) && pref.getUid() == uid);

        Recorder<User> meInfo = new Recorder<User>();
        proxy.getMeInfo(meInfo);
        User me = awaitItem(meInfo);
        assertEquals(nick, me.getNickname());
        assertEquals(1, me.getMaingang().getGang().getId());
        waitFor(() -> pref.getMainBangId() == 1);

        // as CreateNewTopicActivity sends it: no pictures, visible to all
        Recorder<Topic> create = new Recorder<Topic>();
        proxy.createTopicWithFiles(1, "新话题" + stamp, "话题内容", "N", null, "A", null, false, create);
        Topic created = awaitItem(create);
        assertEquals(uid, created.getUser().getId());

        Recorder<List<Topic>> list = new Recorder<List<Topic>>();
        proxy.refreshTopicList(1, null, false, list);
        Topic listed = null;
        for (Topic t : awaitItem(list)) {
            if (t.getId() == created.getId()) {
                listed = t;
            }
        }
        assertEquals("新话题" + stamp, listed.getSubject());
        assertEquals(nick, listed.getUser().getNickname());
        assertFalse(listed.isTop());
    }
}
