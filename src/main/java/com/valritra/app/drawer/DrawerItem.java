/*
 * Base row of the drawer list. The constants are the row type numbers the fragment dispatches on,
 * and NUM_OF_MENU_TYPE counts them. The base getView returns null, so every row type must override
 * it.
 */
package com.valritra.app.drawer;

import android.view.View;
import android.view.ViewGroup;

public class DrawerItem {
    public static final int MENU_TYPE_ACTION = 0;
    public static final int MENU_TYPE_BANG = 1;
    public static final int MENU_TYPE_SECTION = 2;
    public static final int NUM_OF_MENU_TYPE = 3;

    public String text;
    public int type;

    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
