/*
 * Marks a PostDataItem as NODE_TYPE_POLL in its constructor and adds no fields.
 */
package com.valritra.app.core.bang;

public class PollPostDataItem extends PostDataItem {

    public PollPostDataItem() {
        itemType = NodeType.NODE_TYPE_POLL;
    }

}
