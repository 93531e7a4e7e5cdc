package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data // @Data brings everything from @Getter, @Setter, @ToString and @EqualsAndHashCode. 
@AllArgsConstructor
@NoArgsConstructor
// The parcelable interface is implemented by all objects that could be transferred through the Intent via putExtra(). It tells the Android system an object is something that specified how a complex data object can be broken down into primitives for transfer and be rebuilt on the other end.
public class ActiveAdvert implements Parcelable {

	private int index;
	private Advert advert;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		// writeValue writes a type tag before the Advert's own Parcelable data, so readValue needs
		// a class loader that can find Advert.
		dest.writeValue(advert);
	}

	/**
	 * Reads fields in the order writeToParcel wrote them; reordering either side shifts every
	 * later field.
	 */
	protected ActiveAdvert(Parcel in) {
		this.index = in.readInt();
		this.advert = (Advert) in.readValue(Advert.class.getClassLoader());
	}

	/**
	 * Parcel format for this class: an int index, then the advert as a tagged value. The
	 * constructor below must read in the same order.
	 */
	public static final Parcelable.Creator<ActiveAdvert> CREATOR = new Parcelable.Creator<ActiveAdvert>() {
		@Override
		public ActiveAdvert createFromParcel(Parcel source) {
			return new ActiveAdvert(source);
		}

		@Override
		public ActiveAdvert[] newArray(int size) {
			return new ActiveAdvert[size];
		}
	};
}
