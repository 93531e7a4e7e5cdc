package com.valritra.app.common;

/**
 * One step of a {@link MultiScreenActivity} flow.
 */
public class EpisodeFragment extends BaseFragment {

    /**
     * Shows the next step, or ends the flow with goToLastStep() after the last one. Ignored when
     * this fragment is not the step on screen (e.g. a late callback of an earlier step) or is no
     * longer attached.
     */
    protected void goToNext() {
        if (getActivity() instanceof MultiScreenActivity) {
            ((MultiScreenActivity) getActivity()).goToNextStep(this);
        }
    }
}
