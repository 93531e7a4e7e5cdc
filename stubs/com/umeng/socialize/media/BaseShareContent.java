// Stand-in for the Umeng social SDK (com.umeng.socialize.media.BaseShareContent): what is shared
// to one platform: text, title, link and image.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String mShareContent;
    private String mTitle;
    private String mTargetUrl;
    private UMImage mImage;

    public void setShareContent(String text) {
        mShareContent = text;
    }

    /** Read by UMSocialService.openShare. */
    public String getShareContent() {
        return mShareContent;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /** The link the shared item opens. */
    public void setTargetUrl(String url) {
        mTargetUrl = url;
    }

    public void setShareMedia(UMImage image) {
        mImage = image;
    }

    public void setShareImage(UMImage image) {
        mImage = image;
    }

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();
}
