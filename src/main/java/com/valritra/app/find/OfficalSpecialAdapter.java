/*
 * Turns a list of MyRelative records into list rows, each showing a subject and either a remote
 * logo or a fallback icon chosen by type. getView recycles row views through a ViewHolder kept in
 * the view tag. It reads the id and type of the record at that position and attaches a click
 * handler. The handler posts a GoToTopicPostEvent on the default EventBus rather than opening a
 * screen itself. setMyList keeps the given list reference, setData copies the list, and appendData
 * grows it; the boolean given to the constructor goes into every posted event.
 */
package com.valritra.app.find;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.event.GoToTopicPostEvent;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.TopicTypeEnum;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OfficalSpecialAdapter extends BaseListAdapter<MyRelative> {
    private ArrayList<MyRelative> mList;
    /**
     * Set once at construction and forwarded unchanged in each GoToTopicPostEvent this adapter
     * posts.
     */
    private boolean mMe;

    public OfficalSpecialAdapter(boolean me) {
        mMe = me;
    }

    @Override
    public int getCount() {
        // Gives zero rows until a list has been set, so the adapter can be attached before any
        // data arrives.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id belongs to a slot rather than to a record
        // and changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag, so the view lookups are skipped. A
        // new row is inflated without being attached, because the list attaches it itself.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_my_relative, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Get Data
        final long id = mList.get(position).getItem();
        final TopicTypeEnum type = TopicTypeEnum.topicTypeFromString(mList
                .get(position).getType());

        // Show Data
        String subject = mList.get(position).getSubject();
        // A null subject is shown as empty text, so a recycled row does not keep the previous
        // item's title.
        holder.name.setText(subject == null ? "" : subject);

        String topicLogoUrl = mList.get(position).getLogo();
        // With no logo path, the icon comes from getIconResId; for example, a help topic shows
        // help_g. Otherwise the path is resolved through MyUtil.getTopicLogoPath and loaded
        // asynchronously.
        if (TextUtils.isEmpty(topicLogoUrl)) {
            holder.icon.setImageResource(getIconResId(type));
        } else {
            ImageLoader.getInstance().displayImage(
                    MyUtil.getTopicLogoPath(topicLogoUrl), holder.icon,
                    PostImageHelper.smallAvatarIconDisplayImageOptions);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToTopicActivity(type, id);
            }
        });
        return convertView;
    }

    private void goToTopicActivity(TopicTypeEnum type, long id) {
        EventBus.getDefault().post(new GoToTopicPostEvent(type, id, mMe));
    }

    private int getIconResId(TopicTypeEnum type) {
        // comment_g serves both normal topics and any type the switch does not list.
        int resId = R.drawable.comment_g;
        switch (type) {
        case TOPIC_TYPE_NORMAL:
            resId = R.drawable.comment_g;
            break;
        case TOPIC_TYPE_HELP:
            resId = R.drawable.help_g;
            break;
        case TOPIC_TYPE_POLL:
            resId = R.drawable.chart_g;
            break;
        case TOPIC_TYPE_BLOG:
            resId = R.drawable.date_l_g;
            break;
        case TOPIC_TYPE_ACTIVITY:
            resId = R.drawable.location_l_g;
            break;

        default:
            break;
        }

        return resId;
    }

    @Override
    public void setMyList(ArrayList<MyRelative> list) {
        mList = list;
    }

    @Override
    public ArrayList<MyRelative> getMyList() {
        return mList;
    }

    @Override
    public void setData(List<MyRelative> list) {
        // Copies the given list so that later changes to the caller's list do not alter the rows,
        // then redraws.
        mList = new ArrayList<MyRelative>(list);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<MyRelative> list) {
        // A null list is ignored and triggers no redraw; otherwise the items are added in place to
        // the current list.
        if (null != list) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView name;

        @InjectView(R.id.iv_icon)
        ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
