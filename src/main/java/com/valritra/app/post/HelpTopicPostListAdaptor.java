/*
 * Extends the topic post list adapter for question topics: it highlights the post chosen as best
 * answer and controls a choose-answer action in each post's menu. The highlight is decided per row
 * from the topic's help profile. The menu's help group is shown only to the topic's author while
 * no answer has been chosen. Choosing an answer calls the server and, on success, posts a
 * HelpAnswerChosenEvent with the topic and the post.
 */
package com.valritra.app.post;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.HelpProfile;
import com.valritra.app.entity.HelpTopic;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.event.HelpAnswerChosenEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.topic.TopicPostListAdaptor;

import de.greenrobot.event.EventBus;

public class HelpTopicPostListAdaptor extends TopicPostListAdaptor<Post> {

    public HelpTopicPostListAdaptor(Context context, long bangId, long topicId, Topic topic, String type, PresenterProxy proxy, PreferenceInterface pref) {
        super(context, bangId, topicId, topic, type, proxy, pref);
    }

    /**
     * getView reads mTopic each time, so rows pick up a newly chosen answer when they are next
     * drawn; this method does not request a redraw.
     */
    public void setHelpTopic(HelpTopic helpTopic) {
        mTopic = helpTopic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        Post post = mPostList.get(position);
        PostViewHolder holder = (PostViewHolder) v.getTag();

        boolean bestAnswer = false;
        // Only a HelpTopic carries a help profile. For any other topic, and when no answer is
        // chosen yet, every row gets the normal look.
        if (mTopic instanceof HelpTopic) {
            HelpProfile helpProfile = ((HelpTopic) mTopic).getHelp_profile();
            if (helpProfile != null && helpProfile.getChosen() != null && helpProfile.getChosen().getId() == post.getId()) {
                bestAnswer = true;
            }
        }

        // Both branches set the medal, the separator and the background, because a recycled row
        // may still show the other state.
        if (bestAnswer) {
            holder.ivMedal.setVisibility(View.VISIBLE);

            holder.chosenAnswerHeadSeparator.setVisibility(View.VISIBLE);

            v.setBackgroundResource(R.drawable.chosen_answer_post_item_bg);
        } else {
            holder.ivMedal.setVisibility(View.GONE);

            holder.chosenAnswerHeadSeparator.setVisibility(View.GONE);

            v.setBackgroundResource(R.drawable.btn_post_bg);
        }

        return v;
    }

    @Override
    protected void preparePopupMenu(PopupMenu popupMenu, Post item) {
        super.preparePopupMenu(popupMenu, item);

        boolean showHelpRelatedMenuGroup = false;

        User me = mPref.getUserInfo();
        // The viewer counts as the question owner when the stored user's id equals the topic
        // author's id; a missing user or author leaves the help group hidden.
        if (me != null && mTopic.getUser() != null && mTopic.getUser().getId() == me.getId()) {
            //I'm the question owner
            if (mTopic instanceof HelpTopic && ((HelpTopic) mTopic).getHelp_profile().getChosen() == null) {
                // question not closed yet
                showHelpRelatedMenuGroup = true;
            }
        }

        Menu menu = popupMenu.getMenu();

        // Hiding the whole group removes the choose action, so non-owners, and owners of an
        // answered question, never reach it.
        if (!showHelpRelatedMenuGroup) {
            // not the owner of an open question: hide the help actions
            menu.setGroupVisible(R.id.group_help_action, false);
        }
    }

    @Override
    protected void onMoreBtnMenuItemClicked(final Post post, MenuItem item) {
        // Only the choose action is handled here; every other item goes to the base adapter.
        if (item.getItemId() == R.id.action_choose) {
            mProxy.chooseAnswer(post.getId(), new OneOffObserver<Void>() {
                @Override
                protected String getDefErrMsg() {
                    return "选择最佳答案失败！";
                }

                @Override
                public void onNext(Void aVoid) {
                    // Nothing is redrawn here; subscribers receive the topic and the chosen post
                    // through the event.
                    EventBus.getDefault().post(new HelpAnswerChosenEvent(mTopic, post));
                }
            });
        } else {
            super.onMoreBtnMenuItemClicked(post, item);
        }
    }
}
