/*
 * Supplies a new FindFragment as the fragment the inherited container starts with.
 */
package com.valritra.app.find;

import android.support.v4.app.Fragment;

import com.valritra.app.common.FragmentContainer;

public class FindFragmentContainer extends FragmentContainer {

    @Override
    protected Fragment getInitailFragment() {
        return new FindFragment();
    }
}
