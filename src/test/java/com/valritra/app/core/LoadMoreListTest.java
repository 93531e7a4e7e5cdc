/*
 * Builds a load-more list with an empty adapter and a listener that counts load requests, puts its
 * footer into the click-to-load state, and taps it once.
 */
package com.valritra.app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ArrayAdapter;

import com.valritra.app.App;
import com.valritra.app.AppTestBase;
import com.valritra.app.ui.widget.ListViewWithLoadMore;
import com.valritra.app.ui.widget.LoadMoreFooterView;

import org.junit.Test;

public class LoadMoreListTest extends AppTestBase {

    /** A tap on the footer in its click-to-load state asks the list's listener for more. */
    @Test
    public void tapOnClickToLoadFooterLoadsMore() {
        ListViewWithLoadMore list = new ListViewWithLoadMore(App.getInstance());
        list.setAdapter(new ArrayAdapter<String>(App.getInstance(), android.R.layout.simple_list_item_1));
        final int[] loads = new int[1];
        list.setListener(new ListViewWithLoadMore.Listener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        list.setLoadMoreState(LoadMoreFooterView.StateType.CLICK_TO_LOAD);
        // The row at the last position of the list's own adapter is taken as the footer; with no
        // data rows, that is position 0.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.performClick();
        // One tap must produce exactly one onLoadMore call, so setting the state must not call it.
        assertEquals(1, loads[0]);
    }
}
