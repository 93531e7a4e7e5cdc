// Stand-in for the Umeng social SDK (com.umeng.socialize.controller.UMSocialService): share and
// OAuth sign-in cannot be had here. openShare records what each platform of the panel would post
// (getLastShare reads it back); a sign-in reports a fixed account per platform.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

    private static Map<SHARE_MEDIA, String> sLastShare = Collections.emptyMap();

    private String mShareContent;
    private final Map<SHARE_MEDIA, BaseShareContent> mPlatformContents =
            new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /** The text shared to platforms that have no content of their own. */
    public void setShareContent(String text) {
        mShareContent = text;
    }

    /** The content for the platform the given content is meant for, replacing an earlier one. */
    public void setShareMedia(BaseShareContent content) {
        mPlatformContents.put(content.getTargetPlatform(), content);
    }

    /**
     * Opens the share panel: the stand-in has no panel, so it records, for every platform of the
     * config (or, if none is set, every platform with content), the text it would post.
     */
    public void openShare(Activity activity, boolean directShare) {
        List<SHARE_MEDIA> platforms;
        SocializeConfig config = getConfig();
        synchronized (config) {
            platforms = new ArrayList<SHARE_MEDIA>(config.mPlatforms);
        }
        if (platforms.isEmpty()) {
            platforms.addAll(mPlatformContents.keySet());
        }
        Map<SHARE_MEDIA, String> share = new LinkedHashMap<SHARE_MEDIA, String>();
        for (SHARE_MEDIA platform : platforms) {
            BaseShareContent content = mPlatformContents.get(platform);
            String text = content != null && content.getShareContent() != null
                    ? content.getShareContent() : mShareContent;
            share.put(platform, text);
        }
        synchronized (UMSocialService.class) {
            sLastShare = Collections.unmodifiableMap(share);
        }
    }

    /**
     * The stand-in's own member, not the SDK's: what the last openShare would have posted, by
     * platform; empty before any share.
     */
    public static synchronized Map<SHARE_MEDIA, String> getLastShare() {
        return sLastShare;
    }

    /**
     * Signs in with the platform. Sina, QQ and WeChat succeed with the platform's fixed account;
     * other platforms offer no sign-in and report an error. onStart is called at once, the result
     * later on the main thread.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String uid = uidOf(platform);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    listener.onError(new SocializeException(StatusCode.ST_CODE_ERROR,
                            platform + " 不支持授权登录"), platform);
                    return;
                }
                Bundle value = new Bundle();
                value.putString("uid", uid);
                value.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
                listener.onComplete(value, platform);
            }
        });
    }

    /**
     * The profile of the platform's fixed account: "uid", "screen_name", "profile_image_url"
     * (empty: no picture) and "gender". onStart is called at once, the result later on the main
     * thread.
     */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final UMDataListener listener) {
        listener.onStart();
        final String uid = uidOf(platform);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    listener.onComplete(StatusCode.ST_CODE_ERROR, null);
                    return;
                }
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", uid);
                info.put("profile_image_url", "");
                switch (platform) {
                    case SINA:
                        info.put("screen_name", "微博用户");
                        info.put("gender", "男");
                        break;
                    case QQ:
                        info.put("screen_name", "QQ用户");
                        info.put("gender", "女");
                        break;
                    default:
                        info.put("screen_name", "微信用户");
                        info.put("gender", "男");
                        break;
                }
                listener.onComplete(StatusCode.ST_CODE_SUCCESSED, info);
            }
        });
    }

    /** The fixed account id of a platform that offers sign-in, else null. */
    private static String uidOf(SHARE_MEDIA platform) {
        switch (platform) {
            case SINA:
                return "1000000001";
            case QQ:
                return "2000000001";
            case WEIXIN:
                return "3000000001";
            default:
                return null;
        }
    }
}
