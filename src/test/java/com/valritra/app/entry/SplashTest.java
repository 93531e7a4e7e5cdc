/*
 * Tests the splash screen in two cases. With a stored account whose token was cleared, opening it
 * must still reach the main screen with that account's profile. With a newer version on the
 * server, it must show the version dialog with its size, today's date and notes, and after
 * confirming go on to the landing screen. The server version is reset in finally so later tests
 * see the default.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.me.NewVersionDialogFragment;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.StandInServer;

/** The splash: version check, then auto sign-in with the stored account (no sign-in: StartTest). */
public class SplashTest extends EntryTestBase {

    @Test
    public void storedSignInLogsInAgainAndOpensMain() throws Exception {
        String tel = newPhone();
        LoginActivity earlier = open(LoginActivity.class, null);
        // registerPhone leaves type, id, password and token stored, as a real sign-in would.
        registerPhone(earlier, tel, "secret1", "自动" + tel);
        // The token has expired: only a fresh login brings the profile.
        earlier.mPref.setToken("");

        open(EntryActivity.class, null);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("自动" + tel, ((User) main.getParcelableExtra("me")).getNickname());
    }

    @Test
    public void newVersionDialogShowsTheVersionAndRoutingGoesOn() throws Exception {
        // Sets the version the server reports to 9.9 with code 99, above the 1.0 and code 1
        // restored in finally.
        StandInServer.setVersion("9.9", 99, "修复若干问题", server.getEndpoint() + "/download/app.apk");
        try {
            final EntryActivity splash = open(EntryActivity.class, null);
            waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag("NewVersionDialog") != null);
            Dialog dialog = ((NewVersionDialogFragment) splash.getSupportFragmentManager()
                    .findFragmentByTag("NewVersionDialog")).getDialog();
            assertEquals("新版本：9.9/0MB", ((TextView) dialog.findViewById(R.id.tv_version_size)).getText().toString());
            // The date is compared with today's date in the same pattern, so the test needs no
            // fixed date.
            assertEquals("更新日期：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                    ((TextView) dialog.findViewById(R.id.tv_version_date)).getText().toString());
            assertEquals("修复若干问题", ((TextView) dialog.findViewById(R.id.tv_version_desc)).getText().toString());
            // By the time the dialog shows, the new-version flag is set in preferences.
            assertTrue(splash.mPref.isNewVerAvail());

            dialog.findViewById(R.id.tv_confirm).performClick();
            Intent next = nextStarted();
            // Confirming lets routing go on; with no account stored in this test, it reaches
            // EntryNotLoginActivity.
            assertEquals(EntryNotLoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            StandInServer.setVersion("1.0", 1, "初始版本", null);
        }
    }
}
