package com.peltevia.student.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.peltevia.student.R;
import com.peltevia.student.weight.CustomDialog;

public class DialogUtils {

    /**
     * HTTP 401: the account was logged in on another device. The dialog cannot be dismissed; its
     * button leads to the login screen.
     */
    public static void loginPassDialog(final Context context) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle("账号已在其他地方登录");
        builder.setMessage("你的账号在其他地方登录了，请重新登录");
        builder.setTitleImage(R.drawable.warn_icon);
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginDialogUtil.goLogin(context);
            }
        });
        CustomDialog dialog = builder.Create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
