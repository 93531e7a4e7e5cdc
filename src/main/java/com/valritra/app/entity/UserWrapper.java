/*
 * Pairs a User with contact details, work details and a date, and carries them across Android
 * component boundaries as a Parcelable. writeToParcel and the private Parcel constructor mirror
 * each other field by field, and CREATOR calls that constructor to rebuild instances.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@Getter
@Setter
public class UserWrapper implements Parcelable {
    private User user;
    private String name;
    private String tel;
    private String position;
    private String company;
    private Date date;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, 0);
        dest.writeString(this.name);
        dest.writeString(this.tel);
        dest.writeString(this.position);
        dest.writeString(this.company);
        // The date is sent as epoch milliseconds, with -1 standing for null, since a long cannot
        // hold null.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    private UserWrapper(Parcel in) {
        // The nested User is unpacked with User's class loader, so its own CREATOR rebuilds it.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.name = in.readString();
        this.tel = in.readString();
        this.position = in.readString();
        this.company = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

    public static final Parcelable.Creator<UserWrapper> CREATOR = new Parcelable.Creator<UserWrapper>() {
        public UserWrapper createFromParcel(Parcel source) {
            return new UserWrapper(source);
        }

        public UserWrapper[] newArray(int size) {
            return new UserWrapper[size];
        }
    };
}
