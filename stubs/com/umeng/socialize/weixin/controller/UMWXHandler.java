// Stand-in for the Umeng social SDK (com.umeng.socialize.weixin.controller.UMWXHandler): handler
// for WeChat chats, or for WeChat Moments after setToCircle(true).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private static final int REQUEST_CODE_WEIXIN = 10086;
    private static final int REQUEST_CODE_CIRCLE = 10087;

    private final String mAppId;
    private final String mAppSecret;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(REQUEST_CODE_WEIXIN);
        mAppId = appId;
        mAppSecret = appSecret;
    }

    /** true: this handler posts to Moments rather than to a chat. */
    public void setToCircle(boolean toCircle) {
        setRequestCode(toCircle ? REQUEST_CODE_CIRCLE : REQUEST_CODE_WEIXIN);
    }
}
