/*
 * Takes the discover page offline and back. With no active network, a refresh shows the no-data
 * label and hides the recommended topics. With the network restored, a tap on that label loads
 * them again.
 */
package com.valritra.app.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.valritra.app.MainActivity;
import com.valritra.app.R;

import org.junit.Test;

public class DiscoverOfflineTest extends DiscoverTestBase {

    @Test
    public void withoutNetworkTheSectionsHideAndTheLabelRetries() throws Exception {
        MainActivity main = signIn(unique("离线"), 2, false);
        View page = discover(main).getView();
        View topics = page.findViewById(R.id.gv_recommended_topic);
        waitFor(() -> topics.getVisibility() == View.VISIBLE);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network info is kept so it can be restored later.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe_container);
        ((SwipeRefreshLayout.OnRefreshListener) field(swipe, "mListener")).onRefresh();
        View noData = page.findViewById(R.id.tvNoData);
        // The label shows at once, while the sections hide only after the refresh completes.
        assertEquals(View.VISIBLE, noData.getVisibility());
        waitFor(() -> topics.getVisibility() == View.GONE
                && page.findViewById(R.id.ll_recommended_topic).getVisibility() == View.GONE);

        shadowOf(cm).setActiveNetworkInfo(network);
        noData.performClick();
        waitFor(() -> topics.getVisibility() == View.VISIBLE && noData.getVisibility() == View.GONE);
    }
}
