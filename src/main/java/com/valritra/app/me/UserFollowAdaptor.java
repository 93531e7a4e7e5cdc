/*
 * Adapter for rows of users, each with an avatar and a nickname, reusing row views through a
 * ViewHolder kept as the view's tag. The list is replaced whole by setMyList (kept as given, no
 * refresh) or setData (copied, then refreshed), or grown by appendData. A tap on a row opens
 * UserInfoActivity with the user's id under "id".
 */
package com.valritra.app.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.User;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of users (the ones I follow, or my fans): avatar and nickname. A tap opens the user's
 * profile.
 */
public class UserFollowAdaptor extends BaseListAdapter<User> {

    /**
     * Null until a list is set; getCount and getItem treat null as an empty list.
     */
    private ArrayList<User> mList;

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_user, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The list view asks only for positions below getCount, so mList is set whenever a row is
        // bound.
        final User user = mList.get(position);
        holder.nickname.setText(user.getNickname() == null ? "" : user.getNickname());
        MyUtil.loadAvatar(holder.avatar, user.getImg());
        // The listener is replaced on every bind, so a recycled row opens the user it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
                intent.putExtra("id", user.getId());
                v.getContext().startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's own list and does not refresh, so the caller must call
     * notifyDataSetChanged.
     */
    @Override
    public void setMyList(ArrayList<User> list) {
        mList = list;
    }

    @Override
    public ArrayList<User> getMyList() {
        return mList;
    }

    @Override
    public void setData(List<User> list) {
        // Copies the list, so later changes to the caller's list do not reach the rows. The list
        // must not be null.
        mList = new ArrayList<User>(list);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<User> list) {
        // A null page is ignored. Otherwise rows are added to the held list: 20 rows plus a page
        // of 5 gives 25.
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<User>();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        ImageView avatar;
        TextView nickname;
    }
}
