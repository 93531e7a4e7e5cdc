/*
 * Reply row stored in the "reply" table through ORMLite and passed between Android components as a
 * Parcelable. Lombok generates the accessors, equals, hashCode and both public constructors.
 * writeToParcel writes the fields in a fixed order, and the private Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "reply")
public class Reply implements Parcelable {

    /**
     * Primary key taken from the object itself, not generated by the database; it stays 0 until
     * set.
     */
    @DatabaseField(id = true, index = true)
    private long id = 0;

    @DatabaseField(index = true)
    private Date upd;
    @DatabaseField
    private Date rdate;
    @DatabaseField
    private Date mdate;
    @DatabaseField
    private String text;

    /**
     * Only the post's id is stored in this row and the post is not refreshed on load, so its other
     * fields stay empty until refreshed.
     */
    @DatabaseField(foreign = true)
    private Post post;
    /**
     * The user is inserted on save when missing and fully loaded on read.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField
    private boolean banned;
    @DatabaseField
    private boolean deleted;

    @Override
    public int describeContents() {
        return 0;
    }

    private Reply(Parcel in) {
        id = in.readLong();
        long tmpUpd = in.readLong();
        // -1 marks a null date, matching what writeToParcel writes.
        upd = tmpUpd == -1 ? null : new Date(tmpUpd);
        long tmpRdate = in.readLong();
        rdate = tmpRdate == -1 ? null : new Date(tmpRdate);
        long tmpMdate = in.readLong();
        mdate = tmpMdate == -1 ? null : new Date(tmpMdate);
        text = in.readString();
        post = (Post) in.readParcelable(Post.class.getClassLoader());
        user = (User) in.readParcelable(User.class.getClassLoader());
        banned = in.readByte() != 0;
        deleted = in.readByte() != 0;
    }

    /**
     * The order of writes here must match the reads in the Parcel constructor, since swapping two
     * would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(upd != null ? upd.getTime() : -1);
        dest.writeLong(rdate != null ? rdate.getTime() : -1);
        dest.writeLong(mdate != null ? mdate.getTime() : -1);
        dest.writeString(text);
        dest.writeParcelable(post, 0);
        dest.writeParcelable(user, 0);
        dest.writeByte(banned ? (byte) 1 : (byte) 0);
        dest.writeByte(deleted ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
        public Reply createFromParcel(Parcel source) {
            return new Reply(source);
        }

        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
