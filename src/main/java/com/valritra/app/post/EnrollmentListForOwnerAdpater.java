/*
 * List adapter for the enrollment entries of an ActivityPost. It holds UserWrapper rows in mList,
 * and setData or appendData change that list and refresh the view. Each row reuses a ViewHolder
 * kept in the row view's tag. It shows only the details the post's PgActivity asked for, plus a
 * relative date and the user's avatar.
 */
package com.valritra.app.post;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.entity.ActivityPost;
import com.valritra.app.entity.PgActivity;
import com.valritra.app.entity.UserWrapper;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.util.DateUtils;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class EnrollmentListForOwnerAdpater extends
        BaseListAdapter<UserWrapper> {

    /**
     * Starts empty, so getCount is 0 until data arrives.
     */
    protected ArrayList<UserWrapper> mList = new ArrayList<UserWrapper>();
    protected ActivityPost mActivityPost;

    public EnrollmentListForOwnerAdpater(ActivityPost activityPost) {
        mActivityPost = activityPost;
    }

    @Override
    public void setMyList(ArrayList<UserWrapper> list) {
        // The caller's list is stored as is, so later setData or appendData calls change that same
        // list object.
        mList = list;
    }

    @Override
    public ArrayList<UserWrapper> getMyList() {
        return mList;
    }

    @Override
    public void setData(List<UserWrapper> data) {
        // Replaces the rows: existing entries are cleared before the new ones are added.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<UserWrapper> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserWrapper getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row returns id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A row is inflated only when there is no recycled view. A recycled view already carries
        // its holder in its tag.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent
                    .getContext());
            convertView = inflater.inflate(
                    R.layout.item_enrollment_details,
                    parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        final UserWrapper item = getItem(position);
        PgActivity act = mActivityPost.getActivity();
        // With names required, the name typed in the form is shown. Otherwise the user's nickname
        // is shown.
        if (act.isNeedname()) {

            holder.tvUsername.setText(item.getName());
        } else {
            holder.tvUsername.setText(item.getUser().getNickname());
        }
        // Visibility is set in both branches because a recycled row keeps the visibility from its
        // last use.
        if (act.isNeedtel()) {
            holder.tvPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(item.getTel());
        }else {
            holder.tvPhone.setVisibility(View.GONE);
        }
        if (act.isNeedcompany()) {
            holder.tvCompany.setVisibility(View.VISIBLE);
            holder.tvCompany.setText(item.getCompany());
        }else {
            holder.tvCompany.setVisibility(View.GONE);
        }
        if (act.isNeedposition()) {
            holder.tvJobPosition.setVisibility(View.VISIBLE);
            holder.tvJobPosition.setText(item.getPosition());
        }else {
            holder.tvJobPosition.setVisibility(View.GONE);
        }
        // The enrollment date is shown as friendly text built from its millisecond time.
        holder.tvDate.setText(DateUtils.friendlyTimeConvert(item.getDate().getTime()));
        MyUtil.loadAvatar(holder.ivAvatar, item.getUser().getImg());

        // The click listener on the avatar is set for every row, so a recycled row is pointed at
        // its current user.
        MyUtil.setOnClickListenerForAvatar(holder.ivAvatar, item.getUser());

        return convertView;
    }

    /**
     * Holds one row's views. Its constructor binds them through ButterKnife when the row is
     * inflated.
     */
    public static class ViewHolder {
        @InjectView(R.id.tvPhone)
        TextView tvPhone;
        @InjectView(R.id.tvJobPosition)
        TextView tvJobPosition;
        @InjectView(R.id.iv_avatar)
        ImageView ivAvatar;
        @InjectView(R.id.tv_username)
        TextView tvUsername;
        @InjectView(R.id.tvCompany)
        TextView tvCompany;
        @InjectView(R.id.tvDate)
        TextView tvDate;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
