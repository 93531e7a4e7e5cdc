/*
 * Tab pages implement this to take a scroll height and to report list scrolls along with their
 * page position.
 */
package com.valritra.app.me;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	void adjustScroll(int scrollHeight);

	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
	              int pagePosition);

}
