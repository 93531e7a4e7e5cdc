/*
 * Logs a user in with a phone number and password, or through Weibo, QQ or WeChat authorization.
 * Both paths end in login, which shows a progress dialog and calls the proxy. On success,
 * LoginHelper.getMeInfo continues with the same dialog. If the server rejects a third-party login
 * with 400 or 404, the profile is posted as a sticky event and registration opens instead.
 * onActivityResult passes each SSO result to the handler that OAuthHelper registered.
 */
package com.valritra.app.entry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;
import com.valritra.app.R;
import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.common.OneOffObserver;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.interactor.mybundle.MyTokenBundle;
import com.valritra.app.presenter.PresenterProxy;
import com.valritra.app.ui.dialog.ProgressDialogFragment;
import com.valritra.app.util.LoginHelper;
import com.valritra.app.util.MyUtil;

import dagger.Lazy;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * 登录：手机号+密码，或微博、QQ、微信授权登录。成功后取个人资料进入 MainActivity；
 * 服务器不认识的第三方账号转去注册（跳过手机验证那一步）。
 */
public class LoginActivity extends BaseFragmentActivity {

    @Inject
    PreferenceInterface mPref;

    @Inject
    PresenterProxy mProxy;

    /**
     * Lazy, so OAuthHelper is built only when a third-party button is first tapped.
     */
    @Inject
    Lazy<OAuthHelper> mOAuthHelper;

    EditText mEtMobile;
    EditText mEtPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getActionBar().setTitle(R.string.entry_login);

        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        // 上次用手机号登录过的，把号码填好
        if (savedInstanceState == null && "M".equals(mPref.getRegType())) {
            mEtMobile.setText(mPref.getID());
        }

        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByMobile();
            }
        });
        findViewById(R.id.tv_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPasswordActivity.startMe(LoginActivity.this);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startMe(LoginActivity.this);
            }
        });
        findViewById(R.id.tv_oauth_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByOAuth(SHARE_MEDIA.SINA, "W");
            }
        });
        findViewById(R.id.tv_oauth_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByOAuth(SHARE_MEDIA.QQ, "Q");
            }
        });
        findViewById(R.id.tv_oauth_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByOAuth(SHARE_MEDIA.WEIXIN, "X");
            }
        });
    }

    private void loginByMobile() {
        // Both fields are trimmed, so a password made only of spaces counts as empty.
        String tel = mEtMobile.getText().toString().trim();
        String pwd = mEtPassword.getText().toString().trim();
        // The phone number is checked first, so each tap shows at most one validation toast.
        if (!MyUtil.isMobileNO(tel)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
        } else {
            MyUtil.dismissKeyboard(this);
            // Type "M" with a null profile marks a phone login, so a rejection of it always ends
            // in the normal error toast.
            login("M", tel, pwd, null);
        }
    }

    /**
     * type: W 微博，Q QQ，X 微信。第三方账号的密码同注册时一样由 OAuthId 加密而来。
     */
    private void loginByOAuth(SHARE_MEDIA platform, final String type) {
        mOAuthHelper.get().login(this, platform, new OAuthHelper.OAuthCallBack() {
            @Override
            public void onSucess(OAuthUserProfile profile) {
                mPref.saveOauthNickName(profile.getNickName());
                // The nickname is saved before the request, whatever its outcome. The uid serves
                // as the account id and also, once encrypted, as the password.
                login(type, profile.getUid(), MyUtil.getEncryptPwd(profile.getUid()), profile);
            }

            // Cancelling authorization is ignored, and the screen stays as it was.
            @Override
            public void onCancel() {

            }

            @Override
            public void OnFail(SocializeException e) {
                Toast.makeText(LoginActivity.this, "授权失败:" + e.getErrorCode() + "-" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * profile 仅第三方登录时不为空。
     */
    private void login(final String type, String id, String pwd, final OAuthUserProfile profile) {
        // The same dialog is passed on to getMeInfo on success, and onError dismisses it before
        // doing anything else.
        final ProgressDialogFragment df = ProgressDialogFragment.show(getSupportFragmentManager());
        mCompositeSubscription.add(mProxy.login(type, id, pwd, MyUtil.getDeviceId(), new OneOffObserver<MyTokenBundle>() {
            @Override
            protected String getDefErrMsg() {
                return "登录失败";
            }

            @Override
            public void onError(Throwable e) {
                // dismissAllowingStateLoss avoids the exception that a plain dismiss throws if the
                // error arrives after the activity saved its state.
                df.dismissAllowingStateLoss();
                // Only third-party logins can be sent to registration. A phone login rejected with
                // 400 still gets the usual toast through super.
                if (profile != null && isUnknownAccount(e)) {
                    goToOAuthRegister(type, profile);
                } else {
                    super.onError(e);
                }
            }

            @Override
            public void onNext(MyTokenBundle bundle) {
                // The token handling is left to getMeInfo, which also receives the dialog and this
                // activity.
                mCompositeSubscription.add(LoginHelper.getMeInfo(mProxy, mPref, LoginActivity.this, df));
            }
        }));
    }

    /**
     * 第三方账号的密码由 OAuthId 而来，不会错；服务器回 400/404 即不认识该账号（封禁等其他情况另有状态码）。
     */
    private static boolean isUnknownAccount(Throwable e) {
        // An error with no response, such as a network failure, has no status, so it is not taken
        // as an unknown account and shows the usual toast.
        if (!(e instanceof RetrofitError) || ((RetrofitError) e).getResponse() == null) {
            return false;
        }
        int status = ((RetrofitError) e).getResponse().getStatus();
        // For example, status 404 returns true and opens registration, while 403 returns false and
        // shows the server's message or 登录失败.
        return status == 400 || status == 404;
    }

    /**
     * 注册第二步从粘性 GetRegIdEvent 取注册类型和 OAuthId。
     */
    private void goToOAuthRegister(String type, OAuthUserProfile profile) {
        Toast.makeText(this, "该账号尚未注册，请先完成注册", Toast.LENGTH_LONG).show();
        // The sticky event has to be posted before RegisterActivity starts, because its second
        // step reads the type and uid from it.
        EventBus.getDefault().postSticky(new GetRegIdEvent(type, "", profile.getUid(), profile));
        RegisterActivity.startMeWhenOAuthFirstEnter(this);
        // Finishing here removes the login screen, so Back from registration does not return to
        // it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same descriptor string as OAuthHelper, whose addPlatform registers the SSO
        // handlers on that service.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        // 只有友盟 SSO 登录的请求码有对应的 handler
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
