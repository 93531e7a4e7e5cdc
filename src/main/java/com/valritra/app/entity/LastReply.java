/*
 * Holds one recent reply under a post and carries it between components as a Parcelable. Lombok's
 * @Data generates its accessors, equals, hashCode and toString.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One of the latest replies shown under a post: its id, the replier's nickname and the text.
 */
@Data
@NoArgsConstructor
public class LastReply implements Parcelable {

    private long id;
    /**
     * The replier's nickname.
     */
    private String user;
    private String text;

    /**
     * The arguments come in text, user, id order, which is the reverse of the field order.
     */
    public LastReply(String text, String user, long id) {
        this.text = text;
        this.user = user;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here must match the Parcel constructor, which reads id, then user,
        // then text.
        dest.writeLong(id);
        dest.writeString(user);
        dest.writeString(text);
    }

    private LastReply(Parcel in) {
        id = in.readLong();
        user = in.readString();
        text = in.readString();
    }

    public static final Parcelable.Creator<LastReply> CREATOR = new Parcelable.Creator<LastReply>() {
        public LastReply createFromParcel(Parcel source) {
            return new LastReply(source);
        }

        public LastReply[] newArray(int size) {
            return new LastReply[size];
        }
    };
}
