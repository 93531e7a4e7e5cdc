/*
 * Binds the views of a CreateActivityBase.ViewHolder to its fields by resource ID, looking each
 * one up in the given source through the Finder. One view, tv_permission, is optional, so its
 * field is null when the layout lacks that ID. Every other lookup is required, and the quoted text
 * names the field for the error reported when its view is missing. reset clears all nine fields.
 */
package com.valritra.app.createtopic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ImageGridLayout;

public class CreateActivityBase$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CreateActivityBase.ViewHolder target, Object source) {
    View view;
    // Optional lookup: layouts without a tv_permission view leave mTvPermission null, which is why
    // callers check it before use.
    view = finder.findOptionalView(source, R.id.tv_permission);
    target.mTvPermission = (TextView)view;
    // The third argument appears only in the failure message when R.id.container is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.rootLayout, "field 'mRootLayout'");
    target.mRootLayout = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.tool, "field 'mToolView'");
    target.mToolView = view;
    view = finder.findRequiredView(source, R.id.emojicon_fragment_container, "field 'mEmojiconLayout'");
    target.mEmojiconLayout = (FrameLayout)view;
    // The ib_camera view is stored in the mIbEmoji field, and CreateActivityBase uses that field
    // as its emoji button.
    view = finder.findRequiredView(source, R.id.ib_camera, "field 'mIbEmoji'");
    target.mIbEmoji = (ImageButton)view;
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'mImageGridLayout'");
    target.mImageGridLayout = (ImageGridLayout)view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView)view;
    view = finder.findRequiredView(source, R.id.ib_select_pic, "field 'mIbPic'");
    target.mIbPic = (ImageButton)view;
  }

  /**
   * Sets every bound field back to null so the holder stops referencing views once they are
   * released.
   */
  public static void reset(CreateActivityBase.ViewHolder target) {
    target.mTvPermission = null;
    target.mContainer = null;
    target.mRootLayout = null;
    target.mToolView = null;
    target.mEmojiconLayout = null;
    target.mIbEmoji = null;
    target.mImageGridLayout = null;
    target.mScrollView = null;
    target.mIbPic = null;
  }
}
