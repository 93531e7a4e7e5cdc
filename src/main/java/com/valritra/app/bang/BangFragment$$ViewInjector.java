/*
 * Binds BangFragment's pager and menu button from the source view and routes the button's clicks
 * to showMenu. reset drops both references when the views go away. findRequiredView raises an
 * error naming the field when an id is missing from the layout.
 */
package com.valritra.app.bang;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class BangFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.valritra.app.bang.BangFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.mViewPager = (ViewPager) view;
        view = finder.findRequiredView(source, R.id.ibMenuMore, "field 'mIbMenuMore' and method 'showMenu'");
        target.mIbMenuMore = (ImageButton) view;
        // The debouncing listener ignores a repeat click that arrives before the earlier one is
        // handled, so one burst of taps opens a single menu.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.showMenu(p0);
                    }
                });
    }

    public static void reset(com.valritra.app.bang.BangFragment target) {
        target.mViewPager = null;
        target.mIbMenuMore = null;
    }
}
