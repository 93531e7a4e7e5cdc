/*
 * Represents a forum post that ORMLite stores in the post table and that can be passed between
 * Android components through a Parcel. Annotated fields map to columns, while the recent replies,
 * the dynamic status and the cached brief text live only in memory and are not stored.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR rebuilds posts through that constructor. The dynamic status is created lazily, and the
 * brief text is computed once, on first request.
 */
package com.valritra.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valritra.app.util.MyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 帖子
 */
@Data
@DatabaseTable(tableName = "post")
@EqualsAndHashCode(callSuper = true)
public class Post extends BasePost implements Parcelable {
	/**
	 * Primary key of the post table, so ORMLite finds and updates rows by this value and it must
	 * be unique per post.
	 */
	@DatabaseField(id = true, index = true)
	private long id;
	@DatabaseField(index = true)
	private Date upd;
	@DatabaseField
	private Date pdate;
	@DatabaseField
	private Date mdate;
	@DatabaseField
	private String type;
	@DatabaseField
	private String subject;
	@DatabaseField
	private String text;
	@DatabaseField
	private String slice;
	@DatabaseField(index = true)
	private long topic;
	// 话题标题
	@DatabaseField
	private String topic_subject;
	/**
	 * Stored as a foreign key to the user's row; ORMLite reloads the full user when the post is
	 * read and inserts the user when the post is created.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
	private User user;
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
	@DatabaseField
	private int npic;
	@DatabaseField
	private String pic;
	@DatabaseField
	private int nlikes;
	@DatabaseField
	private int nreplies;
	@DatabaseField
	private boolean liked;
	@DatabaseField
	private boolean replied;
	@DatabaseField
	private boolean sliced;
	// 最近的评论
	private List<LastReply> last_replies = new ArrayList<LastReply>();
	// 帖子动态状态
	private PostDynamicStatus postDynamicStatus;
	// 帖子内容的缩略版
	private String _briefContent;

	/**
	 * A missing status object counts as not in progress, so posts that never entered the full-load
	 * flow need no status instance.
	 */
	public boolean isGetCompletePostInProgress() {
		return postDynamicStatus == null ? false : postDynamicStatus.isGetCompletePostInProgress();
	}

	/**
	 * Creates the status object only when setting true; setting false on a post without one leaves
	 * it null, which the getter already reports as false.
	 */
	public void setGetCompletePostInProgress(Boolean boo) {
		if (postDynamicStatus == null) {
			if (boo) {
				postDynamicStatus = new PostDynamicStatus();
				postDynamicStatus.setGetCompletePostInProgress(boo);
			}
		} else {
			postDynamicStatus.setGetCompletePostInProgress(boo);
		}
	}

	/**
	 * The result is cached, so changing text through the setter afterwards does not change what is
	 * returned. Text of up to 85 characters is normalized whole; text of, say, 120 characters is
	 * cut to its first 85, normalized, and followed by two ellipsis characters.
	 */
	public String getBriefContent() {
		if (_briefContent != null) {
			return _briefContent;
		}
		if (text.length() <= 85) {
			_briefContent = MyUtil.normalizeTitleText(text);
			return _briefContent;
		}
		_briefContent = MyUtil.normalizeTitleText(text.substring(0, 85)) + "\u2026\u2026";
		return _briefContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The dynamic status and brief text are not written, so a post rebuilt from a parcel starts
	 * with both null. Booleans go out as single bytes, 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.id);
		// A null date is written as -1, which the Parcel constructor turns back into null.
		dest.writeLong(this.upd != null ? this.upd.getTime() : -1);
		dest.writeLong(this.pdate != null ? this.pdate.getTime() : -1);
		dest.writeLong(this.mdate != null ? this.mdate.getTime() : -1);
		dest.writeString(this.type);
		dest.writeString(this.subject);
		dest.writeString(this.text);
		dest.writeString(this.slice);
		dest.writeLong(this.topic);
		dest.writeString(this.topic_subject);
		dest.writeParcelable(this.user, 0);
		dest.writeByte(this.hot ? (byte) 1 : (byte) 0);
		dest.writeByte(this.top ? (byte) 1 : (byte) 0);
		dest.writeByte(this.digest ? (byte) 1 : (byte) 0);
		dest.writeByte(this.banned ? (byte) 1 : (byte) 0);
		dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
		dest.writeInt(this.npic);
		dest.writeString(this.pic);
		dest.writeInt(this.nlikes);
		dest.writeInt(this.nreplies);
		dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
		dest.writeByte(this.replied ? (byte) 1 : (byte) 0);
		dest.writeByte(this.sliced ? (byte) 1 : (byte) 0);
		dest.writeTypedList(this.last_replies);
	}

	public Post() {
	}

	public Post(long id, Date upd, Date pdate, Date mdate, String type, String subject, String text, String slice,
			long topic, String topic_subject, User user, boolean hot, boolean top, boolean digest, boolean banned,
			boolean deleted, int npic, String pic, int nlikes, int nreplies, boolean liked, boolean replied,
			boolean sliced, List<LastReply> last_replies, PostDynamicStatus postDynamicStatus, String _briefContent) {
		this.id = id;
		this.upd = upd;
		this.pdate = pdate;
		this.mdate = mdate;
		this.type = type;
		this.subject = subject;
		this.text = text;
		this.slice = slice;
		this.topic = topic;
		this.topic_subject = topic_subject;
		this.user = user;
		this.hot = hot;
		this.top = top;
		this.digest = digest;
		this.banned = banned;
		this.deleted = deleted;
		this.npic = npic;
		this.pic = pic;
		this.nlikes = nlikes;
		this.nreplies = nreplies;
		this.liked = liked;
		this.replied = replied;
		this.sliced = sliced;
		this.last_replies = last_replies;
		this.postDynamicStatus = postDynamicStatus;
		this._briefContent = _briefContent;
	}

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
	 * other shifts every later value.
	 */
	protected Post(Parcel in) {
		this.id = in.readLong();
		long tmpUpd = in.readLong();
		this.upd = tmpUpd == -1 ? null : new Date(tmpUpd);
		long tmpPdate = in.readLong();
		this.pdate = tmpPdate == -1 ? null : new Date(tmpPdate);
		long tmpMdate = in.readLong();
		this.mdate = tmpMdate == -1 ? null : new Date(tmpMdate);
		this.type = in.readString();
		this.subject = in.readString();
		this.text = in.readString();
		this.slice = in.readString();
		this.topic = in.readLong();
		this.topic_subject = in.readString();
		this.user = in.readParcelable(User.class.getClassLoader());
		this.hot = in.readByte() != 0;
		this.top = in.readByte() != 0;
		this.digest = in.readByte() != 0;
		this.banned = in.readByte() != 0;
		this.deleted = in.readByte() != 0;
		this.npic = in.readInt();
		this.pic = in.readString();
		this.nlikes = in.readInt();
		this.nreplies = in.readInt();
		this.liked = in.readByte() != 0;
		this.replied = in.readByte() != 0;
		this.sliced = in.readByte() != 0;
		// Fills the list made by the field initializer, which runs before this body, so the target
		// list exists here.
		in.readTypedList(last_replies, LastReply.CREATOR);
	}

	public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
		@Override
		public Post createFromParcel(Parcel source) {
			return new Post(source);
		}

		@Override
		public Post[] newArray(int size) {
			return new Post[size];
		}
	};
}
