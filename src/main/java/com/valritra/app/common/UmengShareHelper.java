/*
 * Configures the Umeng social SDK and opens its share panel with one item shared to five
 * platforms. getInstance lazily creates the single helper together with the static UMSocialService
 * controller, so it must run before getController or setAndOpenShare. Each setAndOpenShare call
 * first registers the platform handlers through configPlatforms, then builds one share-content
 * object per platform from the same text, image and target URL, and finally limits the panel to
 * those platforms and opens it.
 */
package com.valritra.app.common;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.valritra.app.R;

public class UmengShareHelper {
	/**
	 * Shared by all callers; null until getInstance first runs, which is also what getController
	 * returns before then.
	 */
	private static UMSocialService mController = null;
	private static UmengShareHelper mInstance = null;

	private UmengShareHelper() {
	}

	public static UmengShareHelper getInstance() {
		if (mInstance == null) {
			mInstance = new UmengShareHelper();
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		}
		return mInstance;
	}

	/**
	 * Runs on every setAndOpenShare call, so the handlers are registered again each time the panel
	 * opens.
	 */
	private void configPlatforms(Activity context) {
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加微信、微信朋友圈平台
		addWXPlatform(context);
		// 添加QQ、QZone平台
		addQQQZonePlatform(context);
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform(Activity context) {
		// 注意：在微信授权的时候，必须传递appSecret
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(context, appId, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, appId, appSecret);
		// A second handler with the same credentials, switched to the circle target so both WEIXIN
		// and WEIXIN_CIRCLE are available.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 添加QQ、QZone平台支持
	 */
	private void addQQQZonePlatform(Activity context) {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// 添加QQ支持, 并且设置QQ分享内容的target url
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, appId, appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
		qqSsoHandler.addToSocialSDK();

		// 添加QZone平台
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	public static UMSocialService getController() {
		return mController;
	}

	public void setAndOpenShare(Activity activity, String info, String imgUrl, String targetUrl) {
		// 设置分享内容
		configPlatforms(activity);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.setShareContent("职业帮帮帮！！！");

		// A null imgUrl falls back to the app's circular launcher icon, so every platform's
		// content carries an image.
		UMImage urlImage = null;
		if (imgUrl != null) {
			urlImage = new UMImage(activity, imgUrl);
		} else {
			urlImage = new UMImage(activity, R.drawable.ic_launcher_circle);
		}
		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(info);
		// 设置title
		weixinContent.setTitle("职业帮");
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(targetUrl);
		// 设置分享图片
		weixinContent.setShareMedia(urlImage);
		// Each platform gets its own content object built from the same info, image and targetUrl.
		mController.setShareMedia(weixinContent);

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(info);
		// 设置朋友圈title
		circleMedia.setTitle("职业帮-朋友圈");
		circleMedia.setShareMedia(urlImage);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

		// 设置新浪微博分享内容
		SinaShareContent sinaContent = new SinaShareContent();
		String weiboInfo = info;
		// Keeps text, newline and URL within 140 characters. Example: a 30-character URL and
		// 200-character text: 200 > 109, so the text is cut to 106 characters plus "..." = 109,
		// and 109 + 1 + 30 = 140; text of 109 characters or fewer is kept whole.
		if (weiboInfo.length() > 140 - targetUrl.length() - 1) {
			weiboInfo = weiboInfo.substring(0, 140 - targetUrl.length() - 4);
			weiboInfo = weiboInfo + "...";
		}
		sinaContent.setShareContent(weiboInfo + "\n" + targetUrl);
		sinaContent.setShareImage(urlImage);
		sinaContent.setTargetUrl(targetUrl);
		mController.setShareMedia(sinaContent);

		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(info);
		qzone.setTargetUrl(targetUrl);
		qzone.setTitle("职业帮");
		qzone.setShareMedia(urlImage);
		mController.setShareMedia(qzone);

		// 设置QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(info);
		qqShareContent.setTitle("职业帮");
		qqShareContent.setShareMedia(urlImage);
		qqShareContent.setTargetUrl(targetUrl);
		mController.setShareMedia(qqShareContent);

		// 开启分享界面
		mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
		mController.openShare(activity, false);
	}
}
