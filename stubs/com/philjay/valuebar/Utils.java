// Stand-in for the ValueBar library (com.philjay.valuebar.Utils): dp to pixel conversion with the
// display metrics of the Resources given to init.
package com.philjay.valuebar;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

public abstract class Utils {

    private static DisplayMetrics mMetrics;

    public static void init(Resources res) {
        mMetrics = res.getDisplayMetrics();
    }

    /** dp * density; before init there are no metrics, so dp comes back unchanged. */
    public static float convertDpToPixel(float dp) {
        if (mMetrics == null) {
            Log.e("ValueBar-Utils", "Utils not initialized, call Utils.init(Resources) first");
            return dp;
        }
        return dp * mMetrics.density;
    }
}
