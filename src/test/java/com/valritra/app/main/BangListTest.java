/*
 * Checks the bang list in the bang tab: the banner pager is its one header view, the bangs from
 * the server follow, and tapping one replaces the list with that bang's BangFragment in the same
 * container.
 */
package com.valritra.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.bang.BangContainerFragment;
import com.valritra.app.bang.BangFragment;
import com.valritra.app.banglist.BangListFragment;
import com.valritra.app.entity.Bang;

import org.junit.Test;

public class BangListTest extends MainScreenTestBase {

    @Test
    public void bangListShowsEveryBangUnderTheBannerAndOpensOne() throws Exception {
        MainActivity main = signIn(unique("列表"), 1, false);
        BangContainerFragment container = bangContainer(main);
        BangListFragment bangList = (BangListFragment) current(container.getChildFragmentManager());
        final ListView list = (ListView) bangList.getView().findViewById(R.id.list_view);

        // The banner is the list's header, then one row per bang from GET /gang/.
        assertEquals(1, list.getHeaderViewsCount());
        ViewPager banner = (ViewPager) bangList.getView().findViewById(R.id.pager);
        assertTrue(banner.getAdapter().getCount() > 0);
        // Counts data rows only; at least two are needed for positions 1 and 2 below.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 2);
        // Position 1 is the first data row because position 0 is the banner header.
        assertEquals("HR帮", ((Bang) list.getItemAtPosition(1)).getName());
        assertEquals("财税帮", ((Bang) list.getItemAtPosition(2)).getName());

        tapRow(list, 2);
        Fragment shown = current(container.getChildFragmentManager());
        assertTrue(shown instanceof BangFragment);
        // Tapping position 2, the second data row 财税帮, is expected to open bang id 2.
        assertEquals(2L, ((BangFragment) shown).getBangId());
    }
}
