/*
 * Hosts MeFragment as its initial fragment and refreshes its lists each time the container becomes
 * visible.
 */
package com.valritra.app.me;

import android.support.v4.app.Fragment;

import com.valritra.app.R;
import com.valritra.app.common.FragmentContainer;

public class MeFragmentContainer extends FragmentContainer {
    @Override
    protected Fragment getInitailFragment() {
        return new MeFragment();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            Fragment frg = getChildFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            // findFragmentById returns the most recently added fragment in the container, so the
            // refresh is skipped while another page sits on top.
            if (frg instanceof MeFragment) {
                ((MeFragment) frg).loadMyRelativeData();
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
