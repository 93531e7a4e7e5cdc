/*
 * Helpers that reach the discover tab of the main screen for the tests under it. discover clicks
 * the find tab button, finds the tab's container with discoverTab, then waits until the
 * container's child fragment manager shows a FindFragment and the main pager sits on the find
 * position. ads and shownUsers then read views inside that fragment: ads waits for the ad child
 * fragment's pager to be filled, and shownUsers builds each grid cell afresh from the adapter to
 * read its name.
 */
package com.valritra.app.find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.main.MainScreenTestBase;

import java.util.ArrayList;
import java.util.List;

/** Opens the discover tab of the main screen. */
public abstract class DiscoverTestBase extends MainScreenTestBase {

    /**
     * Scans only the activity's own fragments, not child managers; throws AssertionError when none
     * is a FindFragmentContainer, so a test fails here rather than later on a null.
     */
    protected static FindFragmentContainer discoverTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragmentContainer) {
                return (FindFragmentContainer) f;
            }
        }
        throw new AssertionError("no discover tab");
    }

    protected static FindFragment discover(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_tab_find).performClick();
        FindFragmentContainer tab = discoverTab(main);
        // Both conditions are needed, since the child fragment can exist before the main pager has
        // moved to the find position.
        waitFor(() -> current(tab.getChildFragmentManager()) instanceof FindFragment
                && ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem() == MainActivity.TAB_POS_FIND);
        return (FindFragment) current(tab.getChildFragmentManager());
    }

    /** The ads pager, once the ads have arrived. */
    protected static ViewPager ads(FindFragment find) throws Exception {
        // The ad fragment and its view are checked separately because the fragment can be found
        // before its view is made.
        waitFor(() -> find.getChildFragmentManager().findFragmentById(R.id.fragment_ad) != null
                && find.getChildFragmentManager().findFragmentById(R.id.fragment_ad).getView() != null);
        ViewPager pager = (ViewPager) find.getChildFragmentManager().findFragmentById(R.id.fragment_ad)
                .getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return pager;
    }

    /** The recommended users the grid shows now. */
    protected static List<String> shownUsers(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a new cell per position, so
            // names come from every adapter item, including ones off screen.
            View cell = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }
}
