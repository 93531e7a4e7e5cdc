/*
 * Shows a bang's activity posts as list rows and keeps those rows current when a post is enrolled
 * or unenrolled. getView inflates a row once, wires its click listeners and stores an
 * ActivityViewHolder as the row's tag. Later calls reuse that holder and only rebind the text,
 * likes, images, separators, attendance and location. Click listeners read the holder back from
 * the clicked view's tag and use its position, refreshed on every bind, to fetch the post from the
 * adapter. Location badges depend on the user info in mPref and on city and province lookups
 * through mDBInterface.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Post;
import com.valritra.app.entity.Province;
import com.valritra.app.entity.Topic;
import com.valritra.app.entity.User;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.EnrollmentListActivity;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.widget.ImageGridLayout;
import com.valritra.app.util.text.TextUtil;
import com.valritra.app.util.text.TouchableMovementMethod;

public class ActivityPostListAdapter extends BaseTopicPostListAdaptor<ActivityPost> {

    private DBInterface mDBInterface;
    /**
     * When true, even the first row gets no header separator.
     */
    private boolean mIsFromFind;

    /**
     * Starts ActivityActivity with the bang id and the post at the holder's current position; this
     * works because the row view's tag is its holder, set when the row was inflated.
     */
    protected View.OnClickListener mOnClickListenerForPostItem = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewHolderWithPosition viewHolder = (ViewHolderWithPosition) v.getTag();
            Post post = (Post) getItem(viewHolder.position);
            ActivityActivity.startMe(v.getContext(), mBangId, post);
        }
    };

    /**
     * Uses the same lookup through attendanceLayout's tag, which is also the holder, but starts
     * EnrollmentListActivity.
     */
    protected View.OnClickListener mOnClickListenerForAttendanceLayout = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ViewHolderWithPosition viewHolder = (ViewHolderWithPosition) v.getTag();
            Post post = (Post) getItem(viewHolder.position);
            EnrollmentListActivity.startMe(v.getContext(), mBangId, post);
        }
    };

    public ActivityPostListAdapter(Context context, long bangId, long topicId, Topic topic,
                                   String type, PresenterProxy proxy,
                                   PreferenceInterface pref, DBInterface dbInterface, boolean isFromFind) {
        super(context, bangId, topicId, topic, type, proxy, pref);
        mDBInterface = dbInterface;
        mIsFromFind = isFromFind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewHolder viewHolder;
        ActivityPost activityPost = mPostList.get(position);

        // Listener and tag setup runs only for a freshly inflated row; a recycled row keeps what
        // was set then, so nothing in this branch is recomputed on rebind.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_list_activity, parent, false);
            convertView.setOnClickListener(mOnClickListenerForPostItem);
            viewHolder = new ActivityViewHolder(convertView);
            convertView.setTag(viewHolder);

            viewHolder.tvLikes.setOnClickListener(mOnClickListenerForTvLikes);
            viewHolder.tvLikes.setTag(viewHolder);

            // hide the "more" button for users who are not logged in
            if (mPref != null && TextUtils.isEmpty(mPref.getToken())) {
                viewHolder.ibMore.setVisibility(View.GONE);
            }
            viewHolder.ibMore.setOnClickListener(mOnClickListenerForTopRightBtn);
            viewHolder.ibMore.setTag(viewHolder);

            viewHolder.tvSubject.setMovementMethod(TouchableMovementMethod.getInstance());
            // Unlike the other clickable children, the subject and description views are tagged
            // with the row view rather than the holder.
            viewHolder.tvSubject.setTag(convertView);
            viewHolder.tvSubject.setOnClickListener(TextUtil.mOnClickListenerForContent);

            viewHolder.tvDesc.setMovementMethod(TouchableMovementMethod.getInstance());
            viewHolder.tvDesc.setTag(convertView);
            viewHolder.tvDesc.setOnClickListener(TextUtil.mOnClickListenerForContent);

            viewHolder.attendanceLayout.setOnClickListener(mOnClickListenerForAttendanceLayout);
            viewHolder.attendanceLayout.setTag(viewHolder);
        } else {
            viewHolder = (ActivityViewHolder) convertView.getTag();
        }

        // Must run on every bind, because the listeners resolve the post by this position and a
        // recycled holder still holds its old row index.
        viewHolder.position = position;

        // Example: in a normal topic list, row 0 shows the header separator and rows 1 and up hide
        // it; when mIsFromFind is true, every row hides it.
        if (position == 0 && !mIsFromFind) {
            viewHolder.headerSeparator.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerSeparator.setVisibility(View.GONE);
        }

        viewHolder.tvSubject.setText(TextUtil.convertNormalStringToSpannableString(activityPost.getSubject()));

        viewHolder.tvDesc.setText(TextUtil.convertNormalStringToSpannableString(activityPost.getBriefContent()));

        // Both branches set the color and the heart drawable, so a recycled row never keeps the
        // previous post's liked styling.
        if (activityPost.isLiked()) {
            viewHolder.tvLikes.setTextColor(mContext.getResources().getColor(R.color.app_main_style_orange_normal));
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.heart_o), null);
        } else {
            viewHolder.tvLikes.setTextColor(mContext.getResources().getColor(R.color.secondary_text_color));
            viewHolder.tvLikes.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.heart_l_g), null);
        }
        // A count of zero shows an empty label instead of "0".
        if (activityPost.getNlikes() != 0) {
            viewHolder.tvLikes.setText(activityPost.getNlikes() + "");
        } else {
            viewHolder.tvLikes.setText("");
        }

        PostImageHelper.setupImageGridForItem(viewHolder.imageGridLayout, activityPost);

        // Only the last row hides the footer separator; with a single item, row 0 hides it.
        if (position == getCount() - 1) {
            viewHolder.footerSeparator.setVisibility(View.GONE);
        } else {
            viewHolder.footerSeparator.setVisibility(View.VISIBLE);
        }

        // With a zero count the fixed no-enrollment text is shown. Otherwise the sample names are
        // joined with a full-width comma, the trailing comma is removed, "等" is added for two or
        // more names, and then the count and "人报名" follow. Example: names A and B with count 5
        // give "A，B等5人报名", one name A with count 1 gives "A1人报名", and no names with count 3 give
        // "3人报名".
        if (activityPost.getActivity().getCount() == 0) {
            viewHolder.tvAttendance.setText("还没有人报名");
        } else {
            String[] examples = activityPost.getActivity().getExamples();
            StringBuilder sb = new StringBuilder();
            if (examples != null && examples.length != 0) {
                for (String example : activityPost.getActivity().getExamples()) {
                    sb.append(example).append("，");
                }
                // Removes the single trailing comma left by the loop; the length check above
                // guarantees the loop appended at least one name.
                sb.deleteCharAt(sb.length() - 1);
                if (examples.length > 1) {
                    sb.append("等");
                }
            }
            sb.append(activityPost.getActivity().getCount()).append("人报名");
            viewHolder.tvAttendance.setText(sb.toString());
        }

        User userInfo = mPref.getUserInfo();
        // Reset before the lookups because the badge is only made visible on a match, and a
        // recycled row may still show one.
        viewHolder.tvSameCity.setVisibility(View.GONE);
        // The activity's location code is tried first as a city code, then as a province code.
        City city = mDBInterface.getCityByCode(activityPost.getActivity().getCity());

        if (city != null) {

            viewHolder.tvCity.setText(city.getName());

            // A city match shows tongcheng_icon; failing that, a match on the user's province
            // shows tongsheng_icon; otherwise the badge stays hidden. Without user info, only the
            // name is set.
            if (userInfo != null) {
                if (city.getCode() == userInfo.getLocation()) {
                    viewHolder.tvSameCity.setVisibility(View.VISIBLE);
                    viewHolder.tvSameCity.setImageResource(R.drawable.tongcheng_icon);
                } else if (userInfo.getLocationProvinceCode(mDBInterface) == city.getProvince().getCode()) {
                    viewHolder.tvSameCity.setVisibility(View.VISIBLE);
                    viewHolder.tvSameCity.setImageResource(R.drawable.tongsheng_icon);
                }
            }

        } else {
            // the code may refer to a whole province rather than a city
            Province province = mDBInterface.getProvinceByCode(activityPost.getActivity().getCity());
            if (province != null) {
                viewHolder.tvCity.setText(province.getName());
                // For a province-level location, matching the user's province shows
                // tongcheng_icon, not tongsheng_icon.
                if (userInfo != null && province.getCode() == userInfo.getLocationProvinceCode(mDBInterface)) {
                    viewHolder.tvSameCity.setVisibility(View.VISIBLE);
                    viewHolder.tvSameCity.setImageResource(R.drawable.tongcheng_icon);
                }
            } else {
                // An unknown code clears the label so a recycled row does not show a stale name.
                viewHolder.tvCity.setText("");
            }
        }

        return convertView;
    }

    /**
     * Scans for the post by identity, then by id. If the list holds this very object, it only
     * refreshes the views. If it holds another object with the same id, that entry is first
     * replaced by the given one. Only the first match is handled, and a post not in the list
     * changes nothing.
     */
    public void enrollActivity(ActivityPost activityPost) {
        mPref.getUserInfo();
        int position = 0;
        for (ActivityPost post : mPostList) {
            if (post == activityPost) {
                notifyDataSetChanged();
                break;
            } else if (post.getId() == activityPost.getId()) {
                mPostList.set(position, activityPost);
                notifyDataSetChanged();
                break;
            }
            position++;
        }
    }

    /**
     * Performs the same replace-or-refresh scan as enrollActivity, with identical behavior.
     */
    public void unEnrollActivity(ActivityPost activityPost) {
        mPref.getUserInfo();
        int position = 0;
        for (ActivityPost post : mPostList) {
            if (post == activityPost) {
                notifyDataSetChanged();
                break;
            } else if (post.getId() == activityPost.getId()) {
                mPostList.set(position, activityPost);
                notifyDataSetChanged();
                break;
            }
            position++;
        }
    }

    /**
     * Supplies the menu resource that the base adapter asks for when building the ibMore menu.
     */
    @Override
    protected int getMoreBtnMenuRes() {
        return R.menu.blog_and_activity_list_item_more;
    }

    /**
     * Row holder whose inherited position field is what the click listeners use to find the post.
     */
    public static class ActivityViewHolder extends ViewHolderWithPosition {
        @InjectView(R.id.tvSubject)
        public TextView tvSubject;

        @InjectView(R.id.tvLikes)
        public TextView tvLikes;

        @InjectView(R.id.tvDesc)
        public TextView tvDesc;

        @InjectView(R.id.tvCity)
        public TextView tvCity;

        /**
         * Holds the ivSameCity image badge, despite the field's name.
         */
        @InjectView(R.id.ivSameCity)
        public ImageView tvSameCity;

        @InjectView(R.id.gridLayout)
        public ImageGridLayout imageGridLayout;

        @InjectView(R.id.headerSeparator)
        public View headerSeparator;

        @InjectView(R.id.footerSeparator)
        public View footerSeparator;

        @InjectView(R.id.ibMore)
        public ImageButton ibMore;

        @InjectView(R.id.attendanceLayout)
        public View attendanceLayout;

        @InjectView(R.id.tvAttendance)
        public TextView tvAttendance;

        /**
         * ButterKnife.inject fills every annotated field from view, so a missing required id fails
         * here, at row inflation.
         */
        public ActivityViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
