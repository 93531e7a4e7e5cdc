/*
 * Carries the display data for one recommended user and can be passed between Android components
 * through a Parcel; Lombok supplies the accessors and both the no-argument and all-arguments
 * constructors.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推荐用户
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RecommendedUser implements Parcelable {
	private long id;
	private String nickname;
	private String img;
	private String rank;
	private String reason;
	private String tags;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the id first, then the five strings in declaration order; the Parcel constructor must
	 * read them back in that same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(nickname);
		dest.writeString(img);
		dest.writeString(rank);
		dest.writeString(reason);
		dest.writeString(tags);
	}

	/**
	 * Rebuilds an instance for CREATOR; strings that were null when written come back as null.
	 */
	protected RecommendedUser(Parcel in) {
		this.id = in.readLong();
		this.nickname = in.readString();
		this.img = in.readString();
		this.rank = in.readString();
		this.reason = in.readString();
		this.tags = in.readString();
	}

	public static final Parcelable.Creator<RecommendedUser> CREATOR = new Parcelable.Creator<RecommendedUser>() {
		@Override
		public RecommendedUser createFromParcel(Parcel in) {
			return new RecommendedUser(in);
		}

		@Override
		public RecommendedUser[] newArray(int size) {
			return new RecommendedUser[size];
		}
	};
}
