/*
 * Lists the cities of one province, read through the injected DBInterface, and shows a toast with
 * the tapped city's name and its position.
 */
package com.valritra.app.createtopic;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valritra.app.Injector;
import com.valritra.app.entity.City;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.util.LocationDbHelper;

import java.util.List;

import javax.inject.Inject;

public class GetCityActivity extends ListActivity {
  @Inject
  DBInterface mDBInterface;

  private String[] mCityArray;
  private List<City> mCities;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to happen here, before mDBInterface is used a few lines below.
    Injector.inject(this);
    // -1 marks a missing extra; in that case no query runs and both city fields keep their null
    // defaults.
    int provinceCode = getIntent().getIntExtra("provinceCode", -1);
    if (provinceCode != -1) {
      mCities = mDBInterface.getCitiesOfProvince(provinceCode);
      mCityArray = LocationDbHelper.getCityStrings(mCities);
    }
    setAdapter();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // position indexes mCityArray directly because the adapter is built from that same array.
    Toast.makeText(this, "" + mCityArray[position] + ":" + position, Toast.LENGTH_LONG).show();
  }

  private void setAdapter() {
    ListAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
        mCityArray);
    setListAdapter(adapter);
  }
}
