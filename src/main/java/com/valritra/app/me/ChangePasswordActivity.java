/*
 * Screen for changing the account password. It checks the old password against the one stored in
 * PreferenceInterface, validates the new password and its confirmation, and then sends the change
 * through the injected PresenterProxy. Two TextWatchers strip spaces, and characters that
 * MyUtil.isChinese flags, from both new-password fields as the user types. On success the stored
 * credentials are wiped and a LogoutEvent is posted, which leaves the app signed out.
 */
package com.valritra.app.me;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.valritra.app.App;
import com.valritra.app.R;
import com.valritra.app.common.BaseActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.event.LogoutEvent;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.util.MyUtil;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ChangePasswordActivity extends BaseActivity {
    @Inject PresenterProxy mProxy;
    @InjectView(R.id.et_old_pwd) EditText mOldPwd;
    @InjectView(R.id.et_new_pwd) EditText mNewPwd;
    @InjectView(R.id.et_ensure_new_pwd) EditText mNewPwd2;

    @Inject PreferenceInterface mPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.ab_layout_create);
        View v = getActionBar().getCustomView();
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        TextView tvBack = (TextView) v.findViewById(R.id.tv_back);
        Button btSubmit = (Button) v.findViewById(R.id.bt_create);


        tvTitle.setText("修改密码");
        tvBack.setText("取消");
        btSubmit.setText("确定");

        /**
         * 不允许输入空格和中文
         */
        mNewPwd.addTextChangedListener(new NewPwdTextListener());
        // Each new-password field gets its own watcher instance, because each watcher keeps its
        // own last-filtered text and writes back only to its own EditText.
        mNewPwd2.addTextChangedListener(new NewPwd2TextListener());


        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values are read fresh on every tap. The checks below run in order and
                // stop at the first failure, so only one toast is shown.
                String oldPwd = mOldPwd.getEditableText().toString();
                String newPwd = mNewPwd.getText().toString();
                String newPwd2 = mNewPwd2.getText().toString();
                    // Nothing is sent until the old password is non-empty and equals the stored
                    // one. The new password must then be non-empty and at least six characters
                    // long, and the confirmation must match it exactly.
                    if (TextUtils.isEmpty(oldPwd)) {
                        Toast.makeText(ChangePasswordActivity.this,"请输入旧密码",Toast.LENGTH_LONG).show();
                        return;
                    }else if(!oldPwd.equals(mPref.getPassword())){
                        Toast.makeText(ChangePasswordActivity.this,"旧密码错误",Toast.LENGTH_LONG).show();
                        return;
                    }else if(TextUtils.isEmpty(newPwd)){
                        Toast.makeText(ChangePasswordActivity.this, "新密码不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }else if(newPwd.length()<6){
                        Toast.makeText(ChangePasswordActivity.this, "新密码长度须为6-16位", Toast.LENGTH_LONG).show();
                        return;
                    }else if(TextUtils.isEmpty(newPwd2)){
                        Toast.makeText(ChangePasswordActivity.this,"请再次输入新密码",Toast.LENGTH_LONG).show();
                        return;
                    }else if(!newPwd2.equals(newPwd)){
                        Toast.makeText(ChangePasswordActivity.this, "新密码两次输入不一致", Toast.LENGTH_LONG).show();
                        return;
                    }

                // The request's subscription is added to the composite subscription inherited from
                // BaseActivity. getDefErrMsg overrides the observer's error text with a
                // change-password failure message.
                mCompositeSubscription.add(mProxy.changePassowrd(oldPwd,newPwd,new OneOffObserver<Void>() {
                    @Override
                    protected String getDefErrMsg() {
                        return "修改密码失败";
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        MyToast.showToastWithICon(ChangePasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG);
                        // After the success toast, the stored login is cleared before finish
                        // closes the screen.
                        signout();
                        finish();
                    }
                }));

            }
        });
    }

    /**
     * Signs the user out by clearing the stored credentials and notifying
     * listeners of the logout.
     */
    public void signout() {

        // Credential fields are overwritten with empty strings, auto sign-in is turned off, and
        // saveHasLogout(true) records the logout. All of this happens before the app-level logout
        // and the event, so anything reacting to them already sees cleared preferences.
        mPref.setRegType("");
        mPref.setID("");
        mPref.savePassword("");
        mPref.setToken("");
        mPref.setAutoSign(false);
        mPref.saveHasLogout(true);

        // noinspection ConstantConditions
        App.getInstance().logout(null);

        // Posted on the default EventBus for any subscribers, with a null payload.
        EventBus.getDefault().post(new LogoutEvent(null));
    }

    class NewPwdTextListener implements TextWatcher{
        /**
         * tmp holds the last filtered text. When setText below re-enters this watcher with that
         * same text, the equality check skips it, which stops a setText loop.
         */
        String tmp=""; //上次过滤后的文本, 防止setText再次触发过滤

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            String str= s.toString();
            // Example: typing a space after ab gives "ab ", which differs from tmp "ab". The loop
            // keeps only a and b, tmp becomes "ab", and the field is reset to that text. The
            // re-entrant call then sees "ab" equal to tmp and does nothing.
            if(!(str).equals(tmp)){
                StringBuffer sb=new StringBuffer();

                for(int i = 0; i < str.length(); i ++){
                    if(!MyUtil.isChinese(str.charAt(i))&&str.charAt(i) != ' '){
                        sb.append(str.charAt(i));
                    }
                }
                tmp=sb.toString();
                if(!tmp.equals(str)){
                    mNewPwd.setText(tmp);
                    // The cursor is placed at the end of the filtered text after the text is
                    // replaced.
                    mNewPwd.setSelection(tmp.length());
                    mNewPwd.invalidate();
                }
            }
        }
    }

    /**
     * Applies the same filter as NewPwdTextListener to the confirmation field, with its own tmp
     * state.
     */
    class NewPwd2TextListener implements TextWatcher{
        String tmp=""; //上次过滤后的文本, 防止setText再次触发过滤

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            String str= s.toString();
            if(!(str).equals(tmp)){
                StringBuffer sb=new StringBuffer();

                for(int i = 0; i < str.length(); i ++){
                    if(!MyUtil.isChinese(str.charAt(i))&&str.charAt(i) != ' '){
                        sb.append(str.charAt(i));
                    }
                }
                tmp=sb.toString();
                if(!tmp.equals(str)){
                    mNewPwd2.setText(tmp);
                    mNewPwd2.setSelection(tmp.length());
                    mNewPwd2.invalidate();
                }
            }
        }
    }
}
