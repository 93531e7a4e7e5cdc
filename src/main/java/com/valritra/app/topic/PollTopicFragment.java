/*
 * Shows a poll topic: a header of tappable percentage bars, one per vote option, above the topic's
 * reply list. Bars are built from the topic at hand, then rebuilt when the full vote details
 * arrive from the proxy; until the user has voted they show only option text. Tapping a bar sends
 * a vote, and on success the local counts, the header and every bar are updated and a VoteEvent is
 * posted. mVoteCounts holds the total votes across options and is the divisor for every
 * percentage, so it must be set before bars are created.
 */
package com.valritra.app.topic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.philjay.valuebar.ValueBar;
import com.philjay.valuebar.ValueTextFormatter;
import com.valritra.app.R;
import com.valritra.app.common.NetworkChecker;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.VoteOption;
import com.valritra.app.entity.VoteRecord;
import com.valritra.app.entity.VoteTopic;
import com.valritra.app.event.VoteEvent;
import com.valritra.app.event.VoteTopicUpdateEvent;
import com.valritra.app.post.PollUserListActivity;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import java.util.ArrayList;
import java.util.List;

public class PollTopicFragment extends NormalTopicFragment {
    
    private static final String TAG = TopicFragment.class.getSimpleName();
    
    /**
     * Total votes across all options; recomputed in addPollOptions, raised by one after a
     * successful vote, and kept across recreation by the generated state helper.
     */
    @Icicle protected int mVoteCounts;
    
    View.OnClickListener mOnClickListenerOnPollInfo = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            Log.d(TAG, "mOnClickListenerOnPollInfo: ");
            Intent intent = new Intent(getActivity(), PollUserListActivity.class);
            intent.putExtra("topic", mTopic);
            startActivity(intent);
        }
    };
    
    
    /**
     * Rounds the bar's percentage to a whole number, e.g. 33.3 shows as 33%; min and max are
     * printed as plain floats.
     */
    private ValueTextFormatter mValueTextFormatter = new ValueTextFormatter() {

        @Override
        public String getValueText(float value, float maxVal, float minVal) {
            return Math.round(value) + "%";
        }

        @Override
        public String getMinVal(float minVal) {
            return "" + minVal;
        }

        @Override
        public String getMaxVal(float maxVal) {
            return "" + maxVal;
        }
    };
    
    /**
     * Handles a tap on an option bar; does nothing once the topic records a vote (getVoted() above
     * zero).
     */
    private View.OnClickListener mValueBarOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            // Vote event
            if (mTopic.getVoted() <= 0) {
                final ValueBar thisBar = (ValueBar) view;
                // Finds the tapped bar by identity and turns its list position into a 1-based
                // option index, the form the vote request and getVoted() use; a bar not in the
                // list leaves it at 0.
                int ii = 0;
                Integer votedIndex = 0;
                for (ValueBar b : mValueBars) {
                    if (b == thisBar) {
                        votedIndex = ii + 1;
                    }
                    ii++;
                }
                final int votedInd = votedIndex;
                
                // With preferences loaded but no token, the tap only reveals the current
                // percentages instead of voting; a null mPref skips this check.
                if (mPref != null && TextUtils.isEmpty(mPref.getToken())) {
                    showValues(mValueBars);
                    return;
                }
                
                if (!NetworkChecker.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                final ProgressDialogFragment df = ProgressDialogFragment.show(getActivity().getSupportFragmentManager());
                        mCompositeSubscription.add(mProxy.vote(mTopic.getId(), votedIndex, "我投了" + thisBar.getText() + ",哈哈！",
                                new OneOffObserver<VoteRecord>() {

                            @Override
                            protected String getDefErrMsg() {
                                return "投票失败";
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure the hidden percentages are revealed anyway, as in the
                                // no-token case.
                                showValues(mValueBars);
                                df.dismissAllowingStateLoss();
                                Log.d(TAG, "error: " + e);
                            }

                            @Override
                            public void onNext(VoteRecord record) {
                                df.dismissAllowingStateLoss();
                                // Applies the vote locally instead of refetching: the chosen
                                // option gains one vote and the topic records the 1-based index,
                                // which fillContent then reflects in the header.
                                VoteOption option = mTopic.getVote_options().get(votedInd - 1);
                                option.setVotes(option.getVotes() + 1);
                                mTopic.setVoted(votedInd);
                                fillContent(mTopic);
                                EventBus.getDefault().post(new VoteEvent(mTopic, votedInd));
                                
                                int index = 0;
                                // The total is raised before the loop because each bar divides by
                                // it. Example: options with 1 and 2 votes (total 3); voting for
                                // the first makes it 2, the total 4, and both bars animate from 0
                                // to 50.
                                mVoteCounts++;
                                for (ValueBar b: mValueBars) {
                                    int votes = mTopic.getVote_options().get(index).getVotes();
                                    float value = (float)votes;
                                    // The tapped bar gets the "my vote" colours and every other
                                    // bar the plain ones.
                                    if (b == thisBar) {
                                        b.setColor(getResources().getColor(R.color.poll_bar_my_vote));
                                        b.setTextColor(Color.BLACK);
                                    } else {
                                        b.setColor(getResources().getColor(R.color.poll_bar_other_vote));
                                        b.setTextColor(Color.LTGRAY);
                                    }
                                    value = value / mVoteCounts * 100;
                                    
                                    b.setShowTextOnly(false);
                                    b.animate(0, value, 500);
                                    index++;
                                }
                            }
                        }));
            }
        }
    };
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FOLLOW_TEXT = "说点什么";
        super.onActivityCreated(savedInstanceState);
        setLoadMoreFootViewZeroDataText("亲没有跟帖哦……");
    }
    
    /**
     * Reveals the poll area, turns the vote-count label into a button that opens the voter list,
     * and draws bars from the current topic at once; the VoteTopic fetched next replaces mTopic,
     * rebuilds the bars and header, and is broadcast as a VoteTopicUpdateEvent carrying mBangId.
     */
    @Override
    protected void initContentHeaderView(LayoutInflater inflater) {
        super.initContentHeaderView(inflater);
        mPollLayout = mHeaderView.findViewById(R.id.pollLayout);
        mLlPollOptions = (LinearLayout) mHeaderView.findViewById(R.id.llPollOptions);
        mPollLayout.setVisibility(View.VISIBLE);
        holder.tvLikes.setVisibility(View.VISIBLE);
        holder.tvLikes.setClickable(true);
        holder.tvLikes.setBackgroundResource(R.drawable.menu_btn);
        
        holder.tvLikes.setOnClickListener(mOnClickListenerOnPollInfo);
        
        addPollOptions(mTopic);
        mCompositeSubscription.add(mProxy.getVoteTopic(mTopic.getId(), new OneOffObserver<VoteTopic>() {

            @Override
            protected String getDefErrMsg() {
                return "获取投票详情失败";
            }

            @Override
            public void onNext(VoteTopic topic) {
                mTopic = topic;
                addPollOptions(mTopic);
                fillContent(mTopic);
                EventBus.getDefault().post(new VoteTopicUpdateEvent(mBangId, topic));
            }
        }));
    }
    
    
    /**
     * Sums all option votes for the label, e.g. 3 and 5 show as 8票; the label's icon and colour
     * depend on whether a vote is recorded (0 means none), read from mTopic rather than the topic
     * argument.
     */
    @Override
    protected void fillContent(Topic topic) {
        super.fillContent(topic);
        int voteCount = 0;
        for (VoteOption option: topic.getVote_options()) {
            voteCount += option.getVotes();
        }
        holder.tvLikes.setText(voteCount + "票");
        if (mTopic.getVoted() == 0) {
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, 
                    getResources().getDrawable(R.drawable.chart_s_g), null);
            holder.tvLikes.setTextColor(getResources().getColor(R.color.secondary_text_color));
        } else {
            holder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, 
                    getResources().getDrawable(R.drawable.chart_s_o), null);
            holder.tvLikes.setTextColor(getResources().getColor(R.color.pink));
        }
        // A description of exactly one space counts as empty and hides the description view.
        if (topic.getDesc().equals(" ")) {
            holder.tvDesc.setVisibility(View.GONE);
        } else {
            holder.tvDesc.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Switches bars still in text-only mode to showing their stored percentage in light gray,
     * animating from 0 over 500 ms; bars already showing values are left alone.
     */
    private void showValues(ArrayList<ValueBar> valueBar) {
        for (ValueBar b: valueBar) {
            if (b.isShowTextOnly()) {
                float value = b.getValue();
                b.setColor(Color.LTGRAY);
                b.setShowTextOnly(false);
                b.animate(0, value, 500);
            }
        }
    }
    
    /**
     * Rebuilds the option list from scratch, removing old views and bar references so taps map
     * only to the new bars.
     */
    private void addPollOptions(Topic topic) {
        mLlPollOptions.removeAllViews();
        mValueBars.clear();
        int h = (int) getResources().getDimension(R.dimen.poll_bar_height);
        // The total is computed in a first pass because addOnePollOptionBar divides each option's
        // votes by it.
        mVoteCounts = 0;
        for (VoteOption option: topic.getVote_options()) {
            mVoteCounts += option.getVotes();
        }
        for (VoteOption option: topic.getVote_options()) {
            ValueBar bar = addOnePollOptionBar(h, option.getVotes(), option.getText(), option);
            mValueBars.add(bar);
        }
    }

    /**
     * Bars in option order; position i holds option index i+1 as used for voting.
     */
    private ArrayList<ValueBar> mValueBars = new ArrayList<ValueBar>();
    
    /**
     * Creates one option bar, adds it to mLlPollOptions at full width, height h and vertical
     * margins, and returns it.
     */
    private ValueBar addOnePollOptionBar(int h, float value, String text, VoteOption option) {
        ValueBar bar = new ValueBar(getActivity());
        bar.setValueTextSizeInPixel(getResources().getDimension(R.dimen.text_size_medium));
        bar.setTextSizeInPixel(getResources().getDimension(R.dimen.text_size_medium));
        bar.setButtonShadowSize(getResources().getDimension(R.dimen.poll_btn_shadow_size));
        // Before the user votes the bar shows only its text, so percentages stay hidden until a
        // vote or showValues.
        if (mTopic.getVoted() > 0) {
            bar.setShowTextOnly(false);
        } else {
            bar.setShowTextOnly(true);
        }
        bar.setDrawValueText(false);
        bar.setBorderWidth(1);
        bar.setBorderColor(getResources().getColor(R.color.text_gray1));
        bar.setTouchEnabled(false);
        // The value is the option's share in percent, e.g. 2 of 8 votes gives 25; a zero total
        // yields 0 instead of dividing by zero.
        bar.setValue(mVoteCounts == 0 ? 0 : value / mVoteCounts * 100);
        bar.setText(text);
        // Highlighted when the topic's recorded vote equals this option's index.
        if (mTopic.getVoted() == option.getIndex()) {
            bar.setColor(getResources().getColor(R.color.poll_bar_my_vote));
            bar.setTextColor(getResources().getColor(R.color.text_black));
        } else {
            bar.setColor(getResources().getColor(R.color.poll_bar_other_vote));
            bar.setTextColor(getResources().getColor(R.color.text_gray3));
        }
        bar.setButtonColor(getResources().getColor(R.color.poll_bar_btn), 
                getResources().getColor(R.color.poll_bar_btn_pressed));
        bar.setBgColor(getResources().getColor(R.color.poll_bar_bg));
        int marginH = (int) getResources().getDimension(R.dimen.post_item_side_margin);
        bar.setButtonMarginH(marginH);
        bar.setValueTextFormatter(mValueTextFormatter);
        bar.setClickable(true);
        bar.setOnClickListener(mValueBarOnClickListener);
        
        int marginV = (int) getResources().getDimension(R.dimen.poll_bar_v_margin);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        lp.setMargins(0, marginV, 0, marginV);
        mLlPollOptions.addView(bar, lp);
        return bar;
    }
    
    /**
     * Refreshes the reply list for this topic in mBangId; results go to onLoadData, while on error
     * the progress bar is hidden through a Runnable posted to the list view.
     */
    @Override
    public void loadData() {
        showProgressBar();
        mCompositeSubscription.add(mProxy.refreshPostList(mBangId, mTopic.getId(), new OneOffObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> postList) {
                onLoadData(postList);
            }

            @Override
            protected String getDefErrMsg() {
                return "刷新帖子失败";
            }
            
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        }));
    }
}
