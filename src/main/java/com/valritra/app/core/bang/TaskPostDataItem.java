/*
 * Marks a PostDataItem as NODE_TYPE_TASK in its constructor and adds no fields.
 */
package com.valritra.app.core.bang;

public class TaskPostDataItem extends PostDataItem {

    public TaskPostDataItem() {
        itemType = NodeType.NODE_TYPE_TASK;
    }

}
