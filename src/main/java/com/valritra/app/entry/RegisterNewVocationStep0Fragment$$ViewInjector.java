/*
 * Binds the fragment's eight vote buttons and its text field from the inflated view, and wires the
 * click handlers. Each view is looked up by id, and the quoted string names the field or method
 * that needs it. Each vote button gets a DebouncingOnClickListener that calls the matching
 * voteBangN. bt_submit calls next but is not stored in a field. reset clears the fields that
 * inject assigned.
 */
package com.valritra.app.entry;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valritra.app.R;

public class RegisterNewVocationStep0Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valritra.app.entry.RegisterNewVocationStep0Fragment target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, with the quoted description
    // in its message. A layout lacking any of these views therefore fails here rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.bt_bang_4, "field 'mBtBang4' and method 'voteBang4'");
    target.mBtBang4 = (Button) view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread, so a
    // rapid double tap does not start two votes.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang4();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_bang_3, "field 'mBtBang3' and method 'voteBang3'");
    target.mBtBang3 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang3();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_bang_8, "field 'mBtBang8' and method 'voteBang8'");
    target.mBtBang8 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang8();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_bang_7, "field 'mBtBang7' and method 'voteBang7'");
    target.mBtBang7 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang7();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_bang_5, "field 'mBtBang5' and method 'voteBang5'");
    target.mBtBang5 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang5();
        }
      });
    // The text field is only bound; its input filtering is set up in the fragment itself.
    view = finder.findRequiredView(source, R.id.et_your_vocation, "field 'mEtVocation'");
    target.mEtVocation = (EditText) view;
    view = finder.findRequiredView(source, R.id.bt_bang_1, "field 'mBtBang1' and method 'voteBang1'");
    target.mBtBang1 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang1();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_bang_6, "field 'mBtBang6' and method 'voteBang6'");
    target.mBtBang6 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang6();
        }
      });
    view = finder.findRequiredView(source, R.id.bt_bang_2, "field 'mBtBang2' and method 'voteBang2'");
    target.mBtBang2 = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.voteBang2();
        }
      });
    // The submit button is wired but not kept, which is why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.next();
        }
      });
  }

  /**
   * Nulls the nine view fields that inject set. After this, getBangButton returns null for every
   * position, and setBangName then skips every button.
   */
  public static void reset(com.valritra.app.entry.RegisterNewVocationStep0Fragment target) {
    target.mBtBang4 = null;
    target.mBtBang3 = null;
    target.mBtBang8 = null;
    target.mBtBang7 = null;
    target.mBtBang5 = null;
    target.mEtVocation = null;
    target.mBtBang1 = null;
    target.mBtBang6 = null;
    target.mBtBang2 = null;
  }
}
