/*
 * Backs the navigation drawer list. The constructor builds three fixed rows once, and any rows
 * passed to updateItems follow them. mFixedItems keeps those rows so that each update can rebuild
 * mItems with them in front. Each row supplies its own view type and view, and section rows are
 * disabled so they cannot be tapped.
 */
package com.valritra.app.drawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawer rows: the fixed entries (community home, followed topics, the "my bangs" section) and
 * then the user's bangs. Each row draws itself through DrawerItem.getView.
 */
public class DrawerListViewAdaptor extends BaseAdapter {

    /**
     * What the list shows. It always begins with the contents of mFixedItems, in the order they
     * were built.
     */
    private final List<DrawerItem> mItems = new ArrayList<>();
    private final List<DrawerItem> mFixedItems = new ArrayList<>();

    public DrawerListViewAdaptor(Context context) {
        ActionDrawerItem actionDrawerItem = new ActionDrawerItem();
        actionDrawerItem.text = "职业帮社区";
        actionDrawerItem.setActionType(ActionDrawerItem.ActionType.HOME);
        mFixedItems.add(actionDrawerItem);

        actionDrawerItem = new ActionDrawerItem();
        actionDrawerItem.text = "关注的话题";
        actionDrawerItem.setActionType(ActionDrawerItem.ActionType.FollowingTopic);
        mFixedItems.add(actionDrawerItem);

        SectionDrawerItem sectionDrawerItem = new SectionDrawerItem();
        sectionDrawerItem.text = "我的职业帮";
        mFixedItems.add(sectionDrawerItem);

        // Until updateItems runs, the drawer shows only the three fixed rows.
        mItems.addAll(mFixedItems);
    }

    /**
     * Replaces the bang rows; the fixed rows stay first.
     */
    public void updateItems(ArrayList<DrawerItem> items) {
        // The list is cleared and the fixed rows are added back so they are never duplicated. A
        // null list leaves only the fixed rows.
        mItems.clear();
        mItems.addAll(mFixedItems);
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DrawerItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are replaced.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter requires this to fall within 0 to getViewTypeCount()-1, so every item's type
        // must be below NUM_OF_MENU_TYPE.
        return mItems.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        return DrawerItem.NUM_OF_MENU_TYPE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section headers are labels, not choices.
        return getItemViewType(position) != DrawerItem.MENU_TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because getItemViewType is set, convertView is either null or a view recycled from a row
        // of the same type.
        return mItems.get(position).getView(position, convertView, parent);
    }
}
