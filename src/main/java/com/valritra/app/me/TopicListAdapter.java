package com.valritra.app.me;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Topic;
import com.valritra.app.topic.TopicActivity;

import java.util.List;

/**
 * Plain list of topics: each row shows the subject, the topic's bang and its number of posts. A
 * tap opens the topic.
 */
public class TopicListAdapter extends BaseAdapter {

    private List<Topic> mTopicList;

    public TopicListAdapter(List<Topic> topicList) {
        mTopicList = topicList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_topic, parent, false);
            holder = new ViewHolder();
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.tvBang = (TextView) convertView.findViewById(R.id.tv_bang);
            holder.tvNumberOfPost = (TextView) convertView.findViewById(R.id.tv_npost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Topic topic = mTopicList.get(position);
        holder.tvSubject.setText(topic.getSubject() == null ? "" : topic.getSubject());
        holder.tvBang.setText(topic.getGang() == null || topic.getGang().getName() == null ? "" : topic.getGang().getName());
        holder.tvNumberOfPost.setText(topic.getNpost() + "帖");
        // Replaced on every bind, so a recycled row opens the topic it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTopicActivity(v, topic);
            }
        });
        return convertView;
    }

    /**
     * Same extras as topic.TopicListAdapter: the topic itself and its bang id (0 when the topic
     * comes without its bang).
     */
    private void gotoTopicActivity(View view, Topic topic) {
        Intent intent = new Intent(view.getContext(), TopicActivity.class);
        intent.putExtra("bangId", topic.getGang() == null ? 0L : topic.getGang().getId());
        intent.putExtra("topic", topic);
        view.getContext().startActivity(intent);
    }

    static class ViewHolder {
        TextView tvSubject;
        TextView tvBang;
        TextView tvNumberOfPost;
    }
}
