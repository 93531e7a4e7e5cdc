/*
 * Binds CityPickerFragment's mListView to the list_view view through Butter Knife's Finder, which
 * fails if that view is missing. reset sets the field back to null.
 */
package com.valritra.app.ui.location;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valritra.app.R;

public class CityPickerFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.valritra.app.ui.location.CityPickerFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = (ListView) view;
    }

    public static void reset(com.valritra.app.ui.location.CityPickerFragment target) {
        target.mListView = null;
    }
}
