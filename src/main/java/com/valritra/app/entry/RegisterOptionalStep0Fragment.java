/*
 * First optional registration step, where the user can set a head portrait or move on. The image
 * chooser dialog returns a file path, which is uploaded through PresenterProxy. On success the
 * returned user's image is shown in mIvHead. next and skip both just call goToNext, so this step
 * never blocks progress.
 */
package com.valritra.app.entry;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.fragment.ImageSelectionFragment;
import com.valritra.app.util.MyUtil;

import icepick.Icicle;

import javax.inject.Inject;

public class RegisterOptionalStep0Fragment extends EpisodeFragment {

    @Inject
    PresenterProxy mProxy;
    @Inject
    DisplayImageOptions mImgOpt;
    @InjectView(R.id.iv_head)
    ImageView mIvHead;

    /**
     * Kept across state saves by the Icicle helper. In this class it is set only from the "image"
     * argument.
     */
    @Icicle
    String mImageUrl;
    ImageSelectionFragment mDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_optional_head, container, false);

        // Arguments are optional. Without an "image" key the head view keeps the layout's own
        // image and mImageUrl is not changed.
        if (getArguments() != null && getArguments().containsKey("image")) {
            mImageUrl = getArguments().getString("image");
            ImageLoader.getInstance().displayImage(mImageUrl, (ImageView) rootView.findViewById(R.id.iv_head), mImgOpt);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard for this fragment's window. getView is non-null here because
        // onCreateView always returns an inflated view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @OnClick(R.id.bt_next)
    public void next() {
        goToNext();
    }

    @OnClick(R.id.iv_head)
    public void popupImageChooser() {
        // Each tap builds a new dialog and replaces mDialog. The callback passes the chosen file
        // path on to updateHeadImage.
        mDialog = new ImageSelectionFragment(1, new ImageSelectionFragment.ImageChooser() {
            @Override
            public void onGet(String filePath) {
                updateHeadImage(filePath);
            }
        });

        mDialog.show(getFragmentManager(), "ImageChooser");
    }

    private void updateHeadImage(String filePath) {
        // The upload subscription is added to the inherited mCompositeSubscription, so it is
        // tracked with the fragment's other subscriptions.
        mCompositeSubscription.add(
                mProxy.updHeadPortrait(filePath, new OneOffObserver<User>() {
                    @Override
                    protected String getDefErrMsg() {
                        // Text this observer supplies as its default error message for a failed
                        // portrait update.
                        return "设置头像失败";
                    }

                    @Override
                    public void onNext(User user) {
                        // On success the view shows the image path the server returned, resolved
                        // through MyUtil.getHeadPortrait. It does not show the local file that was
                        // picked.
                        Toast.makeText(getActivity(), "设置头像成功", Toast.LENGTH_LONG).show();

                        // update head portrait
                        ImageLoader.getInstance().displayImage(MyUtil.getHeadPortrait(user.getImg()), mIvHead, mImgOpt);
                    }
                })
        );
    }

    @OnClick(R.id.tv_skip)
    public void skip() {
        // Does the same as next: skipping and continuing both go to the following step.
        goToNext();
    }
}
