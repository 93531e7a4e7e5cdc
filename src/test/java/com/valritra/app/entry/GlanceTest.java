package com.valritra.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.valritra.app.MainActivity;
import com.valritra.app.R;

import org.junit.Test;

/** Browsing as a guest: choose a bang, then the main screen without a sign-in. */
public class GlanceTest extends EntryTestBase {

    @Test
    public void chosenBangOpensMainAsGuest() throws Exception {
        tap(open(EntryNotLoginActivity.class, null), R.id.bt_glance);
        GlanceActivity glance = openNext(GlanceActivity.class);
        waitForStep(glance, RegisterStep0Fragment.class);
        assertEquals(View.GONE, glance.findViewById(R.id.ll_login).getVisibility());
        assertEquals(View.GONE, glance.findViewById(R.id.tv_vocation_other).getVisibility());
        tap(glance, R.id.tv_vocation_caishui);
        waitForStep(glance, GlanceFragment.class);
        assertEquals("你选择了财税帮", text(glance, R.id.tv_glance_bang));
        tap(glance, R.id.bt_glance_enter);

        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getParcelableExtra("me"));
        MainActivity main = open(MainActivity.class, next);
        assertNull(main.getMe());
        assertEquals("", glance.mPref.getToken());
        assertEquals(2, glance.mPref.getMainBangId());
    }
}
