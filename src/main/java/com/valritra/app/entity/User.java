/*
 * Holds a user's profile both as a row of the ORMLite "user" table and as an Android Parcelable,
 * so the same object can be stored locally and passed between components. Fields marked with
 * DatabaseField are persisted. maingang, follow_gangs, location and hometown travel only through
 * the parcel, and the province-code cache is neither stored nor parcelled. writeToParcel and the
 * private Parcel constructor must handle fields in the same order, because CREATOR relies on that
 * constructor to rebuild an instance. getLocationProvinceCode resolves location through a
 * DBInterface and memoises the result.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valritra.app.interactor.DBInterface;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@DatabaseTable(tableName = "user")
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@Getter
@Setter
public class User implements Parcelable {

    /**
     * The primary key comes from the data rather than being generated, so ORMLite matches rows on
     * this value for lookups and updates.
     */
    @DatabaseField(id = true, index = true)
    private long id;

    @DatabaseField
    private String nickname;

    @DatabaseField
    private String img;

    @DatabaseField
    private String desc;

    @DatabaseField
    private String rank;

    @DatabaseField
    private boolean banned;

    @DatabaseField
    private int friend;

    @DatabaseField
    private int exp;

    @DatabaseField
    private int credits;

    @DatabaseField
    private int ntopics;

    @DatabaseField
    private int nposts;

    @DatabaseField
    private int ndigests;

    @DatabaseField
    private int nfollowers;

    @DatabaseField
    private int nfollowusers;

    @DatabaseField
    private String cover;

    private RoleInBang maingang;

    private List<Bang> follow_gangs;

    @DatabaseField
    private String tel;

    @DatabaseField
    private char gender;

    @DatabaseField
    private String birthdate;

    @DatabaseField
    private String edu;

    @DatabaseField
    private String name;

    @DatabaseField
    private String address;

    @DatabaseField
    private String email;

    private int location;

    private int hometown;

    /**
     * Zero means not yet resolved. getLocationProvinceCode fills it lazily, and the value is lost
     * when the object is parcelled or reloaded from the table.
     */
    private int locationProvinceCodeCache = 0;

    /**
     * Treats location as either a city code or a province code. A matching city yields its
     * province's code; otherwise a matching province yields its own code. For example, if location
     * is a city code whose city belongs to province P, P's code is cached and returned. If
     * location is 0, or neither lookup matches, it returns 0, and the lookups run again on the
     * next call.
     */
    public int getLocationProvinceCode(DBInterface dbi) {
        if (locationProvinceCodeCache == 0 && location != 0) {
            City city = dbi.getCityByCode(location);
            if (city != null) {
                locationProvinceCodeCache =  city.getProvince().getCode();
            } else {
                Province province = dbi.getProvinceByCode(location);
                if (province != null) {
                    locationProvinceCodeCache = province.getCode();
                }
            }
        }
        return locationProvinceCodeCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.img);
        dest.writeString(this.desc);
        dest.writeString(this.rank);
        dest.writeByte(banned ? (byte) 1 : (byte) 0);
        dest.writeInt(this.friend);
        dest.writeInt(this.exp);
        dest.writeInt(this.credits);
        dest.writeInt(this.ntopics);
        dest.writeInt(this.nposts);
        dest.writeInt(this.ndigests);
        dest.writeInt(this.nfollowers);
        dest.writeInt(this.nfollowusers);
        dest.writeString(this.cover);
        // This nested object may be null. The reader passes RoleInBang's class loader to unpack
        // it.
        dest.writeParcelable(this.maingang, 0);
        // The presence flag keeps null distinct from an empty list. The reader builds a list only
        // when it reads a nonzero flag.
        if (this.follow_gangs != null) {
            dest.writeInt(1);
            dest.writeTypedList(follow_gangs);
        } else {
            dest.writeInt(0);
        }
        dest.writeString(this.tel);
        // The char is widened to int here and narrowed back by a cast when read.
        dest.writeInt(this.gender);
        dest.writeString(this.birthdate);
        dest.writeString(this.edu);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.email);
        dest.writeInt(this.location);
        dest.writeInt(this.hometown);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any reordered or added field
     * must change both methods, or every later value shifts.
     */
    private User(Parcel in) {
        this.id = in.readLong();
        this.nickname = in.readString();
        this.img = in.readString();
        this.desc = in.readString();
        this.rank = in.readString();
        this.banned = in.readByte() != 0;
        this.friend = in.readInt();
        this.exp = in.readInt();
        this.credits = in.readInt();
        this.ntopics = in.readInt();
        this.nposts = in.readInt();
        this.ndigests = in.readInt();
        this.nfollowers = in.readInt();
        this.nfollowusers = in.readInt();
        this.cover = in.readString();
        this.maingang = in.readParcelable(RoleInBang.class.getClassLoader());
        if (in.readInt() != 0) {
            this.follow_gangs = new ArrayList<Bang>();
            in.readTypedList(this.follow_gangs, Bang.CREATOR);
        }
        this.tel = in.readString();
        this.gender = (char) in.readInt();
        this.birthdate = in.readString();
        this.edu = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.email = in.readString();
        this.location = in.readInt();
        this.hometown = in.readInt();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
