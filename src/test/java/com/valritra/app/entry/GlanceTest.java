/*
 * Covers guest entry in two cases. In the first, the glance flow from the landing screen picks a
 * bang and reaches the main screen with no user and no token. In the second, a guest on a topic
 * screen registers, and the new account joins the bang stored as the main bang.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;

/** Browsing as a guest: choose a bang, then the main screen without a sign-in. */
public class GlanceTest extends EntryTestBase {

    @Test
    public void chosenBangOpensMainAsGuest() throws Exception {
        tap(open(EntryNotLoginActivity.class, null), R.id.bt_glance);
        GlanceActivity glance = openNext(GlanceActivity.class);
        waitForStep(glance, RegisterStep0Fragment.class);
        // In the glance flow, step zero hides the login link and the other-vocation choice, which
        // the register flow's step zero offers.
        assertEquals(View.GONE, glance.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, glance.findViewById(R.id.tv_vocation_other).getVisibility());
        tap(glance, R.id.tv_vocation_caishui);
        waitForStep(glance, GlanceFragment.class);
        assertEquals("你选择了财税帮", text(glance, R.id.tv_glance_bang));
        tap(glance, R.id.bt_glance_enter);

        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A guest gets no "me" extra, so getMe() on the opened main screen stays null.
        assertNull(next.getParcelableExtra("me"));
        MainActivity main = open(MainActivity.class, next);
        assertNull(main.getMe());
        assertEquals("", glance.mPref.getToken());
        // Choosing caishui stores 2 as the main bang id; the second test relies on bang 2 showing
        // the same joined-bang text.
        assertEquals(2, glance.mPref.getMainBangId());
    }

    @Test
    public void guestRegistersFromATopicIntoTheBangBrowsed() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // Signed out, with bang 2 stored as the main bang as the glance flow leaves it, so the
        // topic screen opens for a guest.
        signOut(login.mPref);
        login.mPref.saveMainBangId(2);
        Intent topic = new Intent(login, TopicActivity.class).putExtra("bangId", 2L).putExtra("topicId", 4L)
                .putExtra("topicType", "N");
        TopicActivity guest = open(TopicActivity.class, topic);
        // The register link is tapped only once the topic screen has built it.
        waitFor(() -> guest.findViewById(R.id.tv_register) != null);
        tap(guest, R.id.tv_register);

        RegisterActivity reg = openNext(RegisterActivity.class);
        waitForStep(reg, RegisterStep1Fragment.class);
        String tel = newPhone();
        verifyPhone(reg, tel);
        waitForStep(reg, RegisterStep2Fragment.class);
        assertEquals("你已加入财税帮", text(reg, R.id.tv_joined_bang));
        type(reg, R.id.et_nickname, "游客" + tel);
        type(reg, R.id.et_password, "secret1");
        tap(reg, R.id.bt_next);
        waitForStep(reg, RegisterOptionalStep0Fragment.class);
        tap(reg, R.id.tv_skip);
        waitForStep(reg, RegisterOptionalStep1Fragment.class);
        tap(reg, R.id.tv_skip);
        waitForStep(reg, RegisterOptionalStep2Fragment.class);
        tap(reg, R.id.tv_skip);

        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The new account's main bang is the one browsed, id 2, although the flow began at step
        // one and never showed the bang choice.
        assertEquals(2, ((User) main.getParcelableExtra("me")).getMaingang().getGang().getId());
    }
}
