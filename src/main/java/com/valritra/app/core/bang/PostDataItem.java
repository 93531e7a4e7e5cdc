/*
 * Base post record that travels between Android components as a Parcelable. writeToParcel stores
 * the type as its enum ordinal, then text, then subject, and the Parcel constructor reads them
 * back in that same order. Subclasses fix itemType in their no-arg constructors and append their
 * own fields after super's. NodeType lists the nine kinds of post.
 */
package com.valritra.app.core.bang;

import android.os.Parcel;
import android.os.Parcelable;

public class PostDataItem implements Parcelable {

    public static final Parcelable.Creator<PostDataItem> CREATOR = new Creator<PostDataItem>() {

        @Override
        public PostDataItem createFromParcel(Parcel source) {
            return new PostDataItem(source);
        }

        @Override
        public PostDataItem[] newArray(int size) {
            return new PostDataItem[size];
        }
    };
    
    public NodeType itemType;
    private String text;
    private String subject;
    
    public PostDataItem() {
    }

    public PostDataItem(Parcel in) {
        // Decodes the ordinal by position, so reordering or removing NodeType constants changes
        // what existing parcels mean; an index outside 0..8 throws.
        itemType = NodeType.values()[in.readInt()];
        text = in.readString();
        subject = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemType must be set first; the no-arg constructor leaves it null, and ordinal() on null
        // throws NullPointerException.
        dest.writeInt(itemType.ordinal());
        dest.writeString(text);
        dest.writeString(subject);
    }
    
    public NodeType getItemType() {
        return itemType;
    }

    public void setItemType(NodeType itemType) {
        this.itemType = itemType;
    }
    
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
    
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public static enum NodeType {
        NODE_TYPE_ARTICLE,
        NODE_TYPE_PUBLISH_JOB,
        NODE_TYPE_SEEK_JOB,
        NODE_TYPE_FRIENDS,
        NODE_TYPE_RECOMMEND_JOB,
        NODE_TYPE_SIGN,
        NODE_TYPE_REGISTER_ACTIVITY,
        NODE_TYPE_POLL,
        NODE_TYPE_TASK,
        ;

        public static int getTypeCount() {
            return NodeType.values().length;
        }

    }

}
