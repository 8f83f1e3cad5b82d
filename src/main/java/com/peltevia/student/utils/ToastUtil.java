package com.peltevia.student.utils;

import android.widget.Toast;

import com.peltevia.student.AppContext;

/**
 * Short toasts from anywhere on the main thread.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(AppContext.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
