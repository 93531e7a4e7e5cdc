/*
 * Connects each of the five creation entries in the CreateNewActivity layout to the matching
 * method on the target. Each view is looked up as required, so a missing ID fails with the quoted
 * method name in the message. DebouncingOnClickListener drops a second click that arrives before
 * the first has finished dispatching, which keeps one tap from opening two screens. reset has
 * nothing to clear, because no view is kept in a field.
 */
package com.valritra.app.createtopic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class CreateNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CreateNewActivity target, Object source) {
    View view;
    // The click handler captures target, which is why that parameter is declared final.
    view = finder.findRequiredView(source, R.id.tv_create_blog, "method 'createBlog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createBlog();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_help, "method 'createHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_vote, "method 'createVote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createVote();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_topic, "method 'createTopic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createTopic();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_create_activity, "method 'createActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.createActivity();
      }
    });
  }

  /**
   * Empty because only listeners were attached, not field references.
   */
  public static void reset(CreateNewActivity target) {
  }
}
