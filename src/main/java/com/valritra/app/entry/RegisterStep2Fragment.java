/*
 * Second step of account registration, where the user sets a nickname and, for type "M", a
 * password, then submits. Input arrives over EventBus. GetRegBangEvent supplies the bang id, which
 * is shown as joined-bang text, and GetRegIdEvent supplies login id, type and OAuth id. Next
 * checks the fields, sends a MyRegisterBundle through mProxy.register and calls goToNext on the
 * first token. The @Icicle fields are saved and restored across recreation by the companion state
 * helper.
 */
package com.valritra.app.entry;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.interactor.mybundle.MyRegisterBundle;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

/**
 * 账号注册：第二步：设置密码、昵称
 */
public class RegisterStep2Fragment extends EpisodeFragment {
	public static final String TAG = RegisterStep2Fragment.class.getSimpleName();

	@Inject
	PresenterProxy mProxy;

	@InjectView(R.id.tv_joined_bang)
	TextView mTvJoinedBang;
	@InjectView(R.id.et_password)
	EditText mEtPassword;
	@InjectView(R.id.et_nickname)
	EditText mEtNickName;
	@InjectView(R.id.rb_show_password)
	RadioButton mRbShowPwd;
	@InjectView(R.id.ll_set_password)
	LinearLayout mLlPassword;

	@Icicle
	boolean mShowPwd = false;
	@Icicle
	String mNickName;
	@Icicle
	String mPassword = "123456";
	@Icicle
	String mType = "";
	@Icicle
	String mOAuthId = "";
	@Icicle
	long mBangId;

	@Icicle
	String mLoginId;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Registering for sticky events delivers events posted before this fragment existed,
		// possibly before any view is injected.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_after_banding_register, container, false);
		getActivity().getActionBar().hide();
		return rootView;
	}

	/**
	 * 用户选择鱼塘返回的鱼塘信息
	 */
	public void onEvent(GetRegBangEvent event) {
		mBangId = event.getBangId();
		if (mBangId == 0) {
			Toast.makeText(getActivity(), "BangId=other", Toast.LENGTH_LONG).show();
		}
		// The view may not exist yet when the event comes in during onCreate. onActivityCreated
		// calls setJoinedInfo again once it does.
		if (mTvJoinedBang != null) {
			setJoinedInfo();
		}
	}

	private void setJoinedInfo() {
		// Only ids 1 and 2 change the text. For example, id 2 puts "财税帮" into
		// R.string.joined_bang, and any other id leaves the text unchanged.
		switch ((int) mBangId) {
		case 1:
			setJoinedInfoText("HR帮");
			break;
		case 2:
			setJoinedInfoText("财税帮");
			break;

		}
	}

	private void setJoinedInfoText(String bangName) {
		String joinedText = String.format(getActivity().getResources().getString(R.string.joined_bang), bangName);
		mTvJoinedBang.setText(joinedText);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are injected by now, so a bang id received earlier can be shown.
		setJoinedInfo();
		mEtPassword.addTextChangedListener(new MyTextChangedListener());
		// Any type other than "M" hides the password section. A null type keeps it visible.
		if (mType != null && !mType.equals("M")) {
			mLlPassword.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister from event bus.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread, so changing view visibility here is allowed.
	 */
	public void onEventMainThread(GetRegIdEvent event) {
		mLoginId = event.getTel();
		mType = event.getType();
		// The section may not be injected yet. onActivityCreated repeats this check later.
		if (mType != null && !mType.equals("M") && mLlPassword != null) {
			mLlPassword.setVisibility(View.GONE);
		}
		mOAuthId = event.getOauthId();
	}

	@OnClick(R.id.rb_show_password)
	public void showOrHidePassword() {
		// Flips between masked and plain text, where a null transformation shows the characters.
		// Each branch moves the cursor back to the end after the change.
		if (mShowPwd) {
			mShowPwd = false;
			mRbShowPwd.setChecked(false);
			mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mEtPassword.setSelection(mEtPassword.length());
		} else {
			mShowPwd = true;
			mRbShowPwd.setChecked(true);
			// 设置“显示”密码样式
			mEtPassword.setTransformationMethod(null);
			mEtPassword.setSelection(mEtPassword.length());

		}
	}

	@OnClick(R.id.bt_next)
	public void Next() {
		// Type "M" takes the typed password. Other types derive it from the OAuth id through
		// MyUtil.getEncryptPwd.
		mNickName = mEtNickName.getText().toString().trim();
		if (mType != null && mType.endsWith("M")) {
			mPassword = mEtPassword.getText().toString().trim();
		} else {
			// 第三方
			mPassword = MyUtil.getEncryptPwd(mOAuthId);// 直接用OAuthId做原密码加密传输
		}

		// Only the first failing check shows a toast. For example, type "M" with nickname "abc"
		// and password "12345" passes the first two checks and fails the length check.
		if (TextUtils.isEmpty(mNickName)) {
			Toast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(mPassword)) {
			Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_LONG).show();
		} else if (mType.endsWith("M") && mPassword.length() < 6) {
			Toast.makeText(getActivity(), "密码长度须是6-16位", Toast.LENGTH_LONG).show();
		} else {
			MyRegisterBundle bundle = new MyRegisterBundle(mBangId, "123", mType, mLoginId, mOAuthId, mPassword,
					mNickName, MyUtil.getDeviceId());
			// The subscription goes into mCompositeSubscription. getDefErrMsg gives the fallback
			// error text, and onNext advances to the next step.
			mCompositeSubscription.add(mProxy.register(bundle, new OneOffObserver<MyTokenBundle>() {
				@Override
				protected String getDefErrMsg() {
					return "注册失败";
				}

				@Override
				public void onNext(MyTokenBundle bundle) {
					goToNext();
				}
			}));
		}
	}

	/**
	 * Strips every character MyUtil.isChinese accepts from the password field. tmp keeps the last
	 * filtered text, so the afterTextChanged call caused by setText sees equal text and stops. For
	 * example, "ab中c" becomes "abc", and the second pass finds "abc" equal to tmp.
	 */
	class MyTextChangedListener implements TextWatcher {
		String tmp = "";

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			String editable = s.toString();
			if (!editable.equals(tmp)) {
				StringBuffer str = new StringBuffer();
				for (int i = 0; i < editable.length(); i++) {
					if (!MyUtil.isChinese(editable.charAt(i))) {
						str.append(editable.charAt(i));// 只保留非中文字符
					}
				}
				tmp = str.toString();
				// Text is reset only when something was removed, so ordinary typing does not move
				// the cursor.
				if (!tmp.equals(editable)) {
					mEtPassword.setText(tmp);
					mEtPassword.setSelection(tmp.length());
				}
				mEtPassword.invalidate();
			}
		}
	}
}
