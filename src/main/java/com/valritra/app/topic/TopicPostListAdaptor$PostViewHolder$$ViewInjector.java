/*
 * Binds the twenty view fields of TopicPostListAdaptor.PostViewHolder to views in an inflated row,
 * and clears them again. inject looks up each id in source through the ButterKnife finder and
 * casts the view to the field's declared type. reset sets the same twenty fields back to null.
 * PostViewHolder's constructor triggers this binding by calling ButterKnife.inject(this, view) on
 * a row inflated from item_post.
 */
package com.valritra.app.topic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valritra.app.R;
import com.valritra.app.ui.widget.ImageGridLayout;

public class TopicPostListAdaptor$PostViewHolder$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a row layout that lacks any of these ids makes binding
   * fail with the quoted field description in the error, rather than leaving the field null. A
   * view of a different class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final TopicPostListAdaptor.PostViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvShowAll, "field 'tvShowAll'");
    target.tvShowAll = (TextView) view;
    // Several ids differ from their field names (tv_context fills tvContent, ivZan fills ivLike,
    // gridLayout fills mImageGridLayout), so search by id when changing the layout.
    view = finder.findRequiredView(source, R.id.tv_context, "field 'tvContent'");
    target.tvContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivZan, "field 'ivLike'");
    target.ivLike = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ibTopRight, "field 'ibTopRight'");
    target.ibTopRight = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.gridLayout, "field 'mImageGridLayout'");
    target.mImageGridLayout = (ImageGridLayout) view;
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCommentOne, "field 'tvCommentOne'");
    target.tvCommentOne = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = (Button) view;
    view = finder.findRequiredView(source, R.id.toolbarLayout, "field 'llToolbar'");
    target.llToolbar = (LinearLayout) view;
    // Both separators are kept as plain View with no cast, so any view class works for these two
    // ids.
    view = finder.findRequiredView(source, R.id.commentSeparator, "field 'commentSeparator'");
    target.commentSeparator = view;
    view = finder.findRequiredView(source, R.id.tvShowAllComments, "field 'tvShowAllComments'");
    target.tvShowAllComments = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvCommentTwo, "field 'tvCommentTwo'");
    target.tvCommentTwo = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnComment, "field 'btnComment'");
    target.btnComment = (Button) view;
    view = finder.findRequiredView(source, R.id.chosenAnswerHeadSeparator, "field 'chosenAnswerHeadSeparator'");
    target.chosenAnswerHeadSeparator = view;
    view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'");
    target.tvLikeCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivMedal, "field 'ivMedal'");
    target.ivMedal = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = (Button) view;
  }

  /**
   * Nulls each field that inject set, so the holder no longer references the row's views. Any
   * later use of those fields throws NullPointerException until inject runs again.
   */
  public static void reset(TopicPostListAdaptor.PostViewHolder target) {
    target.tvShowAll = null;
    target.tvContent = null;
    target.ivLike = null;
    target.ibTopRight = null;
    target.tvDate = null;
    target.mImageGridLayout = null;
    target.tvCommentCount = null;
    target.tvCommentOne = null;
    target.btnLike = null;
    target.llToolbar = null;
    target.commentSeparator = null;
    target.tvShowAllComments = null;
    target.tvCommentTwo = null;
    target.btnComment = null;
    target.chosenAnswerHeadSeparator = null;
    target.tvLikeCount = null;
    target.ivMedal = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.btnShare = null;
  }
}
