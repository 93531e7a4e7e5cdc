// Stand-in for the Umeng social SDK (its SocializeConfig): the SSO handlers added to the SDK, keyed
// by the request code of their sign-in activity, and the platforms offered in the share panel. One
// config is shared by every UMSocialService.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> mSsoHandlers = new HashMap<Integer, UMSsoHandler>();
    final List<SHARE_MEDIA> mPlatforms = new ArrayList<SHARE_MEDIA>();

    private SocializeConfig() {
    }

    /** The shared config; UMSsoHandler.addToSocialSDK registers its handler here. */
    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    /** Adds the handler, replacing one with the same request code. */
    public synchronized void setSsoHandler(UMSsoHandler handler) {
        mSsoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler whose sign-in activity uses this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return mSsoHandlers.get(requestCode);
    }

    /** The platforms the share panel offers, in this order. */
    public synchronized void setPlatforms(SHARE_MEDIA... platforms) {
        mPlatforms.clear();
        mPlatforms.addAll(Arrays.asList(platforms));
    }
}
