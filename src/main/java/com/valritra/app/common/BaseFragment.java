package com.valritra.app.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.Injector;

import icepick.Icepick;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments. Dagger injects in onAttach, so injected fields are ready in the
 * subclass's onCreate and onCreateView; Icepick restores in onCreate; views are bound in
 * onViewCreated, before onActivityCreated. onCreateView is Fragment's own (returns null), which
 * subclasses may call through super.
 * <p/>
 * Views are not reset in onDestroyView: a fragment kept on the back stack still receives events
 * and request results (e.g. me/UserProfileFragment's NameModifiedEvent and ChangeGenderEvent
 * handlers while ChangeNameFragment replaces it), and those write to the views. They are bound
 * again to the new view in onViewCreated.
 */
public class BaseFragment extends Fragment {

    @Inject
    protected CompositeSubscription mCompositeSubscription;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The class must be in some module's injects. A fragment attached again after onDestroy
        // gets a fresh CompositeSubscription.
        Injector.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
