/*
 * Adapts a list of Bang entities to list rows that show each entity's name and description, and
 * turns a row tap into a BangDrawerItem passed to the listener. Rows are recycled: a row is
 * inflated only when no convertView is given, and its ViewHolder is kept as the view's tag so that
 * reuse skips the view lookups. The list may be null, and the adapter then reports zero rows.
 */
package com.valritra.app.banglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.drawer.BangDrawerItem;
import com.valritra.app.entity.Bang;

import java.util.List;

public class BangListAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null until data arrives.
     */
    private List<Bang> mBangList;
    private BangListFragment.BangListFragmentListener mListener;

    public void setBangListener(BangListFragment.BangListFragmentListener listener) {
        mListener = listener;
    }

    public BangListAdapter(List<Bang> bangList) {
        mBangList = bangList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data is loaded.
        return (mBangList != null) ? mBangList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mBangList != null) ? mBangList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag set when it was first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bang_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.name.setText(mBangList.get(position).getName());
        holder.desc.setText(mBangList.get(position).getDesc());
        // Cleared on every bind, so a recycled row never keeps follower text from an earlier item.
        holder.follower.setText("");
        // A new listener is set on each bind, capturing this position and replacing the one a
        // recycled row had for its earlier item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BangDrawerItem bangDrawerItem = new BangDrawerItem();
                bangDrawerItem.text = mBangList.get(position).getName();
                bangDrawerItem.bangId = mBangList.get(position).getId();
                bangDrawerItem.setBang(mBangList.get(position));
                // setBangListener must have been called before a tap; with a null listener this
                // call throws NullPointerException.
                mListener.onBangSelectFromBangListFragment(bangDrawerItem);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @InjectView(R.id.tv_context)
        TextView name;

        @InjectView(R.id.tv_subtitle)
        TextView desc;

        @InjectView(R.id.tv_followers)
        TextView follower;

        /**
         * Fields are filled from the item view by the generated ViewInjector.
         */
        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
