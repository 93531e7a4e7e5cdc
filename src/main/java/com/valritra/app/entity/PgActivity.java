/*
 * Holds an activity attached to a post, stored by ORMLite in the pgactivity table and passed
 * between Android components as a Parcelable. Only fields marked @DatabaseField are persisted;
 * city, coordinates, start and end, the need flags and examples exist only in memory and in
 * parcels. Lombok generates accessors, equals, hashCode and both constructors.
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
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "pgactivity")
public class PgActivity implements Parcelable {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String address;

    @DatabaseField
    private Date date;

    @DatabaseField
    private Date deadline;

    @DatabaseField
    private int limit;

    @DatabaseField
    private int count;

    @DatabaseField
    private boolean enrolled;

    /**
     * Stored as an indexed foreign-key column holding the post's id; ORMLite fills in only that id
     * when loading unless the post is refreshed.
     */
    @DatabaseField(foreign = true, index = true)
    private Post post;

    private int city;

    private double longitude;

    private double latitude;

    private Date start;

    private Date end;

    private boolean needname;

    private boolean needtel;

    private boolean needposition;

    private boolean needcompany;

    private String[] examples;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // 顺序最好和成员变量出现次序一致
        parcel.writeLong(id);
        parcel.writeString(address);
        // A null date is written as -1 and the constructor turns -1 back into null, so every date
        // always takes one long slot.
        parcel.writeLong(date != null ? date.getTime() : -1);
        parcel.writeLong(deadline != null ? deadline.getTime() : -1);
        parcel.writeInt(limit);
        parcel.writeInt(count);
        // Booleans take one byte, 1 or 0, and are read back as true for any nonzero byte.
        parcel.writeByte((byte) (enrolled ? 1 : 0));
        // The post writes itself here and is read back with Post's class loader.
        parcel.writeParcelable(post, 0);
        parcel.writeInt(city);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeLong(start != null ? start.getTime() : -1);
        parcel.writeLong(end != null ? end.getTime() : -1);
        parcel.writeByte((byte) (needname ? 1 : 0));
        parcel.writeByte((byte) (needtel ? 1 : 0));
        parcel.writeByte((byte) (needposition ? 1 : 0));
        parcel.writeByte((byte) (needcompany ? 1 : 0));
        // A null array is written as a length of -1, which createStringArray reads back as null.
        parcel.writeStringArray(examples);
    }

    public static final Parcelable.Creator<PgActivity> CREATOR = new Parcelable.Creator<PgActivity>() {
        public PgActivity createFromParcel(Parcel in) {
            return new PgActivity(in);
        }

        public PgActivity[] newArray(int size) {
            return new PgActivity[size];
        }
    };

    /**
     * Reached only through CREATOR, and reads each value in the exact order and type writeToParcel
     * writes them. A field added to one side must be added at the same position in the other.
     */
    private PgActivity(Parcel parcel) {
        id = parcel.readLong();
        address = parcel.readString();
        long tmpdate = parcel.readLong();
        date = tmpdate == -1 ? null : new Date(tmpdate);
        long tmpdeadline = parcel.readLong();
        deadline = tmpdeadline == -1 ? null : new Date(tmpdeadline);
        limit = parcel.readInt();
        count = parcel.readInt();
        enrolled = parcel.readByte() != 0;
        post = parcel.readParcelable(Post.class.getClassLoader());
        city = parcel.readInt();
        longitude = parcel.readDouble();
        latitude = parcel.readDouble();
        long tmpstart = parcel.readLong();
        start = tmpstart == -1 ? null : new Date(tmpstart);
        long tmpend = parcel.readLong();
        end = tmpend == -1 ? null : new Date(tmpend);
        needname = parcel.readByte() != 0;
        needtel = parcel.readByte() != 0;
        needposition = parcel.readByte() != 0;
        needcompany = parcel.readByte() != 0;
        examples = parcel.createStringArray();
    }
}
