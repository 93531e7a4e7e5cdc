/*
 * Backs a list of MyRelative entries. Each row shows the entry's subject, plus either its logo
 * loaded through ImageLoader or, when there is no logo, a built-in icon chosen by topic type.
 * Tapping a row posts a GoToTopicPostEvent on the default EventBus carrying the type, the item id
 * and the mMe flag. The list is replaced by setData (as a copy) or by setMyList (the same
 * reference), and grown by appendData.
 */
package com.valritra.app.me;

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

public class MyRelativeAdapter extends BaseListAdapter<MyRelative> {

    /**
     * Stays null until data is set; getCount and getItem treat null as an empty list.
     */
    private ArrayList<MyRelative> mList;
    /**
     * Sent with every click event; MyRelativeFragment sets it to true when its uid is 0.
     */
    private boolean mMe;

    public MyRelativeAdapter(boolean me) {
        mMe = me;
    }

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
        // A recycled row already carries its ViewHolder as its tag, so no inflation or view lookup
        // is needed.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_relative, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // id and type are final locals so the click listener keeps this position's values even
        // after the row is recycled for another position.
        final long id = mList.get(position).getItem();
        // A null subject is shown as an empty string so that a recycled row does not keep the
        // previous row's title.
        holder.name.setText(mList.get(position).getSubject() == null ? "" : mList.get(position).getSubject());
        final TopicTypeEnum type = TopicTypeEnum.topicTypeFromString(mList.get(position).getType());
        String topicLogoUrl = mList.get(position).getLogo();
        // isEmpty covers both a null logo and an empty one, and either case falls back to the type
        // icon.
        if(TextUtils.isEmpty(topicLogoUrl)){
            holder.icon.setImageResource(getIconResId(type));
        }else{
            ImageLoader.getInstance().displayImage(MyUtil.getTopicLogoPath(topicLogoUrl), holder.icon,PostImageHelper.smallAvatarIconDisplayImageOptions);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 goToTopicActivity(type,id);
            }
        });
        return convertView;
    }

    private void goToTopicActivity(TopicTypeEnum type, long id) {
        EventBus.getDefault().post(new GoToTopicPostEvent(type, id,mMe));
    }

    /**
     * Starts from the comment icon, so any type without its own case gets that icon; for example,
     * TOPIC_TYPE_POLL gives chart_g.
     */
    private int getIconResId(TopicTypeEnum type) {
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
        }
        return resId;
    }

    @Override
    public void setMyList(ArrayList<MyRelative> list) {
        mList=list;
    }

    @Override
    public ArrayList<MyRelative> getMyList() {
        return mList;
    }

    @Override
    public void setData(List<MyRelative> list) {
        // Copies the list so that later appends leave the caller's list untouched; list must not
        // be null.
        mList = new ArrayList<MyRelative>(list);
        notifyDataSetChanged();
    }

    @Override
    public void appendData(List<MyRelative> list) {
        // A null list is ignored. mList must already be set by setData or setMyList, because
        // addAll is called on it directly.
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * The icon and name fields are filled through MyRelativeAdapter$ViewHolder$$ViewInjector when
     * the constructor calls ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView icon;
        @InjectView(R.id.tv_title)
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
