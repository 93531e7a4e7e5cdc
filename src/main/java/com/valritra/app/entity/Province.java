package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A province, keyed by its area code (e.g. 330000). cities is filled only when read from
 * cities.json; it is not a column and is not parcelled.
 */
@DatabaseTable(tableName = "province")
@NoArgsConstructor
@Getter
@Setter
public class Province implements Parcelable {

    @DatabaseField(id = true, index = true)
    private int code;

    @DatabaseField
    private String name;

    private List<City> cities;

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
    }

    private Province(Parcel in) {
        code = in.readInt();
        name = in.readString();
    }

    public static final Parcelable.Creator<Province> CREATOR = new Parcelable.Creator<Province>() {
        public Province createFromParcel(Parcel source) {
            return new Province(source);
        }

        public Province[] newArray(int size) {
            return new Province[size];
        }
    };
}
