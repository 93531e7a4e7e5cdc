/*
 * Runs a third-party login in two stages. login registers the platform's SSO handler and asks the
 * social SDK for authorization. When authorization yields a uid, getProfile reads the platform
 * profile and turns it into an OAuthUserProfile. Each path ends in one OAuthCallBack method. The
 * class is a singleton holding one controller, so handlers added by addPlatform stay registered
 * across logins.
 */
package com.valritra.app.entry;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

import javax.inject.Singleton;

/**
 * 第三方登录（微博、QQ、微信）：先通过友盟授权，再读取该账号在平台上的资料，
 * 以 OAuthUserProfile 交给调用者。结果都在主线程回调。
 */
@Singleton
public class OAuthHelper {

    /**
     * Looked up with the same descriptor string that LoginActivity uses in onActivityResult.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    public interface OAuthCallBack {
        void onSucess(OAuthUserProfile profile);

        void onCancel();

        void OnFail(SocializeException e);
    }

    public void login(final Activity activity, final SHARE_MEDIA platform, final OAuthCallBack callBack) {
        addPlatform(activity, platform);
        mController.doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA media) {
                // A missing bundle or an empty uid counts as a failure, because the uid later
                // becomes both the account id and the password seed.
                String uid = value == null ? null : value.getString("uid");
                if (TextUtils.isEmpty(uid)) {
                    callBack.OnFail(new SocializeException(StatusCode.ST_CODE_ERROR, "授权失败"));
                } else {
                    getProfile(activity, platform, uid, callBack);
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA media) {
                callBack.OnFail(e);
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                callBack.onCancel();
            }
        });
    }

    /**
     * 授权成功后读取用户资料：昵称、头像、性别（男 M、女 F，其余 U）。平台不提供生日，dob 为空。
     */
    private void getProfile(Activity activity, SHARE_MEDIA platform, final String uid, final OAuthCallBack callBack) {
        mController.getPlatformInfo(activity, platform, new UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // Any status other than success, or a null map, ends in OnFail with that status
                // code.
                if (status != StatusCode.ST_CODE_SUCCESSED || info == null) {
                    callBack.OnFail(new SocializeException(status, "获取用户信息失败"));
                    return;
                }
                String gender = getString(info, "gender");
                // For example, 男 gives 'M' and 女 gives 'F'. A missing gender key reads as an empty
                // string and gives 'U'.
                char g = "男".equals(gender) ? 'M' : "女".equals(gender) ? 'F' : 'U';
                // The arguments are the uid from authorization, the avatar URL, the nickname, the
                // gender character and an empty dob.
                callBack.onSucess(new OAuthUserProfile(uid, getString(info, "profile_image_url"),
                        getString(info, "screen_name"), g, ""));
            }
        });
    }

    private static String getString(Map<String, Object> info, String key) {
        Object value = info.get(key);
        // Missing keys become empty strings rather than null, so the profile fields are never
        // null.
        return value == null ? "" : value.toString();
    }

    /**
     * 登录前把平台的 SSO handler 加入友盟，授权结果经 onActivityResult 交给它。
     */
    private void addPlatform(Activity activity, SHARE_MEDIA platform) {
        switch (platform) {
            case SINA:
                // Weibo's handler is set on the controller config directly, while the QQ and
                // WeChat handlers register themselves through addToSocialSDK.
                mController.getConfig().setSsoHandler(new SinaSsoHandler());
                break;

            case QQ:
                new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
                break;

            case WEIXIN:
                new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
                break;

            // Platforms not listed above get no SSO handler added here.
            default:
                break;
        }
    }
}
