/*
 * Stand-in for the SmallVideoRecord2 camera recorder (com.mabeijianxi.smallvideorecord2), which no
 * registry serves: written from this app's own callers. Recording is left to the system's camera.
 */
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return Build.MANUFACTURER.toLowerCase().contains("zte");
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
