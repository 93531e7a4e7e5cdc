/*
 * A fixed navigation row in the drawer list. Its type 0 equals DrawerItem.MENU_TYPE_ACTION, which
 * the fragment's click handler uses to cast it back and switch on its action type. getView
 * inflates the shared menu row layout, caches its views in a tagged holder, and picks the icon
 * from the action type.
 */
package com.valritra.app.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valritra.app.R;

public class ActionDrawerItem extends DrawerItem {

    public static enum ActionType {
        HOME,
        FollowingTopic,
    }

    /**
     * Defaults to HOME, so an item never given a type shows the home icon and, when clicked, leads
     * to onGoToBangList.
     */
    private ActionType mActionType = ActionType.HOME;

    public ActionDrawerItem() {
        // Must stay equal to DrawerItem.MENU_TYPE_ACTION because clicks are dispatched on this
        // number, not on the class.
        this.type = 0;
    }

    public ActionType getActionType() {
        return mActionType;
    }

    public void setActionType(ActionType actionType) {
        mActionType = actionType;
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
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.image_view);
            holder.tvBadge = (TextView) convertView.findViewById(R.id.badge);
            // The badge is hidden only when the row is first inflated. Reused rows come through
            // the tag and never touch the badge again.
            holder.tvBadge.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContext.setText(this.text);
        // The icon is set on every bind because a reused row still carries the icon of the item it
        // last showed.
        switch (mActionType) {
            case HOME:
                holder.ivIcon.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.ic_home));
                break;
            case FollowingTopic:
                holder.ivIcon.setImageDrawable(parent.getContext().getResources().getDrawable(R.drawable.ic_action_not_important));
                break;
        }
        return convertView;
    }
}
