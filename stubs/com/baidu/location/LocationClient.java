// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): there is no location
// service here, so start() reports a configured place (setPlace; default 北京市/北京市) to the
// registered listeners on the main thread, and again every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static volatile String sProvince = "北京市";
    private static volatile String sCity = "北京市";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted = false;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = "all".equals(mOption.addrType)
                    ? new BDLocation(sProvince, sCity) : new BDLocation(null, null);
            for (BDLocationListener listener : mListeners) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    /**
     * The stand-in's own member, not the SDK's: the place every client reports from now on, as
     * the province and city names the SDK gives (e.g. "广东省", "深圳市").
     */
    public static void setPlace(String province, String city) {
        sProvince = province;
        sCity = city;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }
}
