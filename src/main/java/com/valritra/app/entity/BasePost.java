/*
 * Abstract Parcelable contract for post-like items, with read accessors for id, topic, subject,
 * slice, pictures, dates, reply data and pinned state; the reply count is the only value it lets
 * callers change.
 */
package com.valritra.app.entity;

import android.os.Parcelable;

import java.util.Date;
import java.util.List;

public abstract class BasePost implements Parcelable{

	public abstract long getId();

	public abstract long getTopic();
	
	public abstract String getSubject();
	
	public abstract String getSlice();
	
	public abstract String getPic();
	
	public abstract int getNpic();
	
	public abstract Date getPdate();

	public abstract Date getUpd();

	public abstract int getNreplies();	
	public abstract void setNreplies(int nreplies);
	
	public abstract boolean isTop();
	
	public abstract List<LastReply> getLast_replies();

	
}
