/*
 * A drawer row for one Bang, typed 1 to match DrawerItem.MENU_TYPE_BANG. It carries the Bang and
 * its id for the click handler, and getView shows the bang's name with an optional text badge on
 * the shared menu row layout.
 */
package com.valritra.app.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritra.app.R;
import com.valritra.app.entity.Bang;

public class BangDrawerItem extends DrawerItem {

    /**
     * Shown as-is unless replaced. DrawerFragment.loadData sets a mark for the main bang and ""
     * for every other bang.
     */
    public String badgeText = "99+";
    public long bangId;
    private Bang mBang;

    public BangDrawerItem() {
        this.type = 1;
    }

    private class ViewHolder {
        public TextView tvContext;
        public ImageView ivIcon;
        public TextView tvBadge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_menu,
                    parent, false);
            holder = new ViewHolder();
            holder.tvContext = (TextView) convertView.findViewById(R.id.tv_context);
            // No icon view is looked up, so this row leaves the layout's image as inflated.
            holder.tvBadge = (TextView) convertView.findViewById(R.id.badge);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContext.setText(this.text);
        // Visibility is set both ways on every bind because a reused row keeps the previous item's
        // state. An empty string hides the badge.
        if (this.badgeText.length() == 0) {
            holder.tvBadge.setVisibility(View.GONE);
        } else {
            holder.tvBadge.setVisibility(View.VISIBLE);
            holder.tvBadge.setText(this.badgeText);
        }

        return convertView;
    }

    public Bang getBang() {
        return mBang;
    }

    public void setBang(Bang bang) {
        mBang = bang;
    }
}
