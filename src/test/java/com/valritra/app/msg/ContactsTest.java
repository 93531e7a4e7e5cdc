/*
 * Checks the contact list opened from the messages tab. Friends come both from mutual follows and
 * from the add-friend button on a user page, and are listed in letter order with section headers.
 * Touching the sidebar selects a letter's section, and the query box filters the rows.
 */
package com.valritra.app.msg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.UserInfoActivity;
import com.valritra.app.msg.activity.ContactListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ContactsTest extends MsgTestBase {

    @Test
    public void contactsFromAToZWithSidebarSearchAndAddFromUserPage() throws Exception {
        // The account me becomes friends with wang and an through mutual follows, and adds passer
        // from its user page below, so three contacts are expected.
        Account me = register("通讯"), wang = register("王"), an = register("阿"), passer = register("路人");
        befriend(me, wang);
        befriend(me, an);
        MainActivity main = signIn(me);

        UserInfoActivity page = launch(UserInfoActivity.class,
                new Intent(main, UserInfoActivity.class).putExtra("uid", passer.id));
        page.findViewById(R.id.btnMakeFriend).performClick();
        assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);   // the button takes clicks again on the next frame
        // A second tap must be refused with the already-a-friend toast.
        page.findViewById(R.id.btnMakeFriend).performClick();
        assertEquals("对方已经是你的好友了", ShadowToast.getTextOfLatestToast());

        msgTab(main).findViewById(R.id.btn_contacts).performClick();
        Intent open = nextStarted();
        assertEquals(ContactListActivity.class.getName(), open.getComponent().getClassName());
        ContactListActivity contacts = launch(ContactListActivity.class, open);
        final ListView list = list(contacts);
        // Waits until all three contacts are listed, with the newly added passer at row 1, before
        // checking the other rows and the W header on row 2.
        waitFor(() -> list.getCount() == 3 && rowText(list, 1, R.id.name).equals(passer.nickname));
        assertEquals(an.nickname, rowText(list, 0, R.id.name));
        assertEquals(wang.nickname, rowText(list, 2, R.id.name));
        assertEquals("W", rowText(list, 2, R.id.header));

        View sidebar = contacts.findViewById(R.id.sidebar);
        // The sidebar is divided into 27 equal slots, and y is the middle of slot 22. For example,
        // on a 270-pixel sidebar y = 270 * 22.5 / 27 = 225. A touch there must select row 2.
        float y = sidebar.getHeight() * (22 + 0.5f) / 27;   // "W" among A..Z and #
        long t = SystemClock.uptimeMillis();
        sidebar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(2, list.getSelectedItemPosition());

        ((EditText) contacts.findViewById(R.id.query)).setText("w");
        waitFor(() -> list.getCount() == 1);
        assertEquals(wang.nickname, rowText(list, 0, R.id.name));
    }
}
