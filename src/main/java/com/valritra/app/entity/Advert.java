/*
 * Advert record with an id, picture, text, type, item number and url that can be passed between
 * Android components as a Parcelable; writeToParcel flattens the six fields and the Parcel
 * constructor, reached via CREATOR, rebuilds them.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data // @Data brings everything from @Getter, @Setter, @ToString and @EqualsAndHashCode. 
@AllArgsConstructor
@NoArgsConstructor

public class Advert implements Parcelable{
	private long id;
	private String pic;
	private String text;
	private String type;
	private long item;
	private String url;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		dest.writeString(this.pic);
		dest.writeString(this.text);
		dest.writeString(this.type);
		dest.writeLong(this.item);
		dest.writeString(this.url);
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them (long, three strings, long,
	 * string); adding a field means inserting it at the same position in both methods.
	 */
	protected Advert(Parcel in) {
		this.id = in.readLong();
		this.pic = in.readString();
		this.text = in.readString();
		this.type = in.readString();
		this.item = in.readLong();
		this.url = in.readString();
	}

	public static final Parcelable.Creator<Advert> CREATOR = new Parcelable.Creator<Advert>() {
		@Override
		public Advert createFromParcel(Parcel source) {
			return new Advert(source);
		}

		@Override
		public Advert[] newArray(int size) {
			return new Advert[size];
		}
	};
}
