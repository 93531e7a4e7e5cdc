// Stand-in for the Umeng social SDK (com.umeng.socialize.controller.listener.SocializeListeners):
// the listeners of UMSocialService's sign-in calls. They are called on the main thread.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    private SocializeListeners() {
    }

    /** Result of UMSocialService.doOauthVerify. */
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        /** @param value holds "uid" and "access_token" */
        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    /** Result of UMSocialService.getPlatformInfo. */
    public interface UMDataListener {
        void onStart();

        /**
         * @param status StatusCode.ST_CODE_SUCCESSED, or StatusCode.ST_CODE_ERROR with info null
         * @param info   "uid", "screen_name", "profile_image_url" and "gender" ("男" or "女")
         */
        void onComplete(int status, Map<String, Object> info);
    }
}
