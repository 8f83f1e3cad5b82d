package com.peltevia.student.record.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Handles the activity's runtime permission results: a refused permission is pointed out to the
 * user.
 */
public class PermissionHelper {

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
