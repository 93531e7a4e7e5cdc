/*
 * Checks both refusals of the new-content button. A MainActivity opened as a guest answers the tap
 * with an alert dialog asking the user to register or log in. A signed-in user with no bang open
 * gets a toast, and no activity starts.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.valritra.app.App;
import com.valritra.app.MainActivity;
import com.valritra.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewContentRefusedTest extends MainScreenTestBase {

    @Test
    public void theNewContentButtonRefusesAGuestAndWantsABang() throws Exception {
        // A bare intent with no extras opens the main screen as a guest. The notice read below is
        // the latest dialog Robolectric recorded after the click.
        MainActivity guest = open(MainActivity.class, new Intent(App.getInstance(), MainActivity.class));
        guest.findViewById(R.id.btn_new_content).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("游客不能进行此操作，请先注册或登录。",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.dismiss();

        // Signed in, but no bang is open yet.
        MainActivity main = signIn(unique("发布"), 1, false);
        main.findViewById(R.id.btn_new_content).performClick();
        assertEquals("请先进入一个帮", ShadowToast.getTextOfLatestToast());
        // The toast alone answers the tap, so no screen may have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
