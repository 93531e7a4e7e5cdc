/*
 * Shows the detail screen for one activity post and lets the user enroll, cancel, forward, share,
 * report or delete it. initPostContentHeader inflates a header, builds the ActivityViewHolder and
 * then calls fillContent. fillContent fills in the dates, the location, the deadline and limit
 * line, the attendance summary and the attend button state. The holder must therefore exist before
 * any refill. mPost is the shared current post. A server refresh (getUpdatedPost) and the EventBus
 * handlers replace it and call fillContent again. fillContent also leaves cityName and
 * provinceName behind for the location click handler. The two static helpers adjust a post in
 * place for the current user's enrollment or cancellation.
 */
package com.valritra.app.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.common.Settings;
import com.valritra.app.common.UmengShareHelper;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.City;
import com.valritra.app.entity.PgActivity;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.User;
import com.valritra.app.event.ActivityPostUpdatedEvent;
import com.valritra.app.event.EnrollEvent;
import com.valritra.app.event.PleaseDeleteThisPost;
import com.valritra.app.event.UnEnrollEvent;
import com.valritra.app.msg.DemoHXSDKHelper;
import com.valritra.app.msg.activity.PickMultiContactsActivity;
import com.valritra.app.topic.BaseTopicPostListAdaptor;
import com.valritra.app.ui.dialog.ForwardMsgDialogFragment;
import com.valritra.app.ui.widget.ImageGridLayout;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

public class ActivityFragment extends BasePostFragment {

    private static final String TAG = ActivityFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is not called and the share, report and delete
        // items do not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the footer's zero-data text, since this screen loads no further items
        // (loadMoreData is empty).
        setLoadMoreFootViewZeroDataText("");

        // mPost must already be an ActivityPost here, or the cast fails. The attend button is
        // hidden for a user who is already enrolled, and fillContent repeats this after each
        // refill.
        if (((ActivityPost) mPost).getActivity().isEnrolled()) {
            getView().findViewById(R.id.btnAttend).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.btnAttend).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void initPostContentHeader(final Post post) {
        // The header is inflated against mListView for its layout params but not attached (false).
        // addHeaderView below does the attaching.
        View header = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_activity, mListView, false);
        header.setClickable(false);

        // holder is assigned before fillContent, which casts it to ActivityViewHolder.
        holder = new ActivityViewHolder(header);
        commonViewHoldSetup(post, header);

        // 添加到日历
        ImageButton ib = ((ActivityViewHolder) holder).ibAddToCalendar;
        ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is read from the tag rather than mPost. fillContent resets the tag to
                // each refreshed post, so the calendar entry uses the latest start and end times.
                ActivityPost p = (ActivityPost) v.getTag();
                // ACTION_EDIT with the calendar event MIME type asks a calendar app for a
                // prefilled new event. The times are given in epoch milliseconds.
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra("beginTime", p.getActivity().getStart().getTime());
                intent.putExtra("allDay", false);
                intent.putExtra("endTime", p.getActivity().getEnd().getTime());
                intent.putExtra("title", p.getSubject() + "【职业帮】");
                startActivity(intent);
            }
        });
        ib.setTag(post);

        // 活动地址
        ((ActivityViewHolder) holder).locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses provinceName and cityName as the last fillContent left them. If that lookup
                // found no city, both keep their earlier values.
                ActivityPost p = (ActivityPost) mPost;

                Intent intent = new Intent(getActivity(), BaiduMapActivity.class);
                intent.putExtra("searchAddressOnly", true);
                intent.putExtra("city", provinceName + cityName);
                intent.putExtra("address", p.getActivity().getAddress());
                startActivity(intent);
            }
        });

        // 参与人数
        ((ActivityViewHolder) holder).attendanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityPost p = (ActivityPost) mPost;
                EnrollmentListActivity.startMe(getActivity(), mBangId, p);
            }
        });

        ImageGridLayout imageGridLayout = (ImageGridLayout) header.findViewById(R.id.gridLayout);
        // The grid's visibility after commonViewHoldSetup decides whether the attachment area is
        // shown. It is checked only once, not on later refills.
        if (imageGridLayout.getVisibility() == View.GONE) {
            header.findViewById(R.id.ll_attach).setVisibility(View.GONE);
        }

        // fill the views with this post's specific data
        fillContent(post);

        // add to listview's header
        mListView.addHeaderView(header);
    }

    @Override
    protected void fillContent(Post post) {
        // make display of super class right
        super.fillContent(post);

        // Both casts assume this fragment holds an ActivityPost and that initPostContentHeader has
        // already created the holder.
        ActivityPost p = (ActivityPost) post;
        ActivityViewHolder h = (ActivityViewHolder) holder;

        PgActivity act = p.getActivity();

        // The city is looked up by code in the local database, and the province lookup runs only
        // when a city was found. For example, a code that resolves to no city leaves both names
        // unchanged, so the location line repeats the earlier names before the address.
        City city = mDBInterface.getCityByCode(p.getActivity().getCity());
        if (city != null) {
            cityName = city.getName();
        }

        Province province = city == null ? null : mDBInterface.getProvinceByCode(city.getProvince().getCode());
        if (province != null) {
            provinceName = province.getName();
        }

        // Joins start and end with the '至' separator, both in the shared df pattern yyyy-MM-dd
        // HH:mm.
        h.tvActivityDate.setText(df.format(act.getStart()) + "至" + df.format(act.getEnd()));
        h.tvLocation.setText(provinceName + cityName + act.getAddress());
        h.ibAddToCalendar.setTag(p);

        // Builds up to two lines: the deadline if one is set and the limit if it is nonzero. A
        // newline is added only when both exist. For example, no deadline and a limit of 30 give
        // just the limit line with 30.
        String extraInfo = "";
        if (act.getDeadline() != null) {
            extraInfo += "截止日期：" + df.format(act.getDeadline());
        }
        if (act.getLimit() != 0) {
            if (extraInfo.length() != 0) {
                extraInfo += "\n";
            }
            extraInfo += "人数限制：" + act.getLimit() + "人";
        }
        h.tvDeadline.setText(extraInfo);

        // The section is hidden exactly when both parts above were skipped, that is, when
        // extraInfo stayed empty.
        if (act.getDeadline() == null && act.getLimit() == 0) { // no need to show additional info
            h.additionalInfoLayout.setVisibility(View.GONE);
        } else {
            h.additionalInfoLayout.setVisibility(View.VISIBLE);
        }

        // A zero count shows the fixed 'no one enrolled' text whatever the sample names hold.
        if (p.getActivity().getCount() == 0) {
            h.tvAttendance.setText("还没有人报名");
        } else {
            // For example, names {A, B} with count 5 give 'A，B等5人报名'. Names {A} with count 1 give
            // 'A1人报名'. Null or empty names give just the count. deleteCharAt removes the single
            // trailing separator character.
            String[] names = p.getActivity().getExamples();
            StringBuilder sb = new StringBuilder();
            if (names != null && names.length != 0) {
                for (String name : p.getActivity().getExamples()) {
                    sb.append(name);
                    sb.append("，");
                }
                sb.deleteCharAt(sb.length() - 1);
                if (names.length > 1) {
                    sb.append("等");
                }
            }
            sb.append(p.getActivity().getCount());
            sb.append("人报名");
            h.tvAttendance.setText(sb.toString());
        }

        // Reads mPost rather than the post argument, so the button follows the fragment's current
        // post.
        if (((ActivityPost) mPost).getActivity().isEnrolled()) {
            getView().findViewById(R.id.btnAttend).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.btnAttend).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getUpdatedPost() {
        // The request joins mCompositeSubscription. onNext replaces mPost, refills the header and
        // then broadcasts the fresh post with this bang id.
        mCompositeSubscription.add(mProxy.getActivity(mPost.getId(), new OneOffObserver<ActivityPost>() {
            @Override
            protected String getDefErrMsg() {
                return "刷新活动信息失败";
            }

            @Override
            public void onNext(ActivityPost activityPost) {
                mPost = activityPost;
                fillContent(mPost);
                EventBus.getDefault().post(new ActivityPostUpdatedEvent(mBangId, activityPost));
            }
        }));
    }

    @OnClick(R.id.btnAttend)
    public void onEnroll(View v) {
        ActivityPost p = (ActivityPost) mPost;

        // The full-capacity check uses the enrolled count, not the sample names.
        int hasAttended = p.getActivity().getCount();
        // A limit of 0 means unlimited. For example, limit 20 with count 20 shows the full toast.
        // Limit 0 with any count goes on to the enrolled check, where an enrolled user gets no
        // action.
        if (p.getActivity().getLimit() != 0 && p.getActivity().getLimit() <= hasAttended) {
            Toast.makeText(getActivity(), "名额已满", Toast.LENGTH_LONG).show();
        } else if (p.getActivity().isEnrolled()) {
        } else {
            // Reached only when there is room and the user is not enrolled. The form receives the
            // whole post under 'post'.
            Intent intent = new Intent(getActivity(), EnrollFormActivity.class);
            intent.putExtra("post", p);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btnCancelEnroll)
    public void cancelEnrollment(View v) {
        // The dialog gets mPost as a parcelable under 'post'. It is shown through the child
        // fragment manager, so it belongs to this fragment.
        EnrollDialogFragment dialogFragment = new EnrollDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("post", mPost);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(), "EnrollDialogFragment");
    }

    @OnClick(R.id.btnForward)
    public void onForward(View v) {
        // Forwarding needs a live chat connection and an available contact list. Each failed check
        // shows a toast and stops.
        if (!EMChatManager.getInstance().isConnected()) {
            Toast.makeText(getActivity(), getString(R.string.you_not_login_to_im_server_yet), Toast.LENGTH_LONG).show();
            return;
        }
        if (!DemoHXSDKHelper.getInstance().canOpenContactList()) {
            Toast.makeText(getActivity(), getString(R.string.cannot_open_contact_list_now), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(getActivity(), PickMultiContactsActivity.class);
        // The contact picker is capped at 5 selections. Its result returns to onActivityResult
        // under REQUEST_CODE_SELECT_FRIENDS.
        intent.putExtra("limit", 5);
        startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_FRIENDS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityRequestCode.REQUEST_CODE_SELECT_FRIENDS) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a HashSet of selected users under 'selectedUsers'. The
                // unchecked cast fails for any other type.
                final HashSet<String> usersSet = (HashSet<String>) data.getSerializableExtra("selectedUsers");

                // Posting to the main looper defers the dialog's fragment transaction to a later
                // main-thread pass instead of running it inside onActivityResult.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ForwardMsgDialogFragment df = new ForwardMsgDialogFragment();
                        // The fragment arguments supply 'topicSubject', and getString yields null
                        // when it is absent.
                        Bundle bundle = ForwardMsgDialogFragment.getDefaultBundle(mPost, mBangId, getArguments().getString("topicSubject"));
                        bundle.putSerializable("selectedUsers", usersSet);
                        df.setArguments(bundle);
                        df.show(getChildFragmentManager(), df.getClass().getSimpleName());
                    }
                });
            }
        } else {
            // Any other request code goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates this screen's menu items and then calls the base method.
        inflater.inflate(R.menu.activity_detailed, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so each handled case only needs a break. The default case takes the base
        // result instead.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                UmengShareHelper helper = UmengShareHelper.getInstance();
                ActivityPost p = (ActivityPost) mPost;
                PgActivity act = p.getActivity();
                // The shared text uses the short yy/MM/dd HH:mm form, unlike the header's df
                // pattern.
                SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd HH:mm");
                //活动内容
                String text = p.getSubject() + "\n\n";
                text += p.getText() + "\n\n";
                //发起人
                text += "发起人:  " + p.getUser().getNickname() + "\n\n";
                //活动地址
                text += "活动地址:  " + act.getAddress() + "\n\n";
                //活动开始时间
                text += "活动开始时间:  " + format.format(act.getStart()) + "\n\n";
                //活动结束时间
                text += "活动结束时间:  " + format.format(act.getEnd()) + "\n\n";
                // 报名截至时间
                if (act.getDeadline() != null) {
                    text += "报名截至时间:  " + format.format(act.getDeadline()) + "\n\n";
                }
                // The first image path goes with the share when the post has images. Otherwise
                // null is passed.
                String urlImage = null;
                if (p.getNpic() > 0) {
                    ArrayList<String> orgImagePaths = PostImageHelper.imagePathsOfPost(p);
                    if (orgImagePaths != null && orgImagePaths.size() > 0) {
                            urlImage = orgImagePaths.get(0);
                    }
                }
                helper.setAndOpenShare(getActivity(), text, urlImage, Settings.getShareUrl(p.getType(), p.getId()));
                break;
            case R.id.action_report_blog:
                EditReportActivity.startMeWithTitle(getActivity(), mBangId, mPost.getTopic(), mPost, "编写举报原因");
                break;
            case R.id.action_delete:
                DeletePostConfirmDialogFragment df = new DeletePostConfirmDialogFragment();
                df.startMe(getChildFragmentManager(), "删除", "你确定要删除这个活动吗？", mBangId, 0L, mPost);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void loadData() {
        // Loads the profile and refreshes the post unless the arguments mark it as already updated
        // through 'postHasUpdated'. The swipe spinner stops right away, without waiting for the
        // asynchronous refresh.
        getUserProfile();

        boolean postHasUpdated = getArguments().getBoolean("postHasUpdated", false);
        if (!postHasUpdated) {
            getUpdatedPost();
        }

        stopSwipeRefresh();
    }

    @Override
    public void loadMoreData() {
        // do nothing
    }

    public void onEventMainThread(EnrollEvent event) {
        Log.d(TAG, "onEventMainThread: EnrollEvent");
        // Ids are compared with ==, and events for other posts are ignored. Unlike the
        // PleaseDeleteThisPost and ActivityPostUpdatedEvent handlers, this one does not check the
        // bang id.
        if (mPost.getId() == event.getActivityPost().getId()) {
            mPost = event.getActivityPost();
            fillContent(mPost);
        }
    }

    /**
     * Applies the current user's enrollment to p in place: it marks p enrolled, adds one to the
     * count and adds the nickname only while fewer than two samples exist. For example, {A}
     * becomes {A, me}, {A, B} stays unchanged, and null or empty becomes {me}.
     */
    public static void updateActivityPostForMyEnrollment(ActivityPost p, User me) {
        p.getActivity().setEnrolled(true);
        p.getActivity().setCount(p.getActivity().getCount() + 1);

        String[] examples = p.getActivity().getExamples();
        if (examples == null || examples.length == 0) {
            p.getActivity().setExamples(new String[]{me.getNickname()});
        } else if (examples.length < 2) {
            p.getActivity().setExamples(new String[]{examples[0], me.getNickname()});
        }
    }

    public void onEventMainThread(UnEnrollEvent event) {
        Log.d(TAG, "onEventMainThread: UnEnrollEvent");
        if (mPost.getId() == event.getActivityPost().getId()) {
            mPost = event.getActivityPost();
            fillContent(mPost);
        }
    }

    public void onEventMainThread(PleaseDeleteThisPost event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // The handled flag means only the first matching subscriber deletes the post. Any
        // subscriber that sees it already handled just closes its activity. Only this screen's
        // activity counts: a screen below it must not act on the one above.
        if (event.getBangId() == mBangId && event.getPost().getId() == mPost.getId()) {
            if (event.isHandled()) {
                Log.d(TAG, "onEventMainThread: event has already been handled. but finish this activity");
                getActivity().finish();
            } else {
                event.setHandled(true);

                // The flag is set before deletePost, so later subscribers to the same event take
                // the finish path.
                deletePost();
            }
        }
    }

    public void onEventMainThread(ActivityPostUpdatedEvent event) {
        Log.d(TAG, "onEventMainThread: " + event.getClass().getSimpleName());
        // Only this bang's copy of the post is replaced and refilled.
        if (event.getBangId() == mBangId && mPost.getId() == event.getPost().getId()) {
            mPost = event.getPost();
            fillContent(mPost);
        }
    }

    /**
     * Reverses the enrollment in p: it clears enrolled, subtracts one from the count and drops the
     * user's nickname from the samples. For example, {me} becomes an empty array, {me, B} becomes
     * {B} and {A, me} becomes {A}. Samples without that nickname are left as they are.
     */
    public static void updateActivityPostForMyUnEnrollment(ActivityPost p, User me) {
        p.getActivity().setEnrolled(false);
        p.getActivity().setCount(p.getActivity().getCount() - 1);

        String[] examples = p.getActivity().getExamples();
        if (examples == null || examples.length <= 0) {
            return;
        }
        // index stays -1 when the nickname is not among the samples, and then nothing is replaced.
        int index = -1;
        for (int i = 0; i < examples.length; i++) {
            String name = examples[i];
            if (name.equals(me.getNickname())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            if (examples.length == 1) {
                p.getActivity().setExamples(new String[0]);
            } else {
                String[] str = new String[1];
                if (index == 0) {
                    str[0] = examples[1];
                } else {
                    str[0] = examples[0];
                }
                p.getActivity().setExamples(str);
            }
        }
    }

    /**
     * A single formatter shared by all instances. fillContent uses it for the header dates, the
     * deadline and the limit line.
     */
    static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Set by fillContent from the city and province lookups and read by the location click
     * handler. They start empty, so an unresolved code adds nothing to the location text.
     */
    String cityName = "";
    String provinceName = "";

    /**
     * Holds the header views. The constructor fills the fields through ButterKnife.inject, and
     * fillContent and the header listeners read them.
     */
    public static class ActivityViewHolder extends BaseTopicPostListAdaptor.BaseViewHolder {
        @InjectView(R.id.tvDesc)
        public TextView tvDesc;
        @InjectView(R.id.tvLikes)
        public TextView tvLikes;
        @InjectView(R.id.gridLayout)
        public ImageGridLayout imageGridLayout;
        @InjectView(R.id.tvLocation)
        public TextView tvLocation;
        @InjectView(R.id.tvNickname)
        public TextView tvNickname;
        @InjectView(R.id.attendanceLayout)
        public View attendanceLayout;
        @InjectView(R.id.tvActivityDate)
        public TextView tvActivityDate;
        @InjectView(R.id.additionalInfoLayout)
        public View additionalInfoLayout;
        @InjectView(R.id.ibAddToCalendar)
        public ImageButton ibAddToCalendar;
        @InjectView(R.id.tvAttendance)
        public TextView tvAttendance;
        @InjectView(R.id.tvDeadline)
        public TextView tvDeadline;
        @InjectView(R.id.tvAttendanceLimit)
        public TextView tvAttendanceLimit;
        @InjectView(R.id.tvDate)
        public TextView tvDate;
        @InjectView(R.id.locationLayout)
        public View locationLayout;

        @InjectView(R.id.civAvatar)
        public CircleImageView civAvatar;
        @InjectView(R.id.tvSubject)
        public TextView tvSubject;

        public int position;

        public ActivityViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
