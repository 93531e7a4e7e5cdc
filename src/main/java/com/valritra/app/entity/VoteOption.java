/*
 * Stores one vote option as an ORMLite row in the voteoption table and passes it between
 * components as a Parcelable. Its owning Topic is a foreign column in the database and is nested
 * inside the parcel, so Topic's own parceling runs as part of this one.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 投票选项。
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "voteoption")
public class VoteOption implements Parcelable {

	/**
	 * ORMLite fills in the id on insert, so new objects can leave it 0.
	 */
	@DatabaseField(generatedId = true)
	private long id;

	/**
	 * 选项索引。
	 */
	@DatabaseField
	private int index;

	/**
	 * 选项描述。
	 */
	@DatabaseField
	private String text;

	/**
	 * 投票人数。
	 */
	@DatabaseField
	private int votes;

	/**
	 * 所属投票。
	 */
	@DatabaseField(foreign = true)
	private Topic topic;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeInt(index);
		dest.writeString(text);
		dest.writeInt(votes);
		dest.writeParcelable(topic, 0);
	}

	public static final Parcelable.Creator<VoteOption> CREATOR = new Parcelable.Creator<VoteOption>() {

		public VoteOption createFromParcel(Parcel source) {
			return new VoteOption(source);
		}

		public VoteOption[] newArray(int size) {
			return new VoteOption[size];
		}
	};

	private VoteOption(Parcel in) {
		id = in.readLong();
		index = in.readInt();
		text = in.readString();
		votes = in.readInt();
		// Topic's class loader lets the parcel find the nested Topic class when it is read back.
		topic = in.readParcelable(
				Topic.class.getClassLoader());
	}
}
