package com.valritra.app.banglist;

/**
 * Section header row; its title is in text.
 */
public class BangListSectionItem extends BangListItem {
    public BangListSectionItem() {
        this.type = ITEM_TYPE_SECTION;
    }
}
