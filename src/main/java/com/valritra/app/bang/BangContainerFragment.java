/*
 * Hosts one child container that shows either a BangListFragment or a BangFragment, and switches
 * between them with the child FragmentManager. The list is added first without a back-stack entry,
 * so it is the base screen. The bang screen is put in with a back-stack entry, so popping returns
 * to the list; gotBangList and onActivityBackPressed both depend on that. onActivityResult passes
 * results on only while the bang screen is showing. The host activity must implement
 * BangContainerFragmentEventListener because onAttach casts it.
 */
package com.valritra.app.bang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritra.app.R;
import com.valritra.app.banglist.BangListFragment;
import com.valritra.app.drawer.BangDrawerItem;

public class BangContainerFragment extends Fragment {
    public static final String TAG = BangContainerFragment.class.getSimpleName();

    /**
     * Callback the host activity implements so that it gets a reference to this fragment as soon
     * as it is attached.
     */
    public interface BangContainerFragmentEventListener
    {

        void OnBangContainerFragmentAttached(Fragment fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bang_container, container, false);

        // The list fragment is added only when the inflated layout actually has the container
        // view.
        if(rootView.findViewById(R.id.fragment_container)!=null)
        {
            // After recreation the child FragmentManager restores its own fragments, so adding the
            // list again would put a second copy in the container.
            if(savedInstanceState==null)
            {
                BangListFragment bangListFragment = new BangListFragment();
                getChildFragmentManager().beginTransaction().add(R.id.fragment_container,
                        bangListFragment,"BangListFragment").commit();
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BangContainerFragmentEventListener) activity).OnBangContainerFragmentAttached(this);
    }

    /**
     * Shows the screen for the given drawer item. An existing BangFragment found by tag is reused
     * as is; the bang id is set only on a newly created one.
     */
    public void gotoBang(BangDrawerItem bangDrawerItem) {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        BangFragment bangFragment = (BangFragment)fragmentManager.findFragmentByTag("BangFragment");

        if(currentFragment != null && currentFragment == bangFragment)
        {
            // The bang screen is already in front, so only the action bar title follows the chosen
            // item.
            getActivity().getActionBar().setTitle(bangDrawerItem.text);
        }
        else
        {
            if(bangFragment==null) {
                bangFragment = new BangFragment();
                bangFragment.setBangId(bangDrawerItem.bangId);
            }

            // When anything other than the list is in front, the top back-stack entry is popped
            // first, so repeated navigation replaces the bang entry instead of piling new ones on
            // it.
            if (!(currentFragment instanceof BangListFragment))
                fragmentManager.popBackStack();

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.fragment_container, bangFragment,"BangFragment");
            // This entry is what onActivityBackPressed and gotBangList pop to bring the list back.
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }

    /**
     * Brings the list back. It does nothing when the list is already in front. With no list
     * fragment it replaces the container without a back-stack entry; otherwise it pops the back
     * stack, which undoes the replace made in gotoBang.
     */
    public void gotBangList() {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        BangListFragment bangListFragment = (BangListFragment)fragmentManager.findFragmentByTag("BangListFragment");

        if(currentFragment!=null && currentFragment == bangListFragment)
        {
        }
        else
        {
            if(bangListFragment==null)
            {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                bangListFragment = new BangListFragment();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                transaction.replace(R.id.fragment_container, bangListFragment,"BangListFragment");
                transaction.commit();
            }
            else
            {
                fragmentManager.popBackStack();
            }

        }


    }

    /**
     * Compares identity only. When the container is empty and no BangFragment exists, both are
     * null and the result is true.
     */
    public boolean isBangFragmentActive() {
        FragmentManager fragmentManager = getChildFragmentManager();

        Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        BangFragment bangFragment = (BangFragment)fragmentManager.findFragmentByTag("BangFragment");

        if(currentFragment == bangFragment)
        {
            return true;
        }
        else
        {
            return false;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getChildFragmentManager();
        if (isBangFragmentActive()) {
            BangFragment bangFragment = (BangFragment) fragmentManager.findFragmentByTag("BangFragment");
            // Results reach the BangFragment only while it is in front; otherwise they stop here.
            bangFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public CharSequence getTitle() {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // Every fragment put into the container has to implement MyFragmentInterface, or this cast
        // throws.
        MyFragmentInterface myFragmentInterface = (MyFragmentInterface)currentFragment;
        return myFragmentInterface.getTitle();
    }




    /**
     * Returns true when a back-stack entry was popped, so the caller knows the press was used. It
     * returns false when only the list remains, since the list was added without an entry.
     */
    public boolean onActivityBackPressed() {
        boolean ret = false;
        FragmentManager fragmentManager = getChildFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        if(backStackEntryCount > 0)
        {
            fragmentManager.popBackStack();
            ret = true;
        }

        return ret;
    }
}
