package com.peltevia.student.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.peltevia.student.mvp.view.LoginActivity;

/**
 * Called when the server answers "not logged in" (code 300).
 */
public class LoginDialogUtil {

    /**
     * Opens the login screen as a new task, closing the screens of the old one. Posted to the main
     * thread, since some callers run on an io thread.
     */
    public static void goLogin(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }
}
