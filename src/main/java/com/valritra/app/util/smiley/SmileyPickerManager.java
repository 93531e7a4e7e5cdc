/*
 * Switches the space below a text field between the soft keyboard and an emoji panel without the
 * content above it jumping. During a switch, the content container is pinned to a fixed pixel
 * height and released back to weight 1 after 200 ms. Meanwhile a LayoutTransition slides the panel
 * in or out. A global layout listener hides the panel whenever the keyboard appears over it,
 * except while pickEmotion is itself hiding the keyboard, which the hidingKeyboard flag marks. The
 * emoji fragment is added lazily the first time the panel is shown.
 */
package com.valritra.app.util.smiley;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.EmojiconsFragment;
import com.valritra.app.R;

public class SmileyPickerManager {

    private EditText mEditText;
    /**
     * Content area above the panel; its layout params must be LinearLayout params, because locking
     * and unlocking its height cast them.
     */
    private View mContainer;
    private View mEmojiconLayout;
    private FragmentActivity activity;
    private FragmentManager mFragmentManager;
    private ViewGroup mRootLayout;

    /**
     * 键盘或者表情面板切换时的过渡动画
     */
    private final LayoutTransition transitioner = new LayoutTransition();
    /**
     * 表情面板的高度
     */
    private int mPickerHeight;
    /**
     * 键盘正在隐藏
     */
    private boolean hidingKeyboard = false;

    private void setup() {
        mRootLayout.setLayoutTransition(transitioner);
        setupAnimations(transitioner);

        // Fires on each layout pass. If the keyboard shows while the panel is visible and no
        // deliberate keyboard hide is in progress, the panel is dropped with no animation, so the
        // two are not left on screen together.
        mContainer.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                if (mEmojiconLayout.isShown()
                                        && SmileyPickerUtility
                                                .isKeyBoardShow(activity)
                                        && !hidingKeyboard) {
                                    Log.d(TAG,
                                            "=====addOnGlobalLayoutListener: hide smelly");
                                    transitioner.setDuration(0);
                                    hideEmojiconLayout();
                                }
                            }
                        });
    }

    private static final String TAG = SmileyPickerManager.class
            .getSimpleName();

    public SmileyPickerManager(FragmentActivity activity,
            FragmentManager fm,
            ViewGroup rootLayout,
            View container,
            View emojiconLayout,
            EditText editText) {
        this.activity = activity;
        this.mFragmentManager = fm;
        this.mRootLayout = rootLayout;
        this.mContainer = container;
        this.mEmojiconLayout = emojiconLayout;
        this.mEditText = editText;
        setup();
    }

    /**
     * add emojicon fragment only first time,
     */
    private void addEmojiconsFragment() {
        FragmentManager fm = mFragmentManager;
        // Looking the fragment up by its class-name tag means it is added once and reused on every
        // later opening.
        Fragment f = fm.findFragmentByTag(EmojiconsFragment.class
                .getSimpleName());
        if (f == null) {
            Log.d(TAG, "addEmojiconsFragment=====");
            f = EmojiconsFragment.newInstance(false);

            fm.beginTransaction()
                    .add(R.id.emojicon_fragment_container, f,
                            EmojiconsFragment.class.getSimpleName())
                    .commit();
        }
    }

    /**
     * 处理表情按钮点击事件 两种状态。1,隐藏键盘-显示表情；显示表情-隐藏表情。 根据当前是否显示表情改变切换状态
     */
    public void pickEmotion() {
        int h;
        // input method is shown ,then hide it and immediately show smiley layout,

        if (SmileyPickerUtility.isKeyBoardShow(activity)) {
            // Set before the keyboard is hidden so the layout listener does not treat the
            // still-visible keyboard as a reason to close the panel being opened; it is cleared
            // 200 ms later.
            hidingKeyboard = true;
            // 锁定内容高度，防止跳闪
            lockContainerHeight(SmileyPickerUtility
                    .getAppContentHeight(activity));
            // The container was just pinned to the current content height, so it cannot stretch
            // while the keyboard leaves and before the panel fills that space.
            transitioner.setDuration(200);

            SmileyPickerUtility.hideSoftInput(activity);
            h = SmileyPickerUtility.getKeyboardHeight(activity);

            mEmojiconLayout.setVisibility(View.VISIBLE);
            addEmojiconsFragment();

            // When the measured keyboard height is 0, the panel keeps its earlier height and
            // mPickerHeight is left unchanged.
            if (h != 0) {
                ViewGroup.LayoutParams params = mEmojiconLayout
                        .getLayoutParams();
                params.height = h;
                mPickerHeight = h;
            }

            // Keeps the window from raising the keyboard again while the panel is shown.
            activity.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // 200 ms matches the transition duration; after it, the flag is cleared and the
            // container's weight returns to 1.
            mEmojiconLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hidingKeyboard = false;
                    unlockContainerHeight();
                }
            }, 200L);
        } else if (mEmojiconLayout.isShown()) {
            // input method is not shown but smiley layout is shown,then hide it and show input method

            lockContainerHeight(mEmojiconLayout.getTop());
            // The container was just pinned to the panel's top offset, so the content keeps its
            // size while the keyboard takes the panel's place.
            transitioner.setDuration(200);

            // With no edit text given, the keyboard is requested for whichever view holds focus.
            if (mEditText != null) {
                SmileyPickerUtility.showKeyBoard(activity,
                        mEditText);
            } else {
                View v = activity.getCurrentFocus();
                SmileyPickerUtility.showKeyBoard(activity, v);

            }
            hideEmojiconLayout();

            // ADJUST_RESIZE lets the window shrink for the keyboard again once the panel is gone.
            activity.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            mEmojiconLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockContainerHeight();
                }
            }, 200L);
        }
        else {
            // neither input method nor smiley layout is shown, then show smiley layout

            transitioner.setDuration(0);
            // No keyboard and no panel are showing, so the panel appears without animation, sized
            // from the measured keyboard height, and the container is released at once since
            // nothing is leaving.
            h = SmileyPickerUtility.getKeyboardHeight(activity);

            mEmojiconLayout.setVisibility(View.VISIBLE);
            addEmojiconsFragment();

            if (h != 0) {
                ViewGroup.LayoutParams params = mEmojiconLayout
                        .getLayoutParams();
                params.height = h;
                mPickerHeight = h;
            }

            unlockContainerHeight();

            activity.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * Setting the weight to 0 makes the given pixel height binding; the parent must be a
     * LinearLayout, or the cast throws ClassCastException.
     */
    private void lockContainerHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        params.height = height;
        params.weight = 0.0F;
    }

    /**
     * Weight 1 hands the container the LinearLayout's leftover space again, while the pixel height
     * set by locking stays in the params.
     */
    public void unlockContainerHeight() {
        ((LinearLayout.LayoutParams) mContainer
                .getLayoutParams()).weight = 1.0F;
    }

    private void setupAnimations(LayoutTransition transition) {
        // mPickerHeight is still 0 when this runs from the constructor, so the in-animator moves
        // from the screen height to translationY 0 and the out-animator moves back down. Later
        // panel heights do not rebuild these animators, and their durations come from the
        // transition's values at setup time.
        ObjectAnimator animIn = ObjectAnimator
                .ofFloat(null, "translationY", new float[] {
                        SmileyPickerUtility.getScreenHeight(activity),
                        mPickerHeight }).setDuration(
                        transition.getDuration(LayoutTransition.APPEARING));

        // 动画效果会作用于任何导致emoticonPickerLayout跟其他布局发生相对位移的Layout过渡

        transition.setAnimator(LayoutTransition.APPEARING, animIn);

        // The same in-animator also drives views that shift because another child appears and,
        // further below, because one disappears.
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING,
                animIn);

        ObjectAnimator animOut = ObjectAnimator
                .ofFloat(null, "translationY", new float[] {
                        mPickerHeight,
                        SmileyPickerUtility.getScreenHeight(activity) })
                .setDuration(
                        transition.getDuration(LayoutTransition.DISAPPEARING));

        transition.setAnimator(LayoutTransition.DISAPPEARING,
                animOut); // 表情包下移消失

        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING,
                animIn);
    }

    /**
     * 隐藏表情面板，如果表情面板显示的话。
     */
    public void hide() {
        // Does nothing when the panel is not on screen; otherwise it hides the panel, releases the
        // container and restores keyboard resizing.
        if (mEmojiconLayout.isShown()) {
            hideEmojiconLayout();
            unlockContainerHeight();

            activity.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }
    }

    /**
     * 立即隐藏表情面板，如果表情面板显示的话。
     */
    public void hideImmediately() {
        // The duration set here persists, so later layout changes also animate for 200 ms until
        // another call changes it.
        transitioner.setDuration(200);
        hide();
    }

    private void hideEmojiconLayout() {
        // GONE rather than INVISIBLE, so the panel frees its space and the transition runs its
        // disappearing animation.
        mEmojiconLayout.setVisibility(View.GONE);
    }
}
