/*
 * Drives the multi-contact picker with six friends and a limit of five passed as the "limit"
 * extra. Saving with nothing chosen is refused with a toast, and tapping all six rows warns on the
 * sixth. The saved result then carries five of the friends' IM ids and finishes the screen. The
 * confirm helper reaches the title bar's button by walking the decor view tree and matching its
 * label, not an id.
 */
package com.valritra.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.msg.activity.PickMultiContactsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

public class PickContactsTest extends MsgTestBase {

    /** The title bar's confirm button (android:onClick="save"). */
    private static Button confirm(View view) {
        // Depth-first search: the first button with this label wins, so any later button with the
        // same text is never returned.
        if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = confirm(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no button in this subtree has the label; from the root, that makes the
        // performClick below throw a NullPointerException.
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksAtMostFiveContactsAndRefusesNone() throws Exception {
        Account me = register("选人");
        Set<String> friends = new HashSet<String>();
        // Six friends, one more than the limit of 5, so the last tap below goes past the limit.
        for (int i = 0; i < 6; i++) {
            Account friend = register("友");
            befriend(me, friend);
            friends.add(friend.im());
        }
        MainActivity main = signIn(me);

        // As a post screen's forward opens it.
        PickMultiContactsActivity pick = launch(PickMultiContactsActivity.class,
                new Intent(main, PickMultiContactsActivity.class).putExtra("limit", 5));
        ListView list = list(pick);
        assertEquals(6, list.getCount());
        Button save = confirm(pick.getWindow().getDecorView());
        save.performClick();
        // Refused before any row is tapped, so the empty-selection check runs on save.
        assertEquals("亲， 你还没选择要转发给谁哦……", ShadowToast.getTextOfLatestToast());

        // Taps rows 0 to 5; the tap on row 5 is the sixth and is the one whose toast is checked
        // next.
        for (int i = 0; i < 6; i++) {
            tapRow(list, i);
        }
        assertEquals("最多能够选择5人", ShadowToast.getTextOfLatestToast());
        save.performClick();

        ShadowActivity shadow = Shadows.shadowOf(pick);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Set<String> chosen = (Set<String>) shadow.getResultIntent().getSerializableExtra("selectedUsers");
        assertEquals(5, chosen.size());
        // Only asks that the chosen ids be a subset of the friends, not which five they are.
        assertTrue(friends.containsAll(chosen));
        assertTrue(pick.isFinishing());
    }
}
