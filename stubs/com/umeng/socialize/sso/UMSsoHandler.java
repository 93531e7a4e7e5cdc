// Stand-in for the Umeng social SDK (com.umeng.socialize.sso.UMSsoHandler): a platform's
// single-sign-on handler, known to the SDK by the request code of its sign-in activity.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.SocializeConfig;

public abstract class UMSsoHandler {

    private int mRequestCode;

    protected UMSsoHandler(int requestCode) {
        mRequestCode = requestCode;
    }

    protected void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    /** Read by SocializeConfig to file the handler. */
    public int getRequestCode() {
        return mRequestCode;
    }

    /** Makes the platform available to every UMSocialService. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * Takes the result of the platform's sign-in activity. The stand-in signs in without such an
     * activity (see UMSocialService.doOauthVerify), so no sign-in ever waits for this result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
