/*
 * Carries a type string, a long item, a subject and a logo as a Lombok data class that Android can
 * pass as a Parcel; OfficialSpecial holds lists of these.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MyRelative implements Parcelable{
    private String type;
    private long item;
    private String subject;
    private String logo;

    /**
     * Reads type, item, subject and logo in the same order writeToParcel writes them; CREATOR
     * calls this to rebuild each instance.
     */
    protected MyRelative(Parcel in) {
        type = in.readString();
        item = in.readLong();
        subject = in.readString();
        logo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeLong(item);
        dest.writeString(subject);
        dest.writeString(logo);
    }

    public static final Creator<MyRelative> CREATOR = new Creator<MyRelative>() {
        @Override
        public MyRelative createFromParcel(Parcel in) {
            return new MyRelative(in);
        }

        @Override
        public MyRelative[] newArray(int size) {
            return new MyRelative[size];
        }
    };
}
