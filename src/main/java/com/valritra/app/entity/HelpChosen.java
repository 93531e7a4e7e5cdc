/*
 * Carries a long id and two strings as a Lombok data class that Android can pass between
 * components as a Parcel. writeToParcel and the private Parcel constructor must handle the fields
 * in the same order, and CREATOR is what Android uses to rebuild single instances and arrays.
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
public class HelpChosen implements Parcelable {
    private long id;
    private String subject;
    private String user;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.subject);
        dest.writeString(this.user);
    }

    /**
     * Reads id, subject and user in the exact order writeToParcel wrote them; reordering either
     * side shifts every later value.
     */
    private HelpChosen(Parcel in) {
        this.id = in.readLong();
        this.subject = in.readString();
        this.user = in.readString();
    }

    public static final Parcelable.Creator<HelpChosen> CREATOR = new Parcelable.Creator<HelpChosen>() {
        @Override
        public HelpChosen createFromParcel(Parcel source) {
            return new HelpChosen(source);
        }

        @Override
        public HelpChosen[] newArray(int size) {
            return new HelpChosen[size];
        }
    };
}
