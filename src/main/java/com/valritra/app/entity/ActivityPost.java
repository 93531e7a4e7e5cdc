/*
 * Post subtype that carries one PgActivity and can cross an Intent as a Parcelable: the superclass
 * writes and reads its own fields first, then the activity is appended, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data // @Data brings everything from @Getter, @Setter, @ToString and @EqualsAndHashCode. 
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class ActivityPost extends Post implements Parcelable {

	PgActivity activity;
	
	public ActivityPost(PgActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first; the Parcel constructor calls super(in) before reading the
        // activity, so the two sequences must stay aligned or the activity is read from the wrong
        // bytes.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.activity, 0);

    }

    protected ActivityPost(Parcel in) {
        super(in);
        this.activity = in.readParcelable(PgActivity.class.getClassLoader());

    }

    public static final Parcelable.Creator<ActivityPost> CREATOR = new Parcelable.Creator<ActivityPost>() {
        @Override
        public ActivityPost createFromParcel(Parcel source) {
            return new ActivityPost(source);
        }

        @Override
        public ActivityPost[] newArray(int size) {
            return new ActivityPost[size];
        }
    };
}
