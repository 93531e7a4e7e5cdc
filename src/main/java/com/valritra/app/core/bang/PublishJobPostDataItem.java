/*
 * Marks a PostDataItem as NODE_TYPE_PUBLISH_JOB in its constructor and adds no fields.
 */
package com.valritra.app.core.bang;

public class PublishJobPostDataItem extends PostDataItem {

    public PublishJobPostDataItem() {
        itemType = NodeType.NODE_TYPE_PUBLISH_JOB;
    }

}
