// Stand-in for MPAndroidChart before 2.0 (com.github.mikephil.charting.charts.LineChart): a View
// that keeps its LineData and settings and draws each data set as a polyline (or smooth curve)
// with circles on the points, plus the optional grid, labels, values, legend and description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;

/**
 * The whole chart is drawn in one onDraw pass from the stored data and flags, and every x value is
 * spread across the full width. The library's LineChart also zooms, drags, highlights touched
 * values and animates; this stub has none of that.
 */
public class LineChart extends View {

    private static final int[] COLORS = {
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157), Color.rgb(192, 255, 140),
            Color.rgb(255, 247, 140), Color.rgb(255, 208, 140)
    };

    private LineData mData;
    private ValueFormatter mValueFormatter;
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();

    private boolean mTouchEnabled = true;
    private boolean mDrawYValues = true;
    private String mDescription = "Description.";
    private boolean mDrawVerticalGrid = true;
    private boolean mDrawHorizontalGrid = true;
    private boolean mDrawGridBackground = true;
    private boolean mDrawLegend = true;
    private boolean mDrawXLabels = true;
    private boolean mDrawYLabels = true;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint();
    private final Paint mGridBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridBgPaint.setColor(Color.rgb(240, 240, 240));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(10 * density);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Whether each point's y value is written above it. */
    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    /** Text drawn at the bottom right; empty draws none. */
    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setDrawHorizontalGrid(boolean enabled) {
        mDrawHorizontalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
    }

    public void setDrawXLabels(boolean enabled) {
        mDrawXLabels = enabled;
    }

    public void setDrawYLabels(boolean enabled) {
        mDrawYLabels = enabled;
    }

    /** Formats the y values written at the points and on the y axis. */
    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    /**
     * With touch on, the library's chart handles dragging, pinch zoom and highlighting itself.
     * Here an enabled chart gets only View's default handling, which takes no event unless the
     * view is clickable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch off the chart ignores gestures and lets them pass to its parent.
        return mTouchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textH = mTextPaint.getTextSize();
        float padLeft = mDrawYLabels ? textH * 3 : textH;
        float padBottom = (mDrawXLabels ? textH * 1.5f : 0) + (mDrawLegend ? textH * 1.5f : 0) + textH / 2;
        float left = padLeft;
        float top = textH * 1.5f;
        float right = getWidth() - textH;
        float bottom = getHeight() - padBottom;
        if (right <= left || bottom <= top) {
            return;
        }

        if (mDrawGridBackground) {
            canvas.drawRect(left, top, right, bottom, mGridBgPaint);
        }
        if (mData == null || mData.getXVals().isEmpty()) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }

        List<String> xVals = mData.getXVals();
        int xCount = xVals.size();
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = mData.getYMax();
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float stepX = xCount > 1 ? (right - left) / (xCount - 1) : 0f;

        if (mDrawVerticalGrid) {
            for (int i = 0; i < xCount; i++) {
                float x = left + i * stepX;
                canvas.drawLine(x, top, x, bottom, mGridPaint);
            }
        }
        int labelCount = mYLabels.getLabelCount();
        if (mDrawHorizontalGrid || mDrawYLabels) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i < labelCount; i++) {
                float v = yMin + (yMax - yMin) * i / (labelCount - 1);
                float y = bottom - (bottom - top) * i / (labelCount - 1);
                if (mDrawHorizontalGrid) {
                    canvas.drawLine(left, y, right, y, mGridPaint);
                }
                if (mDrawYLabels) {
                    canvas.drawText(format(v), left - textH / 3, y + textH / 3, mTextPaint);
                }
            }
        }
        if (mDrawXLabels) {
            mTextPaint.setTextAlign(mXLabels.isCenterXLabelTextEnabled() ? Paint.Align.CENTER : Paint.Align.LEFT);
            for (int i = 0; i < xCount; i++) {
                canvas.drawText(xVals.get(i), left + i * stepX, bottom + textH * 1.2f, mTextPaint);
            }
        }

        List<LineDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            LineDataSet set = sets.get(s);
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            int color = COLORS[s % COLORS.length];
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float x = left + e.getXIndex() * stepX;
                float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (set.isDrawCubicEnabled()) {
                    float midX = (prevX + x) / 2f;
                    path.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(prevX, bottom);
                fill.lineTo(left + entries.get(0).getXIndex() * stepX, bottom);
                fill.close();
                mFillPaint.setColor(color);
                mFillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mFillPaint);
            }
            mLinePaint.setColor(color);
            mLinePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, mLinePaint);

            mFillPaint.setColor(color);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (Entry e : entries) {
                float x = left + e.getXIndex() * stepX;
                float y = bottom - (e.getVal() - yMin) / (yMax - yMin) * (bottom - top);
                canvas.drawCircle(x, y, set.getCircleSize(), mFillPaint);
                if (mDrawYValues) {
                    canvas.drawText(format(e.getVal()), x, y - set.getCircleSize() - textH / 3, mTextPaint);
                }
            }
        }

        float legendY = getHeight() - textH / 2;
        if (mDrawLegend) {
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = left;
            for (int s = 0; s < sets.size(); s++) {
                mFillPaint.setColor(COLORS[s % COLORS.length]);
                canvas.drawRect(x, legendY - textH * 0.8f, x + textH * 0.8f, legendY, mFillPaint);
                x += textH;
                String label = sets.get(s).getLabel() == null ? "" : sets.get(s).getLabel();
                canvas.drawText(label, x, legendY, mTextPaint);
                x += mTextPaint.measureText(label) + textH;
            }
        }
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, right, legendY, mTextPaint);
        }
    }

    private String format(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
