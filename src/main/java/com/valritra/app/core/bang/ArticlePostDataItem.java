/*
 * Extends PostDataItem with a picture count and sends it through a Parcel after the base fields.
 * Its own CREATOR makes unparceling yield an ArticlePostDataItem rather than the base class.
 */
package com.valritra.app.core.bang;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticlePostDataItem extends PostDataItem {

    public static final Parcelable.Creator<ArticlePostDataItem> CREATOR = new Creator<ArticlePostDataItem>() {

        @Override
        public ArticlePostDataItem createFromParcel(Parcel source) {
            return new ArticlePostDataItem(source);
        }

        @Override
        public ArticlePostDataItem[] newArray(int size) {
            return new ArticlePostDataItem[size];
        }
    };

    private int numberOfPictures = 0;

    /**
     * Tags the type as article; RegisterActivityPostDataItem overwrites this after calling it.
     */
    public ArticlePostDataItem() {
        itemType = NodeType.NODE_TYPE_ARTICLE;
    }

    /**
     * Base fields are read first, then the count, matching the write order in writeToParcel;
     * swapping either side misreads the parcel.
     */
    public ArticlePostDataItem(Parcel in) {
        super(in);
        numberOfPictures = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(numberOfPictures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getNumberOfPictures() {
        return numberOfPictures;
    }

    public void setNumberOfPictures(int numberOfPictures) {
        this.numberOfPictures = numberOfPictures;
    }

}
