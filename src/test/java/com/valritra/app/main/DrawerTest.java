/*
 * Signs in a user with main bang 2 and an uploaded avatar, then checks the navigation drawer. Its
 * header must show the nickname, a non-empty rank and the 48-pixel avatar once loaded, and its
 * list must hold three fixed rows followed by the main bang with a 主 badge and then the other
 * bang. Tapping the other bang opens BangFragment for id 1 in the bang container, and tapping row
 * 0 brings the bang list back.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangContainerFragment;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.banglist.BangListFragment;
import com.valritra.app.drawer.BangDrawerItem;

import org.junit.Test;

public class DrawerTest extends MainScreenTestBase {

    @Test
    public void drawerShowsMeAndMyBangsAndNavigates() throws Exception {
        String nick = unique("抽屉");
        // The true flag makes signIn upload a 48 by 48 JPEG as avatar before logging in.
        MainActivity main = signIn(nick, 2, true);
        View drawer = main.findViewById(R.id.drawer_container);

        assertEquals(nick, ((TextView) drawer.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals(main.getMe().getRank(), ((TextView) drawer.findViewById(R.id.tvRank)).getText().toString());
        // Rank is checked non-empty so the equality above cannot pass on two empty strings.
        assertTrue(main.getMe().getRank().length() > 0);
        final ImageView avatar = (ImageView) drawer.findViewById(R.id.ivAvatar);
        // The uploaded avatar (48 px) replaces the default picture once loaded.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 48);

        // Fixed rows, then the main bang (财税帮, marked 主), then the other bang.
        final ListView list = (ListView) drawer.findViewById(R.id.list_view);
        // Five rows: positions 0 to 2 are fixed entries, 3 and 4 the two bangs.
        waitFor(() -> list.getCount() == 5);
        BangDrawerItem mainBang = (BangDrawerItem) list.getItemAtPosition(3);
        assertEquals("财税帮", mainBang.text);
        assertEquals("主", mainBang.badgeText);
        assertEquals("HR帮", ((BangDrawerItem) list.getItemAtPosition(4)).text);

        tapRow(list, 4);
        BangContainerFragment container = bangContainer(main);
        Fragment shown = current(container.getChildFragmentManager());
        assertTrue(shown instanceof BangFragment);
        // Row 4, HR帮, is expected to be bang id 1, while the user's main bang was 2.
        assertEquals(1L, ((BangFragment) shown).getBangId());

        tapRow(list, 0);
        // Row 0 is the first fixed entry; waitFor covers the swap back to BangListFragment.
        waitFor(() -> current(container.getChildFragmentManager()) instanceof BangListFragment);
    }
}
