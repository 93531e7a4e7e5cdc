/*
 * Turns a list of Topic objects into list rows, picking one of three row layouts (normal, help,
 * poll) by the first character of each topic's type string and reusing inflated rows through a
 * ViewHolder kept in the row's tag. The list can be replaced, appended to (optionally skipping
 * leading entries already shown at a boundary timestamp), inserted into after pinned entries, or
 * patched in place by id when votes, follows or moderation actions are reported. Every mutator
 * except setMyList then calls notifyDataSetChanged. Tapping a row reads the position stored in its
 * holder, remembers that topic as the current selection and opens TopicActivity with it.
 * increaseNumberOfPost and decreaseNumberOfPost later adjust that remembered topic.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.VoteOption;
import com.valritra.app.event.TopicActionEvent;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.util.MyUtil;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicListAdapter extends BaseListAdapter<Topic> {
    /**
     * Built from BaseAdapter's simple name, so log lines from this class are tagged "BaseAdapter".
     */
    public static final String TAG = BaseAdapter.class.getSimpleName();
    /**
     * getCount treats a null list as empty, but every other member indexes or iterates it
     * directly.
     */
    protected ArrayList<Topic> mTopicList = new ArrayList<Topic>();
    /**
     * Fallback bang id sent to TopicActivity for topics whose getGang() is null.
     */
    long mBangId;

    Context mContext;
    /**
     * Set on each row tap; it is a reference to the element in mTopicList, so changing its post
     * count shows up on the next refresh.
     */
    protected Topic mCurrentSelectedTopic;

    /**
     * One listener shared by every inflated row; it finds the tapped topic through the row's tag,
     * not through the view itself.
     */
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gotoTopicActivity(v);
        }
    };

    public TopicListAdapter(Context context, long bangId) {
        this.mContext = context;
        this.mBangId = bangId;
    }

    @Override
    public void setMyList(ArrayList<Topic> myList) {
        // Stores the caller's list object as is, without copying it and without refreshing the
        // view.
        this.mTopicList = myList;
    }

    @Override
    public ArrayList<Topic> getMyList() {
        return this.mTopicList;
    }

    public void setData(List<Topic> list) {
        Log.d(TAG, "setData");
        // Copies the input, so later edits to the caller's list do not reach the adapter; a null
        // list makes the ArrayList constructor throw.
        mTopicList = new ArrayList<Topic>(list);
        notifyDataSetChanged();
    }

    public void appendData(List<Topic> list) {
        // A null batch is ignored; otherwise items are appended in order with no duplicate check.
        if (list != null) {
            mTopicList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Walks the current list from its end toward its start and gives up at the first entry whose
     * upd differs from firstFiredTime, so only the trailing run stamped exactly at that time is
     * searched for the id. Example: the list ends [A@10, B@12, C@12] and the time is 12; a topic
     * with C's id matches at once, while one with A's id passes C and B and then stops at A@10 and
     * returns false.
     */
    private boolean isDuplicateWithSameIdAndSameTime(Topic topic, Date firstFiredTime) {
        for (int i = mTopicList.size() - 1; i >= 0; i--) {
            Topic existTopic = mTopicList.get(i);
            int timeCheckResult = firstFiredTime.compareTo(existTopic.getUpd());
            if (timeCheckResult != 0) {
                return false;
            }
            if (topic.getId() == existTopic.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the leading part of the incoming batch that the adapter already holds. Entries newer
     * than firstFiredTime are skipped, and entries at exactly that time are skipped only if
     * already present. Example with time 12, incoming [X@13, C@12, D@12, E@11] and C@12 already
     * listed: X is skipped, C is skipped, and D is new so the scan stops; skip_index is 2 and D
     * and E are appended.
     */
    public void appendDataWithDuplicateCheck(List<Topic> list, Date firstFiredTime) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (mTopicList.size() != 0) {
            // count leading topics that are newer than, or duplicates at, the given time
            int skip_index = 0;
            for (Topic topic : list) {
                int timeCheckResult = topic.getUpd().compareTo(firstFiredTime);
                // Date.compareTo returns -1, 0 or 1, so -1 means this topic is older than the
                // boundary, and it and everything after it are kept.
                if (timeCheckResult == -1) {
                    break;
                }
                if (timeCheckResult == 0) {
                    if (isDuplicateWithSameIdAndSameTime(topic, firstFiredTime)) {
                        Log.d(TAG, "====skip: " + topic.getSubject());
                        skip_index++;
                    } else {
                        // A same-time topic not yet listed ends the scan, so later entries are
                        // appended even if they would otherwise qualify for skipping.
                        break;
                    }
                } else {
                    Log.d(TAG, "====skip: " + topic.getSubject());
                    skip_index++;
                }
            }
            Log.d(TAG, "====appendDataWithDuplicateCheck: skip index: " + skip_index);
            // Second pass copies the batch from skip_index onward, keeping its order.
            int i = 0;
            for (Topic topic : list) {
                if (i >= skip_index) {
                    mTopicList.add(topic);
                }
                i++;
            }
        } else {
            // With nothing shown yet there is nothing to duplicate, so the whole batch is
            // appended.
            mTopicList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the unbroken run of pinned (isTop) topics at the head and inserts just after it, so
     * pinned rows stay first. Example: [T1 pinned, T2 pinned, N1] puts the new topic at index 2.
     */
    public void insertTopicAtFront(Topic topic) {
        ArrayList<Topic> myList = mTopicList;
        int topIndex = 0;
        for (Topic myTopic : mTopicList) {
            if (myTopic.isTop()) {
                topIndex++;
            } else {
                break;
            }
        }
        mTopicList.add(topIndex, topic);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first topic with the given id, and refreshes the view even when no topic
     * matched.
     */
    public void deleteTopic(long sourceId) {
        int index = 0;
        int deleteIndex = -1;
        for (Topic topic : mTopicList) {
            if (topic.getId() == sourceId) {
                deleteIndex = index;
                break;
            }
            index++;
        }
        if (deleteIndex != -1) {
            mTopicList.remove(deleteIndex);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTopicList == null ? 0 : mTopicList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTopicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the TopicTypeEnum constant for the topic's type string.
        // getViewTypeCount returns the number of constants, so every ordinal is a valid type, and
        // the list only offers rows of the same type for reuse.
        return TopicTypeEnum.topicTypeFromString(mTopicList.get(position).getType()).ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return TopicTypeEnum.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Topic topic = mTopicList.get(position);
        View rtView = convertView;
        String topicType = topic.getType();
        // Only the first character of the type string is used: B, E and N share the normal layout,
        // H uses help, V uses poll. Any other character returns convertView unchanged, which may
        // be null, and an empty type string makes charAt(0) throw.
        switch (topicType.charAt(0)) {
            case 'B':
                rtView = getViewForNormal(position, convertView, parent);
                break;
            case 'E':
                rtView = getViewForNormal(position, convertView, parent);
                break;
            case 'H':
                rtView = getViewForHelp(position, convertView, parent);
                break;
            case 'N':
                rtView = getViewForNormal(position, convertView, parent);
                break;
            case 'V':
                rtView = getViewForPoll(position, convertView, parent);
                break;
            default:
                break;
        }
        return rtView;
    }

    /**
     * On first use the row is inflated, given the shared click listener, and its child views are
     * cached in a new ViewHolder stored as the row's tag. A reused row gets its holder back from
     * the tag, and both paths then rebind every field from the current topic.
     */
    public View getViewForNormal(int position, View convertView, ViewGroup parent) {
        View rtConvertView = convertView;
        Topic topic = mTopicList.get(position);
        ViewHolder viewHolder = null;
        if (rtConvertView == null) {
            rtConvertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_topic_list_normal, parent, false);
            rtConvertView.setOnClickListener(mOnClickListener);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) rtConvertView.findViewById(R.id.tvTitle);
            viewHolder.ivTopicIcon = (ImageView) rtConvertView.findViewById(R.id.ivTopicIcon);
            viewHolder.ivGreat = (ImageView) rtConvertView.findViewById(R.id.ivGreat);
            viewHolder.footSeparator = rtConvertView.findViewById(R.id.footerSeparator);
            rtConvertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rtConvertView.getTag();
        }
        commonSetupHolder(rtConvertView, viewHolder, topic.getLogopath());
        // When a logo path exists, commonSetupHolder has already started loading it, so the
        // default comment icon is set only when there is none.
        if (TextUtils.isEmpty(topic.getLogopath())) {
            viewHolder.ivTopicIcon.setImageResource(R.drawable.comment_g);
        }
        // Rewritten on every bind because a reused row may now show a different position;
        // gotoTopicActivity reads this value on tap.
        viewHolder.position = position;

        viewHolder.tvTitle.setText(TextUtil.convertNormalStringToSpannableString(topic.getSubject()));
        bindCommon(topic, viewHolder, position, getCount());
        return rtConvertView;
    }

    /**
     * Loads the topic logo through ImageLoader only for a non-empty path. It then makes the
     * title's spans touchable and gives the title a shared content click listener. The title's tag
     * is the whole row view, unlike the row's own tag, which is the holder.
     */
    private void commonSetupHolder(View rtConvertView, ViewHolder viewHolder, String logopath) {
        if (!TextUtils.isEmpty(logopath)) {
            ImageLoader.getInstance().displayImage(MyUtil.getTopicLogoPath(logopath),
                    viewHolder.ivTopicIcon, PostImageHelper.smallAvatarIconDisplayImageOptions);
        }
        viewHolder.tvTitle.setMovementMethod(TouchableMovementMethod.getInstance());
        viewHolder.tvTitle.setOnClickListener(TextUtil.mOnClickListenerForContent);
        viewHolder.tvTitle.setTag(rtConvertView);
    }

    /**
     * The badge collapses with GONE when none applies, and the separator is hidden only on the
     * last row. For example, with a count of 5, position 4 hides it and positions 0 to 3 show it.
     */
    public static void bindCommon(Topic topic, ViewHolder viewHolder, int position, int count) {
        bindIvGreat(topic, viewHolder.ivGreat, View.GONE);
        if (position == count - 1) {
            viewHolder.footSeparator.setVisibility(View.GONE);
        } else {
            viewHolder.footSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pinned beats digest, which beats hot, so at most one badge is shown. hiddenWay lets callers
     * choose between GONE and INVISIBLE when none applies.
     */
    public static void bindIvGreat(Topic topic, ImageView ivGreat, int hiddenWay) {
        if (topic.isTop()) {
            ivGreat.setVisibility(View.VISIBLE);
            ivGreat.setImageResource(R.drawable.zhiding_icon);
        } else if (topic.isDigest()) {
            ivGreat.setVisibility(View.VISIBLE);
            ivGreat.setImageResource(R.drawable.jinghua_icon);
        } else if (topic.isHot()) {
            ivGreat.setVisibility(View.VISIBLE);
            ivGreat.setImageResource(R.drawable.hot_icon);
        } else {
            ivGreat.setVisibility(hiddenWay);
        }
    }

    /**
     * Builds the help row the same way as the normal row, but with its own layout and default
     * icon. tvNumberOfPost is looked up here but not set.
     */
    public View getViewForHelp(int position, View convertView, ViewGroup parent) {
        View rtConvertView = convertView;
        Topic topic = mTopicList.get(position);
        ViewHolder viewHolder = null;
        if (rtConvertView == null) {
            rtConvertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_topic_list_help, parent, false);
            rtConvertView.setOnClickListener(mOnClickListener);
            viewHolder = new ViewHolder();
            // Tagging before the holder is filled is harmless because the tag refers to the same
            // holder object.
            rtConvertView.setTag(viewHolder);
            viewHolder.tvTitle = (TextView) rtConvertView.findViewById(R.id.tvTitle);
            viewHolder.ivTopicIcon = (ImageView) rtConvertView.findViewById(R.id.ivTopicIcon);
            viewHolder.ivGreat = (ImageView) rtConvertView.findViewById(R.id.ivGreat);
            viewHolder.footSeparator = rtConvertView.findViewById(R.id.footerSeparator);
            viewHolder.tvNumberOfPost = (TextView) rtConvertView.findViewById(R.id.tvNumberOfPosts);
        } else {
            viewHolder = (ViewHolder) rtConvertView.getTag();
        }
        commonSetupHolder(rtConvertView, viewHolder, topic.getLogopath());
        if (TextUtils.isEmpty(topic.getLogopath())) {
            viewHolder.ivTopicIcon.setImageResource(R.drawable.help_g);
        }
        viewHolder.position = position;
        viewHolder.tvTitle.setText(TextUtil.convertNormalStringToSpannableString(topic.getSubject()));
        bindCommon(topic, viewHolder, position, getCount());
        return rtConvertView;
    }

    /**
     * Builds the poll row, which also shows the total vote count and whether this user has voted.
     */
    public View getViewForPoll(int position, View convertView, ViewGroup parent) {
        View rtConvertView = convertView;
        Topic topic = mTopicList.get(position);
        ViewHolder viewHolder = null;
        if (rtConvertView == null) {
            rtConvertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_topic_list_poll, parent, false);
            rtConvertView.setOnClickListener(mOnClickListener);

            viewHolder = new ViewHolder();
            rtConvertView.setTag(viewHolder);
            viewHolder.tvTitle = (TextView) rtConvertView.findViewById(R.id.tvTitle);
            viewHolder.ivTopicIcon = (ImageView) rtConvertView.findViewById(R.id.ivTopicIcon);
            viewHolder.ivGreat = (ImageView) rtConvertView.findViewById(R.id.ivGreat);
            viewHolder.footSeparator = rtConvertView.findViewById(R.id.footerSeparator);
            viewHolder.tvNumberOfPost = (TextView) rtConvertView.findViewById(R.id.tvNumberOfPosts);
            viewHolder.ivPollIcon = (ImageView) rtConvertView.findViewById(R.id.ivPollIcon);
        } else {
            viewHolder = (ViewHolder) rtConvertView.getTag();
        }
        commonSetupHolder(rtConvertView, viewHolder, topic.getLogopath());
        if (TextUtils.isEmpty(topic.getLogopath())) {
            viewHolder.ivTopicIcon.setImageResource(R.drawable.chart_g);
        }
        viewHolder.position = position;
        viewHolder.tvTitle.setText(TextUtil.convertNormalStringToSpannableString(topic.getSubject()));

        int numberOfVotes = 0;
        // getVote_options() must be non-null. Votes are summed over all options, so options with
        // 3, 5 and 0 votes show "8票".
        for (VoteOption voteOption : topic.getVote_options()) {
            numberOfVotes += voteOption.getVotes();
        }
        viewHolder.tvNumberOfPost.setText(numberOfVotes + "票");
        // A voted value of 0 means no vote, giving the grey icon and secondary text colour. Any
        // other value is the chosen option's 1-based index and switches to the pink style.
        if (topic.getVoted() == 0) {
            viewHolder.ivPollIcon.setImageResource(R.drawable.chart_s_g);
            viewHolder.tvNumberOfPost.setTextColor(mContext.getResources().getColor(
                    R.color.secondary_text_color));
        } else {
            viewHolder.ivPollIcon.setImageResource(R.drawable.chart_s_o);
            viewHolder.tvNumberOfPost
                    .setTextColor(mContext.getResources().getColor(R.color.pink));
        }
        bindCommon(topic, viewHolder, position, getCount());
        return rtConvertView;
    }

    /**
     * Finds the listed topic by id. If it is the very object passed in, the caller is taken to
     * have already changed it and only a refresh happens. Otherwise the listed copy gains one vote
     * on option votedIndex - 1 and records votedIndex, so votedIndex is 1-based: 2 bumps the
     * second option, and 0 would throw.
     */
    public void updatePollInfo(Topic result_topic, int votedIndex) {
        for (Topic topic : mTopicList) {
            if (topic.getId() == result_topic.getId()) {
                if (topic == result_topic) {
                    Log.d(TAG, "same ref. already updated===");
                    notifyDataSetChanged();
                } else {
                    VoteOption voteOption = topic.getVote_options().get(votedIndex - 1);
                    voteOption.setVotes(voteOption.getVotes() + 1);
                    topic.setVoted(votedIndex);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Same id-then-identity check as updatePollInfo; only a distinct listed copy has its followed
     * flag set before the refresh.
     */
    public void updateFollowInfo(Topic result_topic, boolean followed) {
        for (Topic topic : mTopicList) {
            if (topic.getId() == result_topic.getId()) {
                if (topic == result_topic) {
                    Log.d(TAG, "same ref. already updated===");
                    notifyDataSetChanged();
                } else {
                    topic.setFollowed(followed);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Applies pin or digest changes to a distinct listed copy. Other action types change nothing
     * but still refresh.
     */
    public void updateTopicForAction(Topic result_topic, TopicActionEvent.TopicActionType actionType) {
        for (Topic topic : mTopicList) {
            if (topic.getId() == result_topic.getId()) {
                if (topic == result_topic) {
                    Log.d(TAG, "same ref. already updated===");
                    notifyDataSetChanged();
                } else {
                    switch (actionType) {
                        case TOP:
                            topic.setTop(true);
                            break;
                        case CANCEL_TOP:
                            topic.setTop(false);
                            break;
                        case DIGEST:
                            topic.setDigest(true);
                            break;
                        case CANCEL_DIGEST:
                            topic.setDigest(false);
                            break;
                        default:
                            break;
                    }
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Replaces the listed topic that has the same id with the given object. If the loop runs to
     * the end with no match, i equals the size and nothing changes.
     */
    public void updateTopic(Topic result_topic) {
        int i = 0;
        for (Topic topic : mTopicList) {
            if (topic.getId() == result_topic.getId()) {
                break;
            }
            i++;
        }
        if (i < mTopicList.size()) {
            mTopicList.set(i, result_topic);
            notifyDataSetChanged();
        }
    }

    /**
     * gotoTopicActivity casts every row tag to this type, so any row given the shared listener
     * must be tagged with a BaseViewHolder.
     */
    protected class BaseViewHolder {
        int position;
    }

    /**
     * Only the fields a builder looks up are set; for example, a normal row leaves tvNumberOfPost
     * and ivPollIcon null.
     */
    protected class ViewHolder extends BaseViewHolder {
        TextView tvTitle;
        ImageView ivTypeIcon;
        ImageView ivTopicIcon;
        ImageView ivPollIcon;
        ImageView ivGreat;
        TextView tvNumberOfPost;

        View footSeparator;
        TextView tvNewCounter;
    }


    /**
     * Records the tapped topic as the current selection before launching TopicActivity. The bang
     * id comes from the topic's gang when present, otherwise from the adapter's mBangId. The topic
     * itself goes in as an extra, which Intent.putExtra accepts only for Serializable or
     * Parcelable objects.
     */
    private void gotoTopicActivity(View view) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) view.getTag();
        Topic topic = (Topic) getItem(baseViewHolder.position);
        mCurrentSelectedTopic = topic;
        Intent intent = new Intent(view.getContext(), TopicActivity.class);

        if (topic.getGang() == null) {
            intent.putExtra("bangId", mBangId);
        } else {
            intent.putExtra("bangId", topic.getGang().getId());
        }
        intent.putExtra("topic", topic);
        view.getContext().startActivity(intent);
    }

    /**
     * Does nothing until a row has been tapped; otherwise it adds one to the selected topic's post
     * count and refreshes.
     */
    public void increaseNumberOfPost() {
        if (mCurrentSelectedTopic != null) {
            mCurrentSelectedTopic.setNpost(mCurrentSelectedTopic.getNpost() + 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Counterpart to increaseNumberOfPost: it subtracts one from the same remembered topic.
     */
    public void decreaseNumberOfPost() {
        if (mCurrentSelectedTopic != null) {
            mCurrentSelectedTopic.setNpost(mCurrentSelectedTopic.getNpost() - 1);
            notifyDataSetChanged();
        }
    }
}
