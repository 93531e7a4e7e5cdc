/*
 * Shows the signed-in user's posts in a list. Each time the view is created it asks the presenter
 * proxy for the posts once, and the reply installs a fresh PostListAdapter over them. The
 * request's subscription is added to the base fragment's mCompositeSubscription.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.Post;
import com.valritra.app.presenter.PresenterProxy;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists my posts (GET /me/post/).
 */
public class MyPostFragment extends BaseFragment {

    @Inject
    PresenterProxy mProxy;
    private List<Post> mPostList;

    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_my_post, container, false);
        mListView = (ListView) rootView.findViewById(R.id.lv_myposts);
        // The request starts on every view creation, so a recreated view loads the posts again.
        // getDefErrMsg supplies this request's default error message.
        mCompositeSubscription.add(mProxy.getMyPosts(
                new OneOffObserver<List<Post>>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "获取失败";
                    }

                    @Override
                    public void onNext(List<Post> postList) {
                        // The adapter is given this same list object, not a copy.
                        mPostList = postList;
                        mListView.setAdapter(new PostListAdapter(mPostList));
                    }
                }
        ));

        return rootView;
    }
}
