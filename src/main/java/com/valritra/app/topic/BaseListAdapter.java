/*
 * Abstract BaseAdapter for Parcelable items that adds operations to replace the backing list, read
 * it back as an ArrayList, and replace or append data.
 */
package com.valritra.app.topic;

import android.os.Parcelable;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T extends Parcelable> extends BaseAdapter {

    public abstract void setMyList(ArrayList<T> data);

    public abstract ArrayList<T> getMyList();

    public abstract void setData(List<T> data);

    public abstract void appendData(List<T> data);
}
