// Stand-in for MPAndroidChart before 2.0 (com.github.mikephil.charting.data.LineDataSet): the
// points of one line with its label and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    private final List<Entry> mEntries;
    private final String mLabel;

    private float mLineWidth = 1f;
    private float mCircleSize = 4f;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private boolean mDrawFilled = false;
    private int mFillAlpha = 85;
    private boolean mDrawCubic = false;

    public LineDataSet(List<Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<Entry>() : entries;
        mLabel = label;
    }

    public List<Entry> getYVals() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Radius of the circle drawn on each point. */
    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    /** Colour of the line marking a touched point; kept, as this stand-in draws no highlight. */
    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    /** Whether the area under the line is filled. */
    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    /** Whether the line is a smooth curve through the points instead of straight segments. */
    public void setDrawCubic(boolean cubic) {
        mDrawCubic = cubic;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }
}
