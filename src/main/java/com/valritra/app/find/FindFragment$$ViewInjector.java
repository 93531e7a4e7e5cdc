/*
 * Binds the views of FindFragment's layout to its fields and wires two click handlers, then clears
 * those fields again. inject finds each view by id in source through the finder, casts it to the
 * field's type and assigns it. reset nulls the eleven view fields that inject filled and leaves
 * the click listeners in place.
 */
package com.valritra.app.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ExpandableHeightGridView;

public class FindFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final FindFragment target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent.
    // Every view listed here must therefore exist in the inflated layout, and a view of the wrong
    // type fails at the cast.
    view = finder.findRequiredView(source, R.id.ll_recommended_help, "field 'mLlRecommendedHelps'");
    target.mLlRecommendedHelps = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_recommended_activity, "field 'mLlRecommendedActivity'");
    target.mLlRecommendedActivity = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gv_recommended_help, "field 'mGvRecommendedHelps'");
    target.mGvRecommendedHelps = (ExpandableHeightGridView) view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_recommended_topic, "field 'mLlRecommendedTopics'");
    target.mLlRecommendedTopics = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_offical_special, "field 'mLlOfficalSpecail'");
    target.mLlOfficalSpecail = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gv_recommended_topic, "field 'mGvRecommendedTopics'");
    target.mGvRecommendedTopics = (ExpandableHeightGridView) view;
    view = finder.findRequiredView(source, R.id.gv_recommended_activity, "field 'mGvRecommendedActivity'");
    target.mGvRecommendedActivity = (ExpandableHeightGridView) view;
    view = finder.findRequiredView(source, R.id.rl_recommended_persons, "field 'mRlRecommendedPersons'");
    target.mRlRecommendedPersons = (RelativeLayout) view;
    // This view is both stored in mTvNextGroup and given a click handler, which is why the
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.tv_next_group, "field 'mTvNextGroup' and method 'nextRecommendedUserGroup'");
    target.mTvNextGroup = (TextView) view;
    // DebouncingOnClickListener ignores a click that follows another too closely. A double tap
    // therefore advances the user group once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.nextRecommendedUserGroup();
        }
      });
    view = finder.findRequiredView(source, R.id.gv_recommended_persons, "field 'mGvRecommendedPersons'");
    target.mGvRecommendedPersons = (ExpandableHeightGridView) view;
    // The sign-in view is looked up only to attach its listener. No field keeps it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.sign_in_tv, "method 'singIn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.singIn();
        }
      });
  }

  /**
   * The fields are cleared in the same set that inject assigned. A view added to inject needs a
   * matching null here.
   */
  public static void reset(FindFragment target) {
    target.mLlRecommendedHelps = null;
    target.mLlRecommendedActivity = null;
    target.mGvRecommendedHelps = null;
    target.mScrollView = null;
    target.mLlRecommendedTopics = null;
    target.mLlOfficalSpecail = null;
    target.mGvRecommendedTopics = null;
    target.mGvRecommendedActivity = null;
    target.mRlRecommendedPersons = null;
    target.mTvNextGroup = null;
    target.mGvRecommendedPersons = null;
  }
}
