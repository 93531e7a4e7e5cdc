/*
 * Marks a PostDataItem as NODE_TYPE_RECOMMEND_JOB in its constructor and adds no fields.
 */
package com.valritra.app.core.bang;

public class RecommendJobPostDataItem extends PostDataItem {

    public RecommendJobPostDataItem() {
        itemType = NodeType.NODE_TYPE_RECOMMEND_JOB;
    }

}
