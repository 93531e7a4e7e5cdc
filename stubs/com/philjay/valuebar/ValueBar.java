// Stand-in for the ValueBar library (com.philjay.valuebar.ValueBar, the variant with button and
// text-only modes): a View showing a value between 0 and 100 as a horizontal bar. In text-only
// mode it is a button carrying its text; otherwise it draws its background, the filled part for
// the value, the border, its text at the left and the formatted value at the right.
package com.philjay.valuebar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class ValueBar extends View {

    private float mMinVal = 0f;
    private float mMaxVal = 100f;
    private float mValue = 0f;

    private String mText = "";
    private boolean mShowTextOnly = false;
    private boolean mDrawValueText = true;
    private boolean mTouchEnabled = true;

    private float mBorderWidth = 0f;
    private float mButtonShadowSize = 0f;
    private int mButtonMarginH = 0;
    private int mButtonColor = Color.WHITE;
    private int mButtonPressedColor = Color.LTGRAY;

    private ValueTextFormatter mFormatter;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRect = new RectF();

    private ValueAnimator mAnimator;

    public ValueBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mBarPaint.setColor(Color.rgb(39, 140, 230));
        mBgPaint.setColor(Color.rgb(230, 230, 230));
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.DKGRAY);
        mShadowPaint.setColor(Color.argb(60, 0, 0, 0));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(14 * density);
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setTextSize(14 * density);
        mValuePaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setValue(float value) {
        mValue = Math.max(mMinVal, Math.min(mMaxVal, value));
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setShowTextOnly(boolean showTextOnly) {
        mShowTextOnly = showTextOnly;
        invalidate();
    }

    public boolean isShowTextOnly() {
        return mShowTextOnly;
    }

    /** Whether the minimum and maximum (formatted by the ValueTextFormatter) are drawn at the ends. */
    public void setDrawValueText(boolean draw) {
        mDrawValueText = draw;
        invalidate();
    }

    /** When enabled, touching the bar moves the value to the touched position. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setValueTextFormatter(ValueTextFormatter formatter) {
        mFormatter = formatter;
        invalidate();
    }

    /** Colour of the filled part. */
    public void setColor(int color) {
        mBarPaint.setColor(color);
        invalidate();
    }

    public void setBgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        mValuePaint.setColor(color);
        invalidate();
    }

    public void setTextSizeInPixel(float size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public void setValueTextSizeInPixel(float size) {
        mValuePaint.setTextSize(size);
        invalidate();
    }

    /** Colours of the button face in text-only mode, normal and pressed. */
    public void setButtonColor(int color, int pressedColor) {
        mButtonColor = color;
        mButtonPressedColor = pressedColor;
        invalidate();
    }

    /** Height of the shadow drawn under the button in text-only mode. */
    public void setButtonShadowSize(float size) {
        mButtonShadowSize = size;
        invalidate();
    }

    /** Left and right inset of the bar and the button inside the view. */
    public void setButtonMarginH(int margin) {
        mButtonMarginH = margin;
        invalidate();
    }

    /** Animates the value from one number to another over the given milliseconds. */
    public void animate(float from, float to, int durationMillis) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(durationMillis);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setValue((Float) animation.getAnimatedValue());
            }
        });
        setValue(from);
        mAnimator.start();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        float left = mButtonMarginH;
        float width = getWidth() - 2 * mButtonMarginH;
        if (width > 0) {
            float fraction = (event.getX() - left) / width;
            setValue(mMinVal + fraction * (mMaxVal - mMinVal));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = mButtonMarginH;
        float right = getWidth() - mButtonMarginH;
        float top = 0;
        float bottom = getHeight();
        if (right <= left || bottom <= top) {
            return;
        }
        float inset = mBorderWidth / 2f;
        float textPad = getResources().getDisplayMetrics().density * 8;

        if (mShowTextOnly) {
            float faceBottom = bottom - mButtonShadowSize;
            if (mButtonShadowSize > 0) {
                mRect.set(left, top + mButtonShadowSize, right, bottom);
                canvas.drawRect(mRect, mShadowPaint);
            }
            mButtonPaint.setColor(isPressed() ? mButtonPressedColor : mButtonColor);
            mRect.set(left, top, right, faceBottom);
            canvas.drawRect(mRect, mButtonPaint);
            if (mBorderWidth > 0) {
                mRect.set(left + inset, top + inset, right - inset, faceBottom - inset);
                canvas.drawRect(mRect, mBorderPaint);
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mText, (left + right) / 2f, centerBaseline(mTextPaint, top, faceBottom), mTextPaint);
            return;
        }

        mRect.set(left, top, right, bottom);
        canvas.drawRect(mRect, mBgPaint);

        float fraction = (mValue - mMinVal) / (mMaxVal - mMinVal);
        mRect.set(left, top, left + (right - left) * fraction, bottom);
        canvas.drawRect(mRect, mBarPaint);

        if (mBorderWidth > 0) {
            mRect.set(left + inset, top + inset, right - inset, bottom - inset);
            canvas.drawRect(mRect, mBorderPaint);
        }

        float baseline = centerBaseline(mTextPaint, top, bottom);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(mText, left + textPad, baseline, mTextPaint);

        String valueText = mFormatter != null
                ? mFormatter.getValueText(mValue, mMaxVal, mMinVal)
                : String.valueOf(Math.round(mValue));
        canvas.drawText(valueText, right - textPad, centerBaseline(mValuePaint, top, bottom), mValuePaint);

        if (mDrawValueText && mFormatter != null) {
            float small = mValuePaint.getTextSize() * 0.7f;
            Paint p = new Paint(mValuePaint);
            p.setTextSize(small);
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(mFormatter.getMinVal(mMinVal), left + inset + 2, bottom - inset - 2, p);
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mFormatter.getMaxVal(mMaxVal), right - inset - 2, bottom - inset - 2, p);
        }
    }

    private static float centerBaseline(Paint paint, float top, float bottom) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
    }
}
