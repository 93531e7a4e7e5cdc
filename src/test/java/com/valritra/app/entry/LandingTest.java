/*
 * Opens the landing screen and taps its register, login and glance buttons in turn, checking that
 * each tap starts the matching screen, read from the next started intent.
 */
package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;

import com.valritra.app.R;

import org.junit.Test;

/** The landing screen for users not signed in. */
public class LandingTest extends EntryTestBase {

    @Test
    public void buttonsStartRegisterLoginAndGlance() throws Exception {
        EntryNotLoginActivity landing = open(EntryNotLoginActivity.class, null);
        tap(landing, R.id.bt_register);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(landing, R.id.bt_login);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(landing, R.id.bt_glance);
        assertEquals(GlanceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
