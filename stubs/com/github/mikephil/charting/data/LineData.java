// Stand-in for MPAndroidChart before 2.0 (com.github.mikephil.charting.data.LineData): the x
// labels of a line chart and its data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> mXVals;
    private final List<LineDataSet> mDataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<LineDataSet>() : dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /** Lowest y value over all sets; 0 when there is none. */
    public float getYMin() {
        boolean any = false;
        float min = 0f;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getYVals()) {
                if (!any || e.getVal() < min) {
                    min = e.getVal();
                    any = true;
                }
            }
        }
        return min;
    }

    /** Highest y value over all sets; 0 when there is none. */
    public float getYMax() {
        boolean any = false;
        float max = 0f;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getYVals()) {
                if (!any || e.getVal() > max) {
                    max = e.getVal();
                    any = true;
                }
            }
        }
        return max;
    }
}
