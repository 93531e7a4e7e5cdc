/*
 * Checks who may read a new topic. It covers the permission dialog's public and selected-friends
 * choices, the label shown in the editor, and the read permission and friend list the server
 * stores. The test registers the author and three friends, and the author and friends all follow
 * each other. Then it signs back in as the author. chooseFriends opens ChooseContactActivity
 * through the dialog, sets checkboxes on the drawn rows, confirms, and passes the result back to
 * the editor.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.createtopic.ChooseContactActivity;
import com.valritra.app.createtopic.CreateNewTopicActivity;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.Session;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class VisibilityTest extends AppTestBase {

    static DialogFragment openDialog(CreateNewTopicActivity a) {
        CreateTopicTest.tap(a.findViewById(R.id.tv_permission));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the dialog fragment be shown, so it can be found by
        // "ChangePermissionDialog".
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ChangePermissionDialog");
    }

    /** Chooses "selected friends", ticks (or unticks) the friends with these nicknames, redraws the list and confirms. */
    static void chooseFriends(CreateNewTopicActivity a, boolean tick, String... nicknames) throws Exception {
        CreateTopicTest.tap(openDialog(a).getDialog().findViewById(R.id.rb_selected));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseContactActivity.class.getName(), pick.intent.getComponent().getClassName());
        ChooseContactActivity chooser = launch(ChooseContactActivity.class, pick.intent);
        ListView list = (ListView) chooser.findViewById(R.id.list_view);
        // The contact list loads later, so the test waits for more than three rows. The count
        // comes from the header-wrapping adapter.
        waitFor(() -> list.getAdapter().getCount() > 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Only drawn child views are scanned, so the wanted friends must be on screen. Rows
        // without tv_name are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && Arrays.asList(nicknames).contains(name.getText().toString())) {
                ((CheckBox) list.getChildAt(i).findViewById(R.id.cb_add)).setChecked(tick);
            }
        }
        ((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        // Idling runs the redraw before the test confirms.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm sits in the chooser's action bar, as it does in the editor.
        chooser.getActionBar().getCustomView().findViewById(R.id.bt_create).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    static String label(CreateNewTopicActivity a) {
        return ((TextView) a.findViewById(R.id.tv_permission)).getText().toString();
    }

    @Test
    public void publicOrChosenFriendsReachTheTopic() throws Exception {
        PresenterProxy p = Session.proxy();
        String tag = "" + System.nanoTime() % 100000;
        String myTel = Session.register(p, "我" + tag);
        // The test relies on getMeInfo, called right after each register, returning the user just
        // registered.
        long me = Session.<User>call(o -> p.getMeInfo(o)).getId();
        String[] names = {"甲" + tag, "乙" + tag, "丙" + tag};
        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            Session.register(p, names[i]);
            ids[i] = Session.<User>call(o -> p.getMeInfo(o)).getId();
            // Each friend follows the author.
            Session.<Void>call(o -> p.followUser(me, o));
        }
        // Signs back in as the author, then follows each friend, so every follow goes both ways.
        Session.signIn(myTel, Session.PASSWORD);
        for (long id : ids) {
            Session.<Void>call(o -> p.followUser(id, o));
        }

        CreateNewTopicActivity a = launch(CreateNewTopicActivity.class, null);
        assertEquals("所有人可见", label(a));
        chooseFriends(a, true, names[0], names[1]);
        // The order of the two names is not fixed, so either order passes.
        assertTrue(label(a).equals("对" + names[0] + "," + names[1] + "可见")
                || label(a).equals("对" + names[1] + "," + names[0] + "可见"));
        // Reopened with both ticked, unticking one holds.
        chooseFriends(a, false, names[1]);
        // Unticking 乙 leaves only 甲 in the label.
        assertEquals("对" + names[0] + "可见", label(a));

        // Back to everyone: the dialog shows the friends choice, then public clears it.
        DialogFragment d = openDialog(a);
        // Reopened, the dialog still marks selected friends.
        assertTrue(((RadioButton) d.getDialog().findViewById(R.id.rb_selected)).isChecked());
        CreateTopicTest.tap(d.getDialog().findViewById(R.id.rb_public));
        assertEquals("所有人可见", label(a));

        chooseFriends(a, true, names[2]);
        assertEquals("对" + names[2] + "可见", label(a));
        CreateTopicTest.set(a, R.id.edit_subject, "只给丙看");
        CreateTopicTest.set(a, R.id.edit_text, "悄悄话内容");
        Topic created = CreateTopicTest.publishAndNext(a).getParcelableExtra("topic");
        Topic onServer = Session.<Topic>call(o -> p.getTopic(created.getId(), o));
        // 'F' is compared as a char with getRead_permission.
        assertEquals('F', onServer.getRead_permission());
        // Only the friend chosen last is stored, as a one-element list of ids.
        assertEquals(Arrays.asList(ids[2]), onServer.getFriends());
    }
}
