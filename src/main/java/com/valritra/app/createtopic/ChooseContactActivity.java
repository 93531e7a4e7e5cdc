/*
 * Screen that hosts ChooseContactFragment under an action bar custom view holding cancel, title
 * and confirm controls. onCreate forwards the "selected" id array from the launching intent into
 * the fragment's arguments. The fragment wires the confirm button and sets the result.
 */
package com.valritra.app.createtopic;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;

public class ChooseContactActivity extends BaseFragmentActivity{
	@InjectView(R.id.fragment_container) FrameLayout mContainer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_person);
        
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// ChooseContactFragment finds bt_create inside this custom view in its onActivityCreated,
		// so the view must be set here in onCreate.
		getActionBar().setCustomView(R.layout.ab_layout_create);
		View v = getActionBar().getCustomView();
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
		TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
		Button btConfirm = (Button) v.findViewById(R.id.bt_create);
		
		tvBack.setText(getResources().getString(R.string.cancel));
		tvTitle.setText(getResources().getString(R.string.please_choose));
		btConfirm.setText(getResources().getString(R.string.confirm));
		// Cancel behaves like the system back key and sets no result here.
		tvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores the existing one, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			ChooseContactFragment fragment = new ChooseContactFragment();
			Bundle bundle = new Bundle();
			// With no "selected" extra this stores null, which initSelectedData ignores, so
			// nothing is preselected.
			bundle.putLongArray("selected", getIntent().getLongArrayExtra("selected"));
			fragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction()
			.add(R.id.fragment_container, fragment)
			.commit();
		}
	}
}
