package com.valritra.app.banglist;

/**
 * Bang row: name in text, a subtitle and the follower count.
 */
public class BangListBangItem extends BangListItem {
    public String subtitle;
    public int numberOfFollower;

    public BangListBangItem() {
        this.type = ITEM_TYPE_BANG;
    }
}
