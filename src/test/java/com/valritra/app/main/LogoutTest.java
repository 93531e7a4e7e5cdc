/*
 * Signs in, goes to the me tab, opens settings and taps sign out, then checks that MainActivity is
 * finishing and that the next started screen is EntryNotLoginActivity.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entry.EntryNotLoginActivity;

import org.junit.Test;

public class LogoutTest extends MainScreenTestBase {

    @Test
    public void signingOutInSettingsClosesTheMainScreenAndShowsTheLanding() throws Exception {
        MainActivity main = signIn(unique("退出"), 1, false);
        main.findViewById(R.id.btn_tab_me).performClick();
        // Each button is polled until it exists and is shown, since the tab and settings views
        // appear only after the previous click is handled.
        waitFor(() -> main.findViewById(R.id.bt_settings) != null && main.findViewById(R.id.bt_settings).isShown());
        main.findViewById(R.id.bt_settings).performClick();
        waitFor(() -> main.findViewById(R.id.rl_signout) != null && main.findViewById(R.id.rl_signout).isShown());
        main.findViewById(R.id.rl_signout).performClick();

        // Checked right after the click, so the finish must happen within the click handling
        // itself.
        assertTrue(main.isFinishing());
        Intent next = nextStarted();
        assertEquals(EntryNotLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
