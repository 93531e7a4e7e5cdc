/*
 * Draws a three-button tab header (comments, attendances, likes) with an underline that slides and
 * stretches under the selected button. Each click first sets the state, which starts the underline
 * animation, and then notifies the listener. At most one animator runs at a time: a new move
 * cancels the previous one, and its end or cancel callback clears mCurrentAnimator.
 */
package com.valritra.app.post;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valritra.app.R;

public class CommentHeadView extends LinearLayout {
    public interface Listener {
        public void onClick(State state);
    }

    /**
     * setState can store TEMP, but TEMP moves no underline, since the switch there has no case for
     * it.
     */
    public enum State {
        COMMENTS,
        ATTENDANCES,
        LIKES,
        TEMP;
    }

    Button mBtnComments;
    Button mBtnAttendances;
    Button mBtnLike;
    View mUnderlineView;
    /**
     * The comments button's width, taken at measure time, serves as the 1.0 reference for the
     * underline's horizontal scale.
     */
    private int mOriginalUnderLineWidth;
    Listener mListener;
    State mState = State.COMMENTS;
    private long mAnimationDuration = 200;
    private AnimatorSet mCurrentAnimator;

    public CommentHeadView(Context context) {
        super(context);
        initView();
    }

    public CommentHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public State getState() {
        return mState;
    }

    /**
     * Refreshed on every measure pass, so the reference width follows layout changes of the
     * comments button.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mOriginalUnderLineWidth = mBtnComments.getWidth();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_float_head_comments, this, true);

        mBtnComments = (Button) findViewById(R.id.btnComments);
        // The state changes before the listener runs, so getState inside the callback already
        // returns the new tab.
        mBtnComments.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                setState(State.COMMENTS);
                if (mListener != null) mListener.onClick(State.COMMENTS);
            }
        });

        mBtnAttendances = (Button) findViewById(R.id.btnAttendances);
        mBtnAttendances.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                setState(State.ATTENDANCES);
                if (mListener != null) mListener.onClick(State.ATTENDANCES);
            }
        });
        mBtnLike = (Button) findViewById(R.id.btnLike);
        mBtnLike.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                setState(State.LIKES);
                if (mListener != null) mListener.onClick(State.LIKES);
            }
        });
        mUnderlineView = findViewById(R.id.underline);
    }

    public void setState(State state) {
        mState = state;
        switch (state) {
            case COMMENTS:
                moveUnderlineToBtn(mBtnComments);
                break;
            case ATTENDANCES:
                moveUnderlineToBtn(mBtnAttendances);
                break;
            case LIKES:
                moveUnderlineToBtn(mBtnLike);
                break;
        }
    }

    private void moveUnderlineToBtn(Button btn) {
        if (mCurrentAnimator != null) {
            mCurrentAnimator.cancel();
        }

        Rect startBounds = new Rect();
        Rect containerBounds = new Rect();
        Point globalOffset = new Point();
        Rect btnBounds = new Rect();

        // getGlobalVisibleRect returns false when a view is not visible on screen. If any of the
        // three calls fails, the underline stays where it is and nothing animates.
        boolean boo = mUnderlineView.getGlobalVisibleRect(startBounds);
        if (boo && findViewById(R.id.rl).getGlobalVisibleRect(containerBounds, globalOffset)
                && btn.getGlobalVisibleRect(btnBounds)) {
            // Since container view is the reference point for positioning
            // startBounds, it needs to be offset by the container's global
            // bounds.
            startBounds.offset(-globalOffset.x, -globalOffset.y);
            // Example: a container offset x of 100, an underline global left of 300 and a button
            // global left of 400 give local lefts of 200 and 300, so X animates from 200 to 300.
            btnBounds.offset(-globalOffset.x, -globalOffset.y);

            // Example: a 150 pixel target button against a 100 pixel reference gives a scale of
            // 1.5.
            float scale = (float) btnBounds.width() / mOriginalUnderLineWidth;
            // Pivot 0 keeps the left edge fixed while scaling, so the scaled underline starts
            // exactly at the X being animated.
            mUnderlineView.setPivotX(0);
            AnimatorSet set = new AnimatorSet();
            // The scale animator has one value, so it runs from the current scaleX to the new
            // scale in step with the slide.
            set.play(ObjectAnimator.ofFloat(mUnderlineView, View.X, startBounds.left, btnBounds.left))
               .with(ObjectAnimator.ofFloat(mUnderlineView, View.SCALE_X, scale));
            set.setDuration(mAnimationDuration);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    mCurrentAnimator = null;
                }

                @Override public void onAnimationCancel(Animator animation) {
                    mCurrentAnimator = null;
                }
            });
            set.start();
            // Stored after start so that the next move can cancel it mid-flight.
            mCurrentAnimator = set;
        }
    }

    /**
     * GONE takes the button out of layout, not only out of sight.
     */
    public void hideAttendancesBtn() {
        mBtnAttendances.setVisibility(GONE);
    }

    public void setBtnCommentsText(String text) {
        mBtnComments.setText(text);
    }
}
