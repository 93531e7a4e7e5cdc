// Stand-in for the Umeng social SDK (com.umeng.socialize.sso.QZoneSsoHandler): SSO handler for
// QZone, with the app's QQ id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    private static final int REQUEST_CODE = 5657;

    private final String mAppId;
    private final String mAppKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(REQUEST_CODE);
        mAppId = appId;
        mAppKey = appKey;
    }
}
