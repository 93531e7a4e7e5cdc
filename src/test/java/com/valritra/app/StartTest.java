/*
 * Checks that the entry screen, launched with no stored sign-in, next starts the not-signed-in
 * landing screen, by comparing the started intent's class name.
 */
package com.valritra.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valritra.app.entry.EntryActivity;
import com.valritra.app.entry.EntryNotLoginActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void splashWithoutSignInOpensLanding() throws Exception {
        launch(EntryActivity.class, null);
        Intent next = nextStarted();
        assertEquals(EntryNotLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
