/*
 * Marks a PostDataItem as NODE_TYPE_FRIENDS in its constructor and adds no fields.
 */
package com.valritra.app.core.bang;

public class FriendsPostDataItem extends PostDataItem {

    public FriendsPostDataItem() {
        itemType = NodeType.NODE_TYPE_FRIENDS;
    }

}
