/*
 * Edits either the user's real name (type 1) or nickname (type 2) and submits it to the server.
 * The type and starting name come from the "type" and "name" arguments and are also kept as
 * @Icicle state. onActivityCreated titles the screen by type, prefills the field and asks for the
 * soft keyboard. Confirming validates the text and sends it through changeMyName or
 * changeMyNickName. On success it posts a NameModifiedEvent carrying the name the server returned
 * and closes the screen.
 */
package com.valritra.app.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.valritra.app.R;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.entity.User;
import com.valritra.app.event.NameModifiedEvent;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import icepick.Icicle;

import javax.inject.Inject;

public class ChangeNameFragment extends BaseFragment {
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_back)
    TextView mTvBack;
    @InjectView(R.id.bt_create)
    Button mBtChange;
    @InjectView(R.id.et_name)
    EditText mEtName;
    @Inject PresenterProxy mProxy;
    /**
     * Selects both the title and the request: 1 means real name and 2 means nickname. Any other
     * value leaves the title unset and sends nothing.
     */
    @Icicle int mType = 0;
    @Icicle String mName;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_change_name, container, false);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mName = getArguments().getString("name");
        }
        return rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mType == 1) {
            mTvTitle.setText(getResources().getString(R.string.change_real_name));
        } else if (mType == 2) {
            mTvTitle.setText(getResources().getString(R.string.change_nick_name));
        }
        mTvBack.setText(getResources().getString(R.string.cancel));
        mBtChange.setText(getResources().getString(R.string.confirm));
        // append places the cursor after the existing name, ready for editing. A user who never
        // set a real name has none (null), which append can't take.
        if (mName != null) mEtName.append(mName);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only asks for the keyboard, so the system may still keep it hidden.
        imm.showSoftInput(mEtName, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.tv_back)
    public void back() {
        // The keyboard is hidden first, while the activity still has a focused view whose window
        // token it needs.
        hideKeyboard();
        getActivity().onBackPressed();
    }

    @OnClick(R.id.bt_create)
    public void changeName() {
        mName = mEtName.getText().toString();
        mEtName.clearFocus();
        // Empty text is rejected here without sending a request, and so is any text that
        // MyUtil.isAllBlankCharacters flags.
        if (TextUtils.isEmpty(mName) || MyUtil.isAllBlankCharacters(mName)) {
            Toast.makeText(getActivity(), "请输入昵称", Toast.LENGTH_SHORT).show();
        } else {
            OneOffObserver<User> observer = new OneOffObserver<User>() {
                protected String getDefErrMsg() {
                    return "更新名字失败";
                }

                public void onNext(User user) {
                    // The stored name is replaced by what the server sent back for the edited
                    // kind, so the event carries the saved value rather than the typed one.
                    if (mType == 1)
                        mName = user.getName();
                    else if (mType == 2) {
                        mName = user.getNickname();
                    }
                    EventBus.getDefault().post(new NameModifiedEvent(mType, mName));
                    MyToast.showToastWithICon(getActivity(), "修改成功", 1);
                    back();
                }
            };
            // Type 1 returns right after adding the real-name request, so only type 2 reaches the
            // nickname request.
            if (mType == 1) {
                mCompositeSubscription.add(mProxy.changeMyName(mName, observer));
                return;
            }
            if (mType == 2)
                mCompositeSubscription.add(mProxy.changeMyNickName(mName, observer));
        }
    }

    @OnClick(R.id.fl_clear)
    public void clear() {
        // Only empties the field; mName keeps its value until the next confirm.
        mEtName.setText("");
    }

    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
