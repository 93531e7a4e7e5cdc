/*
 * Friend picker list that loads friends page by page through mProxy.getMyFriends into a
 * ChooseContactAdaptor seeded with the "selected" ids from its arguments. The confirm button in
 * the host activity's action bar collects the ticked ids and finishes the activity with them as a
 * RESULT_OK extra for the caller. selectedUsers must be read in onCreate before createAdapter
 * runs, or the adapter starts with no preselection.
 */
package com.valritra.app.createtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;

import java.util.List;

public class ChooseContactFragment extends SimpleListFragment<User>{
	private long[] selectedUsers;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getArguments is assumed non-null; ChooseContactActivity always supplies a bundle, though
		// the array inside may be null.
		selectedUsers = bundle.getLongArray("selected");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Button btConfirm = (Button)getActivity().getActionBar().getCustomView().findViewById(R.id.bt_create);
		btConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChooseContactAdaptor adapter = (ChooseContactAdaptor) mAdapter;
				long[] selected = adapter.getSelectedUsers();
				// A null selection means nothing is ticked, so the user is prompted and the screen
				// stays open.
				if(selected==null){
					Toast.makeText(getActivity(), "请选择朋友", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent =new Intent();
					intent.putExtra("selected", selected);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		});
	}
	
	@Override
	protected int getRootLayoutResId() {
		return R.layout.fragment_simple_list;
	}
	
	@Override
	protected BaseListAdapter<User> createAdapter() {
		ChooseContactAdaptor adaptor = new ChooseContactAdaptor();
		adaptor.initSelectedData(selectedUsers);
		return adaptor;
	}

	@Override
	public void loadData() {
		showProgressBar();

		OneOffObserver<List<User>> observer = new OneOffObserver<List<User>>() {

			@Override
			public void onNext(final List<User> list) {
				// Posting to the list view runs the list update on the UI thread, whatever thread
				// calls the observer.
				mListView.post(new Runnable() {
					@Override
					public void run() {
						onNextForLoadData(list);
					}
				});
			}

			@Override
			protected String getDefErrMsg() {
				return "获取朋友列表失败";
			}
			
            @Override
            public void onError(Throwable e) {
                // After the base error handling, the progress bar is hidden, again through the UI
                // thread.
                super.onError(e);
                mListView.post(new Runnable() {
					@Override
					public void run() {
	                    hideProgressBar();
	                }
	            });
                
            }
		};
		mCompositeSubscription.add(mProxy.getMyFriends(1, observer));
	}

	@Override
	public void loadMoreData() {
		// The page is fixed before the request so the callback records the page actually asked
		// for. For example, with mCurrentDataPage at 2 this fetches and reports page 3.
		final int page = mCurrentDataPage + 1;

		OneOffObserver<List<User>> observer = new OneOffObserver<List<User>>() {

			@Override
			public void onNext(final List<User> list) {
				mListView.post(new Runnable() {
					@Override
					public void run() {
						onNextForLoadMoreData(page, list);
					}
				});
			}
            
            @Override
            public void onError(Throwable e) {
                onLoadMoreDataError(e);
            }
		};
		mCompositeSubscription.add(mProxy.getMyFriends(page, observer));
	}
}
