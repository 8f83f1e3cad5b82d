/*
 * Stand-in for the JPush push service (cn.jpush.android.api), which no registry serves: written from
 * this app's own callers. There is no push server: pushes reach the app as the
 * cn.jpush.android.intent.* broadcasts its receiver handles.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Keeps the alias this device is registered under.
 */
public class JPushInterface {

    private static final String PREFS = "jpush";
    private static final String ALIAS = "alias";

    /** Registers the device under alias; sequence only tells answers apart and is not kept. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(ALIAS, alias).apply();
    }

    /** The alias last set, or null. */
    public static String getAlias(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(ALIAS, null);
    }
}
