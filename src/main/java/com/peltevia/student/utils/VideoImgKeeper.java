/*
 * Stores string values under keys in a private SharedPreferences file named peltevia_video_img,
 * reads them back with an empty-string default, and can wipe the whole file. Each method does
 * nothing, or returns "", when given a null context.
 */
package com.peltevia.student.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoImgKeeper {
    private static final String PREFERENCES_NAME = "peltevia_video_img";

    public static void cacheImg(String key, String value, Context context){
        if(context != null){
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            // commit writes synchronously and blocks the calling thread until the write finishes.
            editor.commit();
        }
    }

    public static String getImgCache(Context context, String key){
        if(context != null){
            SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            return pref.getString(key, "");
        }
        return "";
    }

    public static void clearInfo(Context applicationContext) {
        if(applicationContext != null){
            SharedPreferences pref = applicationContext.getSharedPreferences(PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
        }
    }
}
