/*
 * Marks a PostDataItem as NODE_TYPE_SEEK_JOB in its constructor and adds no fields.
 */
package com.valritra.app.core.bang;

public class SeekJobPostDataItem extends PostDataItem {

    public SeekJobPostDataItem() {
        itemType = NodeType.NODE_TYPE_SEEK_JOB;
    }

}
