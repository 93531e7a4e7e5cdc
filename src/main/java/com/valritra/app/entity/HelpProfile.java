/*
 * Describes a record that ORMLite stores in the helpprofile table and that Android can also pass
 * as a Parcel. The table holds the generated id, reward, the closed flag and a reference to a
 * Topic, while chosen travels only in the parcel. writeToParcel and the private Parcel constructor
 * must keep the same field order.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "helpprofile")
public class HelpProfile implements Parcelable {
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private int reward;
    @DatabaseField
    private boolean closed;
    private HelpChosen chosen;
    /**
     * Stored as a foreign reference to the Topic row's id rather than its full contents.
     */
    @DatabaseField(foreign = true)
    private Topic topic;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.reward);
        // The flag travels as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.closed ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.chosen, flags);
        dest.writeParcelable(this.topic, 0);
    }

    private HelpProfile(Parcel in) {
        this.id = in.readLong();
        this.reward = in.readInt();
        this.closed = in.readByte() != 0;
        this.chosen = in.readParcelable(HelpChosen.class.getClassLoader());
        this.topic = in.readParcelable(Topic.class.getClassLoader());
    }

    public static final Creator<HelpProfile> CREATOR = new Creator<HelpProfile>() {
        @Override
        public HelpProfile createFromParcel(Parcel source) {
            return new HelpProfile(source);
        }

        @Override
        public HelpProfile[] newArray(int size) {
            return new HelpProfile[size];
        }
    };
}
