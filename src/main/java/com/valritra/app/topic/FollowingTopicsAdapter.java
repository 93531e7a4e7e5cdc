/*
 * Reuses TopicListAdapter's rows for followed topics, letting the parent inflate and bind each
 * row, then hiding the type icon and showing tvNewCounter. Those visibility changes happen only
 * when a row is first created; recycled rows keep them.
 */
package com.valritra.app.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valritra.app.entity.Topic;

public class FollowingTopicsAdapter extends TopicListAdapter {
    public FollowingTopicsAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Topic t = mTopicList.get(position);
        TopicListAdapter.ViewHolder holder;

        if (convertView == null) {
            convertView = super.getView(position, convertView, parent);
            holder = (TopicListAdapter.ViewHolder) convertView.getTag();

            holder.ivTypeIcon.setVisibility(View.GONE);

            holder.tvNewCounter.setVisibility(View.VISIBLE);
        } else {
            // The parent rebinds the recycled view in place, so its return value is not needed.
            super.getView(position, convertView, parent);
            holder = (TopicListAdapter.ViewHolder) convertView.getTag();
        }

        holder.tvNewCounter.setText("66");
        return convertView;
    }
}
