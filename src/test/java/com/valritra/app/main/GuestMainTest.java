/*
 * Opens MainActivity with no signed-in user and checks that the drawer still lists both bangs
 * while the nickname stays blank.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.App;
import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.drawer.BangDrawerItem;

import org.junit.Test;

public class GuestMainTest extends MainScreenTestBase {

    @Test
    public void aGuestSeesEveryBangInTheDrawer() throws Exception {
        // As GlanceFragment opens it: no "me".
        MainActivity main = open(MainActivity.class, new Intent(App.getInstance(), MainActivity.class));
        ListView drawer = (ListView) main.findViewById(R.id.drawer_container).findViewById(R.id.list_view);
        // Five rows as for a signed-in user, but with no main bang HR帮 comes at 3 and 财税帮 at 4.
        waitFor(() -> drawer.getCount() == 5);
        assertEquals("HR帮", ((BangDrawerItem) drawer.getItemAtPosition(3)).text);
        assertEquals("财税帮", ((BangDrawerItem) drawer.getItemAtPosition(4)).text);
        // An empty nickname shows no user data reached the drawer header.
        assertEquals("", ((TextView) main.findViewById(R.id.tvNickName)).getText().toString());
    }
}
