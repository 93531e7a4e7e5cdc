/*
 * Lists the provinces loaded through the injected DBInterface in a simple text list and, when a
 * row is tapped, starts GetCityActivity for that row. onCreate injects mDBInterface and then
 * builds the adapter, which fills mProvinces and mProvinceArray; the click handler reads both with
 * the same row position.
 */
package com.valritra.app.createtopic;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valritra.app.Injector;
import com.valritra.app.entity.Province;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.util.LocationDbHelper;

import java.util.List;

import javax.inject.Inject;

public class GetProvinceActivity extends ListActivity {
	private List<Province> mProvinces;
	private String[] mProvinceArray;

	@Inject
	DBInterface mDBInterface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before setAdapter, which calls mDBInterface.
		Injector.inject(this);
		setAdapter();
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id) {
		Toast.makeText(this, mProvinceArray[position] + ":" + position, Toast.LENGTH_LONG).show();
		Intent i = new Intent(this, GetCityActivity.class);
		i.putExtra("id", position);
		// The row position is sent as id and the chosen province's code as provinceCode.
		i.putExtra("provinceCode", mProvinces.get(position).getCode());
		startActivity(i);
	}

	private void setAdapter() {
		mProvinces = mDBInterface.getAllProvinces();
		mProvinceArray = LocationDbHelper.getProvinceStrings(mProvinces);
		ListAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				mProvinceArray);
		setListAdapter(adapter);
	}
}
