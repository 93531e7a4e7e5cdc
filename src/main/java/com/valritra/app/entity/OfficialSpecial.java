/*
 * Holds a long id, four strings and a list of MyRelative entries, and moves them through an
 * Android Parcel. The strings are written in order, then a presence byte tells the reader whether
 * a list follows, so the constructor mirrors writeToParcel step by step.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class OfficialSpecial implements Parcelable{
    private long id;
    private String subject;
    private String text;
    private String picpath;
    private String coverpath;
    private List<MyRelative> items;

    protected OfficialSpecial(Parcel in) {
        id = in.readLong();
        subject = in.readString();
        text = in.readString();
        picpath = in.readString();
        coverpath = in.readString();
        // Example: null items writes byte 0x00 and reads back as null, while an empty list writes
        // 0x01 plus a zero size and reads back as an empty ArrayList, so the two cases stay
        // distinct.
        if (in.readByte() == 0x01) {
            items = new ArrayList<MyRelative>();
            // The class loader lets the parcel rebuild each element as a MyRelative.
            in.readList(items, MyRelative.class.getClassLoader());
        } else {
            items = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(subject);
        dest.writeString(text);
        dest.writeString(picpath);
        dest.writeString(coverpath);
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
    }

    public static final Creator<OfficialSpecial> CREATOR = new Creator<OfficialSpecial>() {
        @Override
        public OfficialSpecial createFromParcel(Parcel in) {
            return new OfficialSpecial(in);
        }

        @Override
        public OfficialSpecial[] newArray(int size) {
            return new OfficialSpecial[size];
        }
    };
}
