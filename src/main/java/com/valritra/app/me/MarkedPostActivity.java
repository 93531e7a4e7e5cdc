/*
 * Shows a list of posts fetched through the injected presenter proxy: on creation it sets the
 * layout, requests marked posts once, and fills the list view when they arrive.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.InjectView;

import com.valritra.app.R;
import com.valritra.app.common.BaseActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.presenter.PresenterProxy;

import java.util.List;

import javax.inject.Inject;

public class MarkedPostActivity extends BaseActivity {

	@Inject PresenterProxy mProxy;

	private List<Post> mPostList;

	@InjectView(R.id.lv_markedposts) ListView mListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_marked_posts);

		// The subscription is added to the base class's composite, keeping it with the activity's
		// other subscriptions.
		mCompositeSubscription.add(mProxy.getMyMarkedPosts(new OneOffObserver<List<Post>>() {
			@Override
			protected String getDefErrMsg() {
				return "获取失败";
			}

			@Override
			public void onNext(List<Post> postList) {
				// Each result replaces the stored list and gets a fresh adapter.
				mPostList = postList;
				mListView.setAdapter(new PostListAdapter(mPostList));
			}
		}));
	}
}
