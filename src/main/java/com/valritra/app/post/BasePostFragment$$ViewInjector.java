/*
 * Binds the post fragment's optional views and click handlers to a layout, and clears the bound
 * view fields again in reset. Every lookup is optional, so a layout that lacks an id leaves that
 * field null or that click handler unset instead of failing. Each click handler forwards to one
 * public action method on the fragment, and the debouncing listener drops rapid repeated clicks.
 */
package com.valritra.app.post;

import android.view.View;

import butterknife.ButterKnife;

import com.valritra.app.R;

// Generated code from Butter Knife. Do not modify!
public class BasePostFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BasePostFragment target, Object source) {
    View view;
    // An absent id yields null; the cast of null succeeds, so the field simply stays null.
    view = finder.findOptionalView(source, R.id.llRegLogin);
    target.mLlRegLogin = (android.widget.LinearLayout) view;
    view = finder.findOptionalView(source, R.id.llBottom);
    target.mLlBottom = (android.widget.LinearLayout) view;
    view = finder.findOptionalView(source, R.id.tvReplyLabel);
    target.tvReplyLabel = (android.widget.TextView) view;
    view = finder.findOptionalView(source, R.id.tvForward);
    // A handler is attached only when the view exists; layouts without a forward button get no
    // click wiring.
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0) {
            target.forwardPost();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_register);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0) {
            target.register();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tvReply);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0) {
            target.replyPost();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.tv_login);
    if (view != null) {
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0) {
            target.login();
          }
        });
    }
  }

  /**
   * Only the three view fields are cleared; the click listeners set in inject stay on their views.
   */
  public static void reset(BasePostFragment target) {
    target.mLlRegLogin = null;
    target.mLlBottom = null;
    target.tvReplyLabel = null;
  }
}
