/*
 * Backs an Android list with items that can be filtered by typed text matched against each item's
 * name and pinyin data. The shown list lives in mObjects. The first filter run snapshots it into
 * mOriginalValues, and every later run filters from that snapshot on the filter's worker thread.
 * publishResults then swaps the filtered copy into mObjects on the UI thread. The last constraint
 * is kept so setNewData can re-apply it to fresh data, and edits to the two lists are guarded by
 * mLock.
 */
package com.valritra.app.util.search;

import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Subclasses supply the row views; this class supplies the count, the items and the filtering.
 */
public abstract class PinYinSearchAdapter<T extends IPinYinSearchElement> extends BaseAdapter implements Filterable
{
    /** Contents of the backing data */
    protected List<T> mObjects;

    /** Lock used to modify the content of {@link #mObjects} */
    private Object mLock = new Object();

    /** The list of items for the adapter to serve */
    private ArrayList<T> mOriginalValues;

    /** Constraint used to filter the list of values */
    protected CharSequence mConstraint;

    public PinYinSearchAdapter(List<T> elements)
    {
        // The given list is held, not copied, so until a filter has run, removals change the
        // caller's list.
        mObjects = elements;
    }

    @Override
    public Filter getFilter()
    {
        // Created on first request and then reused, so every caller shares one filter instance.
        if (mFilter == null)
        {
            mFilter = new PinYinFilter();
        }
        return mFilter;
    }

    /** Filter approach for the pin yin search. */
    private Filter mFilter;

    /** {@inheritDoc} */
    public int getCount()
    {
        return mObjects.size();
    }

    /** {@inheritDoc} */
    public T getItem(int position)
    {
        return mObjects.get(position);
    }

    /** {@inheritDoc} */
    public long getItemId(int position)
    {
        // Ids are positions, so an item's id changes whenever filtering or removal shifts it.
        return position;
    }

    /** Removes the specified object element from this adapter's list. If the adapter is in filtering
     * state, update the original list also.
     * 
     * @param object
     *            The object to remove */
    public void remove(T object)
    {
        synchronized (mLock)
        {
            // Once a filter has run, removal goes to the unfiltered snapshot, and the shown list
            // is rebuilt from it on the next filter pass.
            if (mOriginalValues != null)
            {
                mOriginalValues.remove(object);
            }
            else
            {
                mObjects.remove(object);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Removes only the first item the comparator reports equal to object; the break right after
     * removal keeps the for-each iterator from stepping on through the changed list.
     */
    private void _removeOne(List<T> list, T object, Comparator<T> cmp)
    {
        for (T item : list)
        {
            if (cmp.compare(object, item) == 0)
            {
                list.remove(item);
                break;
            }
        }
    }

    /**
     * 移除指定对象，如果在过滤状态，把原来列表中的也删掉，并更新adapter
     */
    public void removeAndUpdate(T object, Comparator<T> cmp)
    {
        synchronized (mLock)
        {
            // Both the snapshot and the shown list are searched, so a match leaves the view at
            // once and stays gone after refiltering.
            if (mOriginalValues != null)
            {
                _removeOne(mOriginalValues, object, cmp);
            }
            if (mObjects != null)
            {
                _removeOne(mObjects, object, cmp);
            }
        }

        notifyDataSetChanged();
    }

    public void setNewData(List<T> newlist)
    {
        synchronized (mLock)
        {
            mObjects = newlist;
            // Dropping the snapshot makes the next filter run copy the new list instead of
            // filtering stale items.
            mOriginalValues = null; // can clear this cache now
        }
        // A constraint kept from an earlier filter is re-applied so the new data shows already
        // filtered; the results arrive later through publishResults.
        if (mConstraint != null)
        {
            getFilter().filter(mConstraint);
        }
        else
        {
            notifyDataSetChanged();
        }
    }

    /** PinYinFilter of the adapter. */
    class PinYinFilter extends Filter
    {

        @Override
        protected FilterResults performFiltering(CharSequence prefix)
        {
            FilterResults results = new FilterResults();

            ArrayList<T> original;
            synchronized (mLock)
            {
                // The snapshot is taken from mObjects only once, while it still holds the
                // unfiltered items; later runs must not copy mObjects, because by then it holds
                // filtered results.
                if (mOriginalValues == null)
                {
                    mOriginalValues = new ArrayList<T>(mObjects);
                }
                original = mOriginalValues;
            }

            // Null or empty input yields a full copy of the snapshot, which is how clearing the
            // search restores all items.
            if (prefix == null || prefix.length() == 0)
            {
                ArrayList<T> note_list;
                synchronized (mLock)
                {
                    note_list = new ArrayList<T>(original);
                }
                results.values = note_list;
                results.count = note_list.size();
            }
            else
            {
                // The query is lowercased once before the loop, and names are passed on unchanged.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<T> values;
                synchronized (mLock)
                {
                    // Iterating a private copy lets remove() and removeAndUpdate() edit the
                    // snapshot under the lock while this loop runs without holding it.
                    values = new ArrayList<T>(original);
                }

                final int count = values.size();
                final ArrayList<T> newValues = new ArrayList<T>();

                for (int i = 0; i < count; i++)
                {
                    final T value = values.get(i);

                    // An item is kept when PinYinSearchHelper accepts the query against its name,
                    // pinyin element and search element, and the snapshot's order is preserved.
                    if (PinYinSearchHelper.handleSearch(prefixString, value.getName(),
                            value.getPinYinElement(), value.getSearchElement()))
                    {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results)
        {

            // Runs on the UI thread; the filtered list replaces mObjects, and the constraint is
            // stored for setNewData.
            mObjects = (List<T>) results.values;
            mConstraint = constraint;
            // With zero matches the adapter reports itself invalidated rather than changed.
            if (results.count > 0)
            {
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetInvalidated();
            }
        }
    }
}
