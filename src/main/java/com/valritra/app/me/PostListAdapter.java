package com.valritra.app.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Post;
import com.valritra.app.post.ActivityActivity;
import com.valritra.app.post.BlogActivity;
import com.valritra.app.post.PostDetailedActivity;
import com.valritra.app.util.MyUtil;

import java.util.List;

/**
 * Plain list of posts: each row shows the subject and the text. A tap opens the post in the
 * screen for its type: "B" blog, "E" activity, anything else a topic post.
 */
public class PostListAdapter extends BaseAdapter {

    private List<Post> mPostList;

    public PostListAdapter(List<Post> postList) {
        mPostList = postList;
    }

    @Override
    public int getCount() {
        return mPostList == null ? 0 : mPostList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPostList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_post, parent, false);
            holder = new ViewHolder();
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tv_subject);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Post post = mPostList.get(position);
        // A post without its own subject shows its topic's subject.
        String subject = TextUtils.isEmpty(post.getSubject()) ? post.getTopic_subject() : post.getSubject();
        holder.tvSubject.setText(subject == null ? "" : subject);
        holder.tvText.setText(post.getText() == null ? "" : MyUtil.normalizeTitleText(post.getText()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPost(v.getContext(), post);
            }
        });
        return convertView;
    }

    /**
     * The list carries no bang, so 0 is passed. An activity and a topic post are opened by id, so
     * their screens fetch the full activity, or the post with its topic.
     */
    private void gotoPost(Context context, Post post) {
        if ("B".equals(post.getType())) {
            BlogActivity.startMe(context, 0, post);
        } else if ("E".equals(post.getType())) {
            ActivityActivity.startMe(context, 0, post.getId());
        } else {
            PostDetailedActivity.startMe(context, 0, post.getId(), post.getTopic_subject());
        }
    }

    static class ViewHolder {
        TextView tvSubject;
        TextView tvText;
    }
}
