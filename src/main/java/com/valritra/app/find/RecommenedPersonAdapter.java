/*
 * Shows recommended users four at a time. mCurrentPage picks which block of four in mList is
 * visible, and getCount, getItem and getView all offset positions by mCurrentPage * 4. Each row
 * shows the name, optional tags, the reason and the avatar, and a click opens UserInfoActivity
 * with the user's id. setData copies a new list and redraws. appendData does nothing, so the list
 * changes only through setData or setMyList.
 */
package com.valritra.app.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.entity.RecommendedUser;
import com.valritra.app.me.UserInfoActivity;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommenedPersonAdapter extends BaseListAdapter<RecommendedUser> {

    ArrayList<RecommendedUser> mList;
    /**
     * Index of the visible block of four; setCurrentPage does not redraw by itself.
     */
    private int mCurrentPage = 0;

    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
    }

    @Override
    public int getCount() {
        // Counts the users left from the current block's start, capped at four. For example, with
        // 10 users, pages 0 and 1 give 4 rows each and page 2 gives 10 - 8 = 2.
        int count = mList.size();
        count = count - mCurrentPage * 4;
        if (count > 4) {
            count = 4;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Maps a row to the full list; for example, position 1 on page 2 is index 2 * 4 + 1 = 9.
        return mList.get(mCurrentPage * 4 + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_recommened_person, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Captured as a final so the click listener opens the user shown in this row, even after
        // the view is recycled.
        final RecommendedUser user = mList.get(mCurrentPage * 4 + position);
        holder.name.setText(user.getNickname());
        // An empty or null tag string hides the tag view. Both branches set visibility, so a
        // recycled row does not keep the state of its previous user.
        if (TextUtils.isEmpty(user.getTags())) {
            holder.tag.setVisibility(View.GONE);
        } else {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setText(user.getTags());
        }
        holder.key.setText(user.getReason());
        // The avatar is loaded from the user's image value through MyUtil.loadAvatar.
        MyUtil.loadAvatar(holder.avatar, user.getImg());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),
                        UserInfoActivity.class);
                intent.putExtra("id", user.getId());
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public void setMyList(ArrayList<RecommendedUser> list) {
        mList = list;
    }

    @Override
    public ArrayList<RecommendedUser> getMyList() {
        return mList;
    }

    @Override
    public void setData(List<RecommendedUser> list) {
        // Copies the given list so that later changes to the caller's list do not alter the rows,
        // then redraws.
        mList = new ArrayList<RecommendedUser>(list);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<RecommendedUser> list) {
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView name;

        @InjectView(R.id.tv_tag)
        TextView tag;

        @InjectView(R.id.tv_key)
        TextView key;

        @InjectView(R.id.iv_head)
        ImageView avatar;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
