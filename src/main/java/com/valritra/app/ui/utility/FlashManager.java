/*
 * Shows a short text message in a container view and hides it again after a delay.
 * showFlashMessage sets the text, makes the container visible and plays a show animation, then
 * arms a one-shot daemon timer. One second later the timer posts to the UI thread, which plays a
 * hide animation and sets the container to GONE when it ends. The mAnimation field tracks the
 * latest animation, so a new message cancels the running one and an older hide cannot hide a newer
 * message.
 */
package com.valritra.app.ui.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valritra.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class FlashManager {

    private TextView mFlash;
    private Timer mFlashTimer;
    private TimerTask mFlashTimerTask;
    private Context mContext;
    private ViewGroup mBgRoot;
    private Animation mAnimation;

    public FlashManager(Context context, ViewGroup bgRoot) {
        this.mContext = context;
        this.mBgRoot = bgRoot;
        this.mFlash = (TextView) mBgRoot.findViewById(R.id.tv_flash);
    }

    private void startFlashTimer() {
        if (mFlashTimer != null) {
            // Cancelling the pending timer makes a message shown while another is up restart the
            // one-second countdown, instead of being hidden early.
            stopFlashTimer();
        }
        mFlashTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the animation work is posted
                // to the view's UI thread.
                mFlash.post(new Runnable() {
                    @Override
                    public void run() {
                        final Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.hide_flash_anim);
                        mAnimation = anim;
                        mBgRoot.startAnimation(anim);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Only the most recent animation may hide the container; if
                                // showFlashMessage has replaced mAnimation meanwhile, this end
                                // callback does nothing.
                                if (mAnimation == anim) {
                                    mBgRoot.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                });
            }
        };
        mFlashTimer = new Timer(true);
        mFlashTimer.schedule(mFlashTimerTask, 1000);
    }

    private void stopFlashTimer() {
        if (mFlashTimer != null) {
            mFlashTimer.cancel();
            mFlashTimer.purge();
            mFlashTimerTask.cancel();
            mFlashTimer = null;
        }
    }

    public void showFlashMessage(CharSequence text) {
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
        mFlash.setText(text);
        mBgRoot.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.show_flash_anim);
        mAnimation = anim;
        mBgRoot.startAnimation(anim);

        startFlashTimer();
    }
}
