// Stand-in for MPAndroidChart before 2.0 (com.github.mikephil.charting.utils.YLabels): settings
// of the y-axis labels of a chart.
package com.github.mikephil.charting.utils;

public class YLabels {

    private int mLabelCount = 6;

    /** How many y labels are spread between the lowest and the highest value. */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return mLabelCount;
    }
}
