package com.valritra.app.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

import com.valritra.app.Injector;

import icepick.Icepick;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the support-fragment activities: Dagger injection and Icepick restore before the
 * subclass's onCreate body, ButterKnife binding right after setContentView, and one
 * CompositeSubscription released in onDestroy.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Inject
    protected CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The class must be in some module's injects.
        Injector.inject(this);
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
