/*
 * Drives the city picker screen under Robolectric. A test sets the place the location client
 * reports, launches the picker, and taps either list rows or the header's located-city button. It
 * then reads the picked Province and City parcelables from the result intent. The picker shows
 * provinces in its own list and opens a fragment tagged "CityPickerFragment" for the cities, so
 * the main looper is idled between the two taps. rowOf and pick are shared helpers;
 * CreateEventTest calls pick to answer its own city request.
 */
package com.valritra.app.create;

import com.valritra.app.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.valritra.app.R;
import com.valritra.app.entity.City;
import com.valritra.app.entity.Province;
import com.valritra.app.ui.location.CityPickerActivity;

import org.junit.After;

import org.junit.Test;

public class CityPickerTest extends AppTestBase {

    /** The list's row (header included) that shows the text. */
    static int rowOf(ListView list, String text) {
        // Scans the adapter rather than child views, so rows that are not drawn still count. The
        // index includes header rows, which is what performItemClick takes. Items are matched by
        // toString, and null items are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && text.equals(item.toString())) {
                return i;
            }
        }
        // A missing name fails the test here instead of leading to a click on some other row.
        throw new AssertionError("no row " + text);
    }

    /** Province, then city; back from the city list returns to the provinces. */
    static Intent pick(CityPickerActivity picker, String province, String city) {
        ListView provinces = (ListView) picker.findViewById(R.id.list_view);
        shadowOf(provinces).performItemClick(rowOf(provinces, province));
        // The province tap adds the city fragment; idling lets that transaction commit before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ListView cities = (ListView) picker.getSupportFragmentManager().findFragmentByTag("CityPickerFragment")
                .getView().findViewById(R.id.list_view);
        shadowOf(cities).performItemClick(rowOf(cities, city));
        // A city tap finishes the picker at once, so its result intent is ready to read.
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    @After
    public void placeBack() {
        // Puts the place back after each test, so a place set by one test does not carry into the
        // next.
        LocationClient.setPlace("北京市", "北京市");
    }

    @Test
    public void locatedCityOrProvinceThenCity() throws Exception {
        LocationClient.setPlace("江苏省", "苏州市");
        CityPickerActivity picker = launch(CityPickerActivity.class, null);
        View header = shadowOf((ListView) picker.findViewById(R.id.list_view)).getHeaderViews().get(0);
        TextView located = (TextView) header.findViewById(R.id.textView);
        // The header text shows up later, so the test waits for it. Here "苏州市" is shown as "苏州",
        // and "江苏省" comes back as "江苏".
        waitFor(() -> "你的位置：苏州".equals(located.getText().toString()));
        header.findViewById(R.id.button).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("江苏", ((Province) result.getParcelableExtra("province")).getName());
        // The code is compared as well as the name, so the located city must match an entry of the
        // picker's own list.
        assertEquals(320500, ((City) result.getParcelableExtra("city")).getCode());

        // A province with several cities opens its city list; back returns to the provinces.
        CityPickerActivity again = launch(CityPickerActivity.class, null);
        ListView provinces = (ListView) again.findViewById(R.id.list_view);
        shadowOf(provinces).performItemClick(rowOf(provinces, "广东"));
        shadowOf(Looper.getMainLooper()).idle();
        // Back while the city list is showing pops the fragment instead of finishing the picker,
        // as the next two asserts check.
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("CityPickerFragment"));
        result = pick(again, "广东", "深圳");
        // The province result carries its code, and the city result carries its name.
        assertEquals(440000, ((Province) result.getParcelableExtra("province")).getCode());
        assertEquals("深圳", ((City) result.getParcelableExtra("city")).getName());
    }

    /** A place the list lacks leaves the header without a city; a tap on the header row picks nothing. */
    @Test
    public void unknownPlaceAndHeaderTapKeepThePickerUsable() throws Exception {
        // This place is not in the list, so the header's pick button stays GONE.
        LocationClient.setPlace("内蒙古自治区", "呼和浩特市");
        CityPickerActivity picker = launch(CityPickerActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView provinces = (ListView) picker.findViewById(R.id.list_view);
        assertEquals(View.GONE, shadowOf(provinces).getHeaderViews().get(0).findViewById(R.id.button).getVisibility());
        // Position 0 is the header row. Tapping it must not finish the picker, and the pick that
        // follows shows the list still works.
        shadowOf(provinces).performItemClick(0);
        assertFalse(picker.isFinishing());
        assertEquals("深圳", ((City) pick(picker, "广东", "深圳").getParcelableExtra("city")).getName());
    }
}
