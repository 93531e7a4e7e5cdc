package com.valritra.app.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valritra.app.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Shows the steps given to {@link MultiScreenActivityWrapper#startMultiScreenActivity} one after
 * another in R.id.fragment_container; every step after the first goes on the back stack, so Back
 * returns to the previous step. Subclasses set up the ActionBar and override goToLastStep().
 * <p/>
 * Each step is kept as its class name and arguments (also in the saved state), and a new instance
 * is made when the step is shown, so the flow survives recreation of the activity.
 */
public class MultiScreenActivity extends BaseFragmentActivity {

    private static final String TAG_STEP = "step";
    private static final String STATE_STEP_CLASSES = "multi_screen_step_classes";
    private static final String STATE_STEP_ARGS = "multi_screen_step_args";

    private ArrayList<String> mStepClasses;
    private ArrayList<Bundle> mStepArgs;
    /**
     * Index of the step on screen. Equals the back stack depth, as only steps use the back stack.
     */
    private int mShownStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_screen);

        if (savedInstanceState != null) {
            mStepClasses = savedInstanceState.getStringArrayList(STATE_STEP_CLASSES);
            mStepArgs = savedInstanceState.getParcelableArrayList(STATE_STEP_ARGS);
        } else {
            takeStepsFromEvent();
        }

        final FragmentManager fm = getSupportFragmentManager();
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                mShownStep = fm.getBackStackEntryCount();
            }
        });
        mShownStep = fm.getBackStackEntryCount();

        if (mStepClasses == null || mStepClasses.isEmpty()) {
            // Not started through MultiScreenActivityWrapper: nothing to show.
            finish();
            return;
        }
        if (savedInstanceState == null) {
            showStep(0);
        }
    }

    private void takeStepsFromEvent() {
        long timestamp = getIntent().getLongExtra(MultiScreenActivityWrapper.EXTRA_TIMESTAMP, -1);
        FragmentListInfoEvent event = EventBus.getDefault().getStickyEvent(FragmentListInfoEvent.class);
        if (event == null || event.getTimestamp() != timestamp || event.getFragmentList() == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        mStepClasses = new ArrayList<String>();
        mStepArgs = new ArrayList<Bundle>();
        for (Fragment step : event.getFragmentList()) {
            mStepClasses.add(step.getClass().getName());
            mStepArgs.add(step.getArguments());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_STEP_CLASSES, mStepClasses);
        outState.putParcelableArrayList(STATE_STEP_ARGS, mStepArgs);
    }

    private void showStep(int index) {
        Bundle args = mStepArgs.get(index);
        Fragment fragment = Fragment.instantiate(this, mStepClasses.get(index),
                args == null ? null : new Bundle(args));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment, TAG_STEP + index);
        if (index > 0) {
            ft.addToBackStack(null);
        }
        mShownStep = index;
        // Steps move on from request and SMS callbacks, which may come after onSaveInstanceState.
        ft.commitAllowingStateLoss();
    }

    /**
     * Called by {@link EpisodeFragment#goToNext()}: shows the step after from, or calls
     * goToLastStep() when from is the last one. Ignored unless from is the step on screen.
     */
    void goToNextStep(Fragment from) {
        String tag = from.getTag();
        if (mStepClasses == null || tag == null || !tag.startsWith(TAG_STEP)) {
            return;
        }
        int index;
        try {
            index = Integer.parseInt(tag.substring(TAG_STEP.length()));
        } catch (NumberFormatException e) {
            return;
        }
        if (index != mShownStep) {
            return;
        }
        if (index + 1 < mStepClasses.size()) {
            showStep(index + 1);
        } else {
            goToLastStep();
        }
    }

    /**
     * Called when the last step is done. Subclasses decide what follows (most call super, then
     * finish()); this only marks the flow as completed for a caller waiting for a result.
     */
    public void goToLastStep() {
        setResult(RESULT_OK);
    }
}
