/*
 * Lets the user switch their gender between male and female and submit the change to the server.
 * The "gender" char argument seeds both the current gender and the pending choice. The radio
 * handlers set the pending choice and enable the confirm button only when it differs from the
 * current gender. Confirming calls PresenterProxy.changeMyGender behind a progress dialog. On
 * success it records the gender the server returned, posts a ChangeGenderEvent on the default
 * EventBus and leaves the screen.
 */
package com.valritra.app.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.event.ChangeGenderEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ChangeGenderFragement extends BaseFragment{
  @Inject
  PresenterProxy mProxy;

  @InjectView(R.id.rb_female)
  RadioButton mRbFemale;
  @InjectView(R.id.bt_create)
  Button mBtChange;
  @InjectView(R.id.rb_male)
  RadioButton mRbMale;
  @InjectView(R.id.tv_title)
  TextView mTvTitle;
  @InjectView(R.id.tv_back)
  TextView mTvBack;

  // 当前的性别
  private char mCurrentGender = 'N';
  // 新选择的性别选项
  private char mNewGender = 'N';

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.fragment_set_gender, container, false);
    // Without arguments both values stay 'N', so neither radio button gets checked. With arguments
    // but no "gender" key, Bundle.getChar yields the zero char, which matches no switch case
    // either.
    if (getArguments() != null) {
      mNewGender = mCurrentGender = getArguments().getChar("gender");
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mTvTitle.setText(getResources().getString(R.string.change_gender));
    mTvBack.setText(getResources().getString(R.string.cancel));
    mBtChange.setText(getResources().getString(R.string.confirm));
    // Confirm starts disabled because nothing differs from the current gender yet.
    mBtChange.setEnabled(false);

    switch (mCurrentGender) {
      case 'M':
        mRbMale.setChecked(true);
        break;
      case 'F':
        mRbFemale.setChecked(true);
        break;
    }
  }

  @OnClick(R.id.rb_male)
  public void setGenderMale() {
    // Example: with current 'F', tapping male enables confirm and sets pending to 'M'. With
    // current 'M', the tap only disables confirm and leaves the pending value as it was.
    if (mCurrentGender != 'M') {
      mBtChange.setEnabled(true);
      mNewGender = 'M';
    } else {
      mBtChange.setEnabled(false);
    }
  }

  @OnClick(R.id.rb_female)
  public void setGenderFemale() {
    if (mCurrentGender != 'F') {
      mBtChange.setEnabled(true);
      mNewGender = 'F';
    } else {
      mBtChange.setEnabled(false);
    }
  }

  @OnClick(R.id.bt_create)
  void change() {
    if (mNewGender == mCurrentGender) {
      Toast.makeText(getActivity(), "你的性别还和以前一样喔", Toast.LENGTH_SHORT).show();
    } else {
      final ProgressDialogFragment dialogFragment = ProgressDialogFragment.show(getChildFragmentManager());
      // The request is held in the base class's composite subscription. The dialog is dismissed on
      // both the error path and the success path.
      mCompositeSubscription.add(mProxy.changeMyGender(mNewGender, new OneOffObserver<User>() {
        @Override
        protected String getDefErrMsg() {
          return "更新性别失败";
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          dialogFragment.dismiss();
        }

        @Override
        public void onNext(User user) {
          dialogFragment.dismiss();
          // The gender the server returned, not the pending one, becomes current before it is
          // broadcast.
          mCurrentGender = user.getGender();
          EventBus.getDefault().post(new ChangeGenderEvent(mCurrentGender));
          MyToast.showToastWithICon(ChangeGenderFragement.this.getActivity(), "切换成功", 1);
          back();
        }
      }));
    }
  }

  @OnClick(R.id.tv_back)
  public void back() {
    getActivity().onBackPressed();
  }
}
