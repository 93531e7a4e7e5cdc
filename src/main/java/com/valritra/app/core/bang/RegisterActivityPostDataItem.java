/*
 * Article post retagged as NODE_TYPE_REGISTER_ACTIVITY after the article constructor runs; it
 * keeps the picture count.
 */
package com.valritra.app.core.bang;

public class RegisterActivityPostDataItem extends ArticlePostDataItem {

    public RegisterActivityPostDataItem() {
        itemType = NodeType.NODE_TYPE_REGISTER_ACTIVITY;
    }

}
