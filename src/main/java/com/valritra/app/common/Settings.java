package com.valritra.app.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class Settings {

    private static final String SHARE_URL_BASE = "http://api-server.example/share/";

    /**
     * The versionName of the installed package; "" when it has none.
     */
    public static String getCurrentVersion(Context context) {
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Web page of a topic or post, e.g. type "N" and id 12 give ".../share/N/12".
     */
    public static String getShareUrl(String type, long id) {
        return SHARE_URL_BASE + type + "/" + id;
    }
}
