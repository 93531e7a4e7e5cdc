/*
 * Holds a list row's type code and text. The constants name three row types and their count, and
 * getView here returns null.
 */
package com.valritra.app.banglist;

import android.view.View;
import android.view.ViewGroup;

public class BangListItem {
    public static final int ITEM_TYPE_SECTION = 0;
    public static final int ITEM_TYPE_BANG = 1;
    public static final int ITEM_TYPE_HOT_POST = 2;
    /**
     * Equals the number of type codes above, which run from 0 to 2.
     */
    public static final int NUMBER_OF_ITEM_TYPE = 3;
    public int type;
    public String text;

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        return null;
    }
}
