/*
 * Follows one official special from the discover page. Tapping the single entry in the special
 * strip swaps the discover tab's container to an OfficalSpecialFragment, whose header must show
 * the special's text and a loaded cover and whose list must hold four data rows. Tapping the first
 * row opens TopicActivity for the topic whose id is that row's getItem, and the header's back link
 * must bring the same FindFragment back into the container.
 */
package com.valritra.app.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valritra.app.MainActivity;
import com.valritra.app.R;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.entity.Topic;
import com.valritra.app.topic.TopicActivity;

import org.junit.Test;

import java.util.List;

import rx.Observer;

public class SpecialTest extends DiscoverTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void aSpecialShowsItsCoverTextAndItemsWhichOpen() throws Exception {
        MainActivity main = signIn(unique("专题"), 2, false);
        FindFragment find = discover(main);
        LinearLayout strip = (LinearLayout) find.getView().findViewById(R.id.ll_offical_special);
        // Waits for exactly one strip child, the entry tapped below.
        waitFor(() -> strip.getChildCount() == 1);
        OfficialSpecial special = ((List<OfficialSpecial>) call(o -> mProxy.getOfficialSpecialList(2, (Observer) o))).get(0);

        strip.getChildAt(0).performClick();
        FindFragmentContainer tab = discoverTab(main);
        // The special page replaces FindFragment in the same container, so the discover tab's
        // child manager is polled rather than a new activity.
        waitFor(() -> current(tab.getChildFragmentManager()) instanceof OfficalSpecialFragment);
        OfficalSpecialFragment page = (OfficalSpecialFragment) current(tab.getChildFragmentManager());
        ListView list = listOf(page);
        // rows leaves out header and footer rows, so 4 counts data rows only.
        waitFor(() -> rows(list).size() == 4);
        View header = page.getView();
        assertEquals(special.getText(), ((TextView) header.findViewById(R.id.tv_subject)).getText().toString());
        ImageView cover = (ImageView) header.findViewById(R.id.iv_cover);
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        MyRelative first = (MyRelative) rows(list).get(0);
        assertEquals("N", first.getType());

        // Row positions count header rows, so the first data row sits at getHeaderViewsCount().
        tapRow(list, list.getHeaderViewsCount());
        Intent opened = nextStarted();
        assertEquals(TopicActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getItem(), ((Topic) opened.getParcelableExtra("topic")).getId());

        // Its back link returns to the discover page.
        header.findViewById(R.id.tvBackAndTitle).performClick();
        // Compared by identity, so the earlier FindFragment instance must come back, not a rebuilt
        // one.
        waitFor(() -> current(tab.getChildFragmentManager()) == find);
        assertTrue(find.isVisible());
    }
}
