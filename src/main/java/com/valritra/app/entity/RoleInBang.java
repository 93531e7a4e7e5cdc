/*
 * Pairs a Bang with a single-letter role for the user and lets the pair pass through an Android
 * Parcel; writeToParcel and the private constructor used by CREATOR handle the two fields in the
 * same order.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户在知业帮中的角色
 * <p/>
 * Bang为知业帮，role为用户的角色，用字母表示
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class RoleInBang implements Parcelable {

    private Bang gang;
    private char role;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(gang, 0);
        // Parcel has no char method, so the role is written as an int and cast back on read.
        dest.writeInt(role);
    }

    private RoleInBang(Parcel in) {
        gang = in.readParcelable(Bang.class.getClassLoader());
        role = (char) in.readInt();
    }

    public static final Parcelable.Creator<RoleInBang> CREATOR = new Parcelable.Creator<RoleInBang>() {
        public RoleInBang createFromParcel(Parcel source) {
            return new RoleInBang(source);
        }

        public RoleInBang[] newArray(int size) {
            return new RoleInBang[size];
        }
    };
}
