/*
 * Shows one official special as a list of MyRelative items drawn by MyRelativeAdapter, topped by a
 * header with a back button, a cover image and the subject text. The special's id is read from the
 * arguments on a fresh start and carried across restarts by the Icicle state helper. refresh and
 * loadData both call loadDataWithFlash. That asks mProxy for the special's details, fills the
 * header on the list view's thread and hands the items to onNextForLoadData. loadMoreData makes no
 * request.
 */
package com.valritra.app.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.MyRelative;
import com.valritra.app.entity.OfficialSpecial;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.me.MyRelativeAdapter;
import com.valritra.app.post.PostImageHelper;
import com.valritra.app.topic.BaseListAdapter;
import com.valritra.app.topic.SimpleListFragment;
import com.valritra.app.util.MyUtil;

import icepick.Icicle;

import javax.inject.Inject;

public class OfficalSpecialFragment extends SimpleListFragment<MyRelative> {
    private View mHeaderView;
    private TextView mTvSubject;

    private ImageView mIvCover;

    @Icicle
    long mId;

    @Inject
    PreferenceInterface mPerf;

    @Override
    protected int getRootLayoutResId() {
        return R.layout.fragment_simple_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A missing "id" argument gives 0.
            mId = getArguments().getLong("id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // addHeaderView uses mListView, so it runs only after the parent has built the root view.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        addHeaderView();
        return root;
    }

    private void addHeaderView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The list is passed as parent for layout parameters but the header is not attached here;
        // addHeaderView on the list attaches it below.
        mHeaderView = inflater.inflate(R.layout.view_header_special, mListView,
                false);
        TextView back = (TextView) mHeaderView
                .findViewById(R.id.tvBackAndTitle);
        back.setText(getResources().getString(R.string.back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        mIvCover = (ImageView) mHeaderView.findViewById(R.id.iv_cover);
        mTvSubject = (TextView) mHeaderView.findViewById(R.id.tv_subject);
        mListView.addHeaderView(mHeaderView);
    }

    @Override
    protected BaseListAdapter<MyRelative> createAdapter() {
        // Rows are drawn by MyRelativeAdapter from another package, not by the
        // OfficalSpecialAdapter in this one.
        return new MyRelativeAdapter(true);
    }

    @Override
    protected int getItemPerPage() {
        // Page size reported to SimpleListFragment; at 1000, the whole item list of a special is
        // treated as one page.
        return 1000;
    }

    private void loadDataWithFlash(final boolean showFlash) {
        // onError hides the progress bar explicitly, while the success path only calls
        // onNextForLoadData.
        showProgressBar();
        OneOffObserver<OfficialSpecial> observer = new OneOffObserver<OfficialSpecial>() {

            @Override
            public void onNext(final OfficialSpecial officialSpecial) {
                // The header views and list are updated inside a Runnable posted to the list view,
                // so the changes run on the thread that owns the views.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTvSubject.setText(officialSpecial.getText());
                        ImageLoader.getInstance().displayImage(
                                MyUtil.getTopicLogoPath(officialSpecial
                                        .getCoverpath()),
                                mIvCover,
                                PostImageHelper.smallAvatarIconDisplayImageOptions);
                        // showFlash is true when called from refresh and false from loadData, and
                        // is passed through unchanged.
                        onNextForLoadData(officialSpecial.getItems(),
                                showFlash);
                    }
                });
            }

            @Override
            protected String getDefErrMsg() {
                // Fallback error text handed to OneOffObserver.
                return "获取专题失败";
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBar();
                    }
                });
            }
        };
        // The request's subscription is added to mCompositeSubscription alongside the parent's
        // other subscriptions.
        mCompositeSubscription.add(mProxy.getOfficialSpecialDetails(mId,
                observer));
    }

    @Override
    public void refresh() {
        loadDataWithFlash(true);
    }

    @Override
    public void loadData() {
        loadDataWithFlash(false);
    }

    @Override
    public void loadMoreData() {
        // No items are fetched here; the next page number is reported with a null list.
        int page = mCurrentDataPage + 1;
        onNextForLoadMoreData(page, null);
    }
}
