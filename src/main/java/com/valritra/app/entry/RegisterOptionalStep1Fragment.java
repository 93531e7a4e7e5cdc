/*
 * Optional gender step. Tapping female or male sends 'F' or 'M' through
 * PresenterProxy.changeMyGender. The fragment moves on only after the server returns the updated
 * user, while skipping moves on at once.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.presenter.PresenterProxy;

import javax.inject.Inject;

public class RegisterOptionalStep1Fragment extends EpisodeFragment {

    @Inject
    PresenterProxy mProxy;

    /**
     * Holds the gender from the last successful update. It stays the char default of zero until
     * then.
     */
    char mGender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_optional_gender, container, false);
        return rootView;
    }

    @OnClick(R.id.tv_gender_female)
    public void setGenderFemale() {
        setGender('F');
    }

    @OnClick(R.id.tv_gender_male)
    public void setGenderMale() {
        setGender('M');
    }

    private void setGender(char gender) {
        // goToNext runs only inside onNext, so a failed update keeps the user on this step.
        mCompositeSubscription.add(
                mProxy.changeMyGender(gender, new OneOffObserver<User>() {
                    @Override
                    protected String getDefErrMsg() {
                        // Default error message this observer supplies when the gender update
                        // fails.
                        return "更新性别失败";
                    }

                    @Override
                    public void onNext(User user) {
                        // The gender is taken from the returned user, not from the argument that
                        // was sent.
                        mGender = user.getGender();
                        goToNext();
                    }
                })

        );
    }

    /**
     * Bound to the skip view despite its name. It moves on without changing the gender.
     */
    @OnClick(R.id.tv_skip)
    public void next() {
        goToNext();
    }
}
