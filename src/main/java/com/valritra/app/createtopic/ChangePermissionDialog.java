/*
 * Dialog with two radio choices that set mPermission to "A" or "F" and report it through
 * Listener.changePermission. The "F" choice also opens ChooseContactActivity with the current
 * selectedUsers. onCreateDialog checks the radio matching the constructor state, then binds the
 * click handlers. Every choice, cancel included, dismisses the dialog.
 */
package com.valritra.app.createtopic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.bang.ActivityRequestCode;

@SuppressLint("ValidFragment")
public class ChangePermissionDialog extends DialogFragment {
	private long[] selectedUsers;
	private String mPermission="A";
	private Listener mListener;
	
	/**
	 * The system uses this empty constructor when it recreates the fragment. mListener is then
	 * null and mPermission is "A", which is why the handlers check mListener for null.
	 */
	public ChangePermissionDialog(){
	}
	
	public ChangePermissionDialog(Listener listener){
		mListener = listener;
	}
	
	public ChangePermissionDialog(Listener listener, String mPermission, long[] selectedUsers) {
		super();
		this.mListener = listener;
		this.mPermission = mPermission;
		this.selectedUsers = selectedUsers;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater=(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.dialog_choose_permission, null);

		RadioButton rb_public = (RadioButton) view.findViewById(R.id.rb_public);
		RadioButton rb_private = (RadioButton) view.findViewById(R.id.rb_selected);
		// The second radio is preselected only when the permission is not "A" (case-insensitive)
		// and a selection array exists. For example, "F" with null selectedUsers still shows the
		// public option checked.
		boolean needSetSelctedPre =!"A".equalsIgnoreCase(mPermission) && selectedUsers!=null?true:false;
		if(needSetSelctedPre){
			rb_public.setChecked(false);
			rb_private.setChecked(true);
		}else{
			rb_public.setChecked(true);
			rb_private.setChecked(false);
		}
		
		Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// set the title gone
		ButterKnife.inject(this, view);
		return dialog;
	}
	
	@OnClick(R.id.rb_public)
	public void setPublic(){
		mPermission = "A";
		if(mListener!=null){
			mListener.changePermission(mPermission);
		}
		dismiss();
	}
	
	@OnClick(R.id.rb_selected)
	public void setPermission(){
		mPermission = "F";
		if(mListener!=null){
			mListener.changePermission(mPermission);
		}
		// The previous selection goes along as "selected" so the picker can tick those users
		// again.
		Intent intent = new Intent(getActivity(), ChooseContactActivity.class);
		if(selectedUsers!=null){
			intent.putExtra("selected", selectedUsers);
		}
		
		// Started from the fragment, so the result comes back to this fragment.
		startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_SELECT_USERS);
		dismiss();
	}

	@OnClick(R.id.rl_cancel)
	void onCancel(){
		dismiss();
	}
	
	public static interface Listener{
		public void changePermission(String permission);
	}
}
