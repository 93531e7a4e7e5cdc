package com.valritra.app;

import android.app.Application;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valritra.app.domain.AnalyticsManager;
import com.valritra.app.msg.DemoHXSDKHelper;

import javax.inject.Inject;

/**
 * The Application: builds the object graph, sets up the image loader and the IM helper.
 */
public class App extends Application {
    private static App sInstance;

    @Inject
    AnalyticsManager mAnalyticsManager;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Injector.init(this);
        Injector.inject(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mAnalyticsManager.registerAppEnter();
    }

    /**
     * Signs out of the IM server; the caller clears the app's own sign-in.
     */
    public void logout(EMCallBack callback) {
        DemoHXSDKHelper.getInstance().logout(callback);
    }
}
