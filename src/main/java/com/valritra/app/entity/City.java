package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A city, keyed by its area code (e.g. 330100). The province column holds the province's code;
 * a City read from the database or a Parcel has a Province with code (and from a Parcel, name).
 */
@DatabaseTable(tableName = "city")
@NoArgsConstructor
@Getter
@Setter
public class City implements Parcelable {

    @DatabaseField(id = true, index = true)
    private int code;

    @DatabaseField
    private String name;

    @DatabaseField(foreign = true, columnName = "province_id")
    private Province province;

    /**
     * The name, as list adapters show it.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
        // Only the province's code and name, never its city list.
        if (province != null) {
            dest.writeInt(1);
            dest.writeInt(province.getCode());
            dest.writeString(province.getName());
        } else {
            dest.writeInt(0);
        }
    }

    private City(Parcel in) {
        code = in.readInt();
        name = in.readString();
        if (in.readInt() != 0) {
            province = new Province();
            province.setCode(in.readInt());
            province.setName(in.readString());
        }
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
