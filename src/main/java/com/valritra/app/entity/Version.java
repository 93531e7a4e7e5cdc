/*
 * Holds a client version record and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the seven fields in the same order, and CREATOR
 * sends unmarshalling to that constructor.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 客户端当前版本信息。
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class Version implements Parcelable {

	/**
	 * 版本名。
	 */
	private String version;

	/**
	 * 版本号。
	 */
	private int vercode;

	/**
	 * 版本有效性。
	 */
	private int expver;

	/**
	 * 版本描述。
	 */
	private String desc;

	/**
	 * 版本更新时间。
	 */
	private Date updtime;

	/**
	 * 新版本文件大小
	 */
	private int size;

	/**
	 * 新版本ＡＰＫ文件路径。
	 */
	private String url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(version);
		dest.writeInt(vercode);
		dest.writeInt(expver);
		dest.writeString(desc);
		// Parcel has no null long, so a missing update time is written as -1.
		dest.writeLong(updtime != null ? updtime.getTime() : -1);
		dest.writeInt(size);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<Version> CREATOR = new Creator<Version>() {

		@Override
		public Version createFromParcel(Parcel in) {
			return new Version(in);
		}

		@Override
		public Version[] newArray(int size) {
			return new Version[size];
		}

	};

	/**
	 * Reads must follow the exact write order; a swapped pair would shift every later field.
	 */
	protected Version(Parcel in) {
		version = in.readString();
		vercode = in.readInt();
		expver = in.readInt();
		desc = in.readString();
		long tmpTime = in.readLong();
		// Reverses the -1 marker from writeToParcel, restoring a missing time as null.
		updtime = tmpTime != -1 ? new Date(tmpTime) : null;
		size = in.readInt();
		url = in.readString();
	}
}
