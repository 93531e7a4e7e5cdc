/*
 * Holds one topic record that ORMLite stores in the "topic" table and that Android can pass
 * between components as a Parcelable, with Lombok generating accessors, equals, hashCode and
 * toString. Fields annotated with DatabaseField are columns, while friends, vote_options and
 * followed live only in memory. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order, because the Parcel carries no field names.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@DatabaseTable(tableName = "topic")
@Data
@EqualsAndHashCode
@ToString
public class Topic implements Parcelable {
	/**
	 * The caller supplies the primary key, since id=true makes it a plain id and not a generated
	 * one.
	 */
	@DatabaseField(id=true, index=true)
	private long id;
    @DatabaseField(index=true)
    private Date upd;
    @DatabaseField
    private Date cdate;
    @DatabaseField
    private String type;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String desc;
    /**
     * Loading a topic also loads its Bang, but saving one does not create that Bang, unlike user
     * below.
     */
    @DatabaseField(foreign=true, foreignAutoRefresh=true)
    private Bang gang;
    @DatabaseField(foreign=true, foreignAutoCreate=true, foreignAutoRefresh=true)
    private User user;
    @DatabaseField
    private boolean anonymous;
    @DatabaseField
    private boolean invisible;
    @DatabaseField
    private char read_permission;
    /**
     * Neither stored as a column nor written to the Parcel, so a topic rebuilt from a Parcel has
     * this as null.
     */
    private List<Long> friends;
    @DatabaseField
    private boolean hot;
    @DatabaseField
    private boolean top;
    @DatabaseField
    private boolean digest;
    @DatabaseField
    private boolean banned;
    @DatabaseField
    private boolean deleted;
    @DatabaseField(index=true)
    private int npost;
    @DatabaseField
    private int npic;
    @DatabaseField
    private String pic;
    @DatabaseField
    private int voted;
    @DatabaseField
    private String logopath;
    /**
     * Starts as an empty list so the Parcel constructor has a list for readTypedList to fill.
     */
    private List<VoteOption> vote_options = new ArrayList<VoteOption>();
    private boolean followed;                // 是否关注

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public Topic() {
		super();
    }

	public Topic(long id, Date upd, Date cdate, String type, String subject,
			String desc, Bang gang, User user, boolean anonymous, boolean invisible,
			char read_permission, List<Long> friends, boolean hot, boolean top,
			boolean digest, boolean banned, boolean deleted, int npost, int npic,
			String pic, int voted, String logopath, List<VoteOption> vote_options,
			boolean followed) {
		super();
		this.id = id;
		this.upd = upd;
		this.cdate = cdate;
		this.type = type;
		this.subject = subject;
		this.desc = desc;
		this.gang = gang;
		this.user = user;
		this.anonymous = anonymous;
		this.invisible = invisible;
		this.read_permission = read_permission;
		this.friends = friends;
		this.hot = hot;
		this.top = top;
		this.digest = digest;
		this.banned = banned;
		this.deleted = deleted;
		this.npost = npost;
		this.npic = npic;
		this.pic = pic;
		this.voted = voted;
		this.logopath = logopath;
		this.vote_options = vote_options;
		this.followed = followed;
	}

	@Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeLong(id);
    	// A null date is written as -1 and read back as null; a date exactly one millisecond
    	// before the epoch would also come back as null.
    	dest.writeLong(upd != null ? upd.getTime() : -1);
    	dest.writeLong(cdate != null ? cdate.getTime() : -1);
    	dest.writeString(type);
    	dest.writeString(subject);
    	dest.writeString(desc);
    	// Flags of 0 mean a plain write, and a null Bang or User is written in a form that reads
    	// back as null.
    	dest.writeParcelable(gang, 0);
    	dest.writeParcelable(user, 0);
    	// Booleans travel as single bytes, and the reader treats any non-zero byte as true.
    	dest.writeByte(anonymous ? (byte) 1 : (byte) 0);
    	dest.writeByte(invisible ? (byte) 1 : (byte) 0);
    	// The char is widened to an int and cast back on reading, so 'A' becomes 65 and then 'A'
    	// again.
    	dest.writeInt(read_permission);
    	dest.writeByte(hot ? (byte) 1 : (byte) 0);
    	dest.writeByte(top ? (byte) 1 : (byte) 0);
    	dest.writeByte(digest ? (byte) 1 : (byte) 0);
    	dest.writeByte(banned ? (byte) 1 : (byte) 0);
    	dest.writeByte(deleted ? (byte) 1 : (byte) 0);
    	dest.writeInt(npost);
    	dest.writeInt(npic);
    	dest.writeString(pic);
    	dest.writeInt(voted);
    	dest.writeString(logopath);
    	dest.writeTypedList(vote_options);
    	dest.writeByte(followed ? (byte)1 : (byte)0);
    }

    /**
     * Reads fields in the same sequence that writeToParcel writes them.
     */
    protected Topic(Parcel in) {
    	id = in.readLong();
    	long tupd = in.readLong();
    	upd = tupd == -1 ? null : new Date(tupd);
    	long tcdate = in.readLong();
    	cdate = tcdate == -1 ? null : new Date(tcdate);
    	type = in.readString();
    	subject = in.readString();
    	desc = in.readString();
    	// Passing the class loader lets the Parcel find the nested type's CREATOR when it rebuilds
    	// the Bang or User.
    	gang = in.readParcelable(Bang.class.getClassLoader());
    	user = in.readParcelable(User.class.getClassLoader());
    	anonymous = in.readByte() != 0;
    	invisible = in.readByte() != 0;
    	read_permission = (char) in.readInt();
    	hot = in.readByte() != 0;
    	top = in.readByte() != 0;
    	digest = in.readByte() != 0;
    	banned = in.readByte() != 0;
    	deleted = in.readByte() != 0;
    	npost = in.readInt();
    	npic = in.readInt();
    	pic = in.readString();
    	voted = in.readInt();
    	logopath = in.readString();
    	in.readTypedList(vote_options, VoteOption.CREATOR);
    	followed = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild a single Topic, or to allocate arrays of them, from a
     * Parcel.
     */
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
    	public Topic createFromParcel(Parcel source) {
    		return new Topic(source);
    	}

    	public Topic[] newArray(int size) {
    		return new Topic[size];
    	}
    };
}
