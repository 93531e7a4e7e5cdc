/*
 * Extends Topic with a HelpProfile and stays parcelable by appending its own field after
 * everything Topic writes. Equality and hashCode include Topic's fields through callSuper.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@AllArgsConstructor
public class HelpTopic extends Topic implements Parcelable{
    private HelpProfile help_profile;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Topic's fields go first and the constructor reads them first through super(in), so
        // help_profile always follows them in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.help_profile, 0);
    }

    protected HelpTopic(Parcel in) {
        super(in);
        this.help_profile = in.readParcelable(HelpProfile.class.getClassLoader());
    }

    public static final Parcelable.Creator<HelpTopic> CREATOR = new Parcelable.Creator<HelpTopic>() {
        @Override
        public HelpTopic createFromParcel(Parcel source) {
            return new HelpTopic(source);
        }

        @Override
        public HelpTopic[] newArray(int size) {
            return new HelpTopic[size];
        }
    };
}
