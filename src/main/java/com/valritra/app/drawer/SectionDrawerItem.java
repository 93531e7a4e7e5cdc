/*
 * A header row typed 2, matching DrawerItem.MENU_TYPE_SECTION. It inflates its own section layout
 * and shows only its text. The fragment's click handler ignores this type, so clicking it does
 * nothing.
 */
package com.valritra.app.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valritra.app.R;

public class SectionDrawerItem extends DrawerItem {
    public SectionDrawerItem() {
        this.type = 2;
    }

    private class ViewHolder {
        public TextView tvContext;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_section,
                    parent, false);
            holder = new ViewHolder();
            holder.tvContext = (TextView) convertView.findViewById(R.id.tv_context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every bind because a reused row still shows its previous header.
        holder.tvContext.setText(this.text);
        return convertView;
    }
}
