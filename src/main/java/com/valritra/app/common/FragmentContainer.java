package com.valritra.app.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritra.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab that stacks its own screens in R.id.fragment_container through the child FragmentManager,
 * starting with getInitailFragment(). Not Dagger-injected: its subclasses are in no module's
 * injects.
 */
public abstract class FragmentContainer extends Fragment {

    protected abstract Fragment getInitailFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the child FragmentManager restores the screens itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, getInitailFragment())
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    /**
     * Results of activities started through getParentFragment() (e.g. me/UserProfileFragment's
     * city picker) arrive here; they are handed to the child screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children != null) {
            for (Fragment child : new ArrayList<Fragment>(children)) {
                if (child != null) {
                    child.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
