// Stand-in for the Umeng social SDK (com.umeng.socialize.sso.UMQQSsoHandler): SSO handler for QQ,
// with the app's QQ id and key and the link QQ shares open.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 5658;

    private final String mAppId;
    private final String mAppKey;
    private String mTargetUrl;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
        mAppId = appId;
        mAppKey = appKey;
    }

    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }
}
