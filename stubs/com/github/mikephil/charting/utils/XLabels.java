// Stand-in for MPAndroidChart before 2.0 (com.github.mikephil.charting.utils.XLabels): settings
// of the x-axis labels of a chart.
package com.github.mikephil.charting.utils;

public class XLabels {

    private boolean mCenterXLabelText = false;

    /** Whether each x label is centred on its point rather than starting at it. */
    public void setCenterXLabelText(boolean enabled) {
        mCenterXLabelText = enabled;
    }

    public boolean isCenterXLabelTextEnabled() {
        return mCenterXLabelText;
    }
}
