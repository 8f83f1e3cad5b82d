/*
 * Runs on IntentService's worker thread, so the blocking OkHttp execute() and the file copy stay
 * off the main thread. The APK is saved as student.apk in app-specific storage, overwriting any
 * earlier download. Only after a successful copy does it build a FileProvider content URI and
 * start the installer.
 */
package com.peltevia.student.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new APK named by the "ApkUrl" extra on a background thread, then opens the package
 * installer on it. The service stops itself when done.
 */
public class DownloadService extends IntentService {

    private static final String APK_NAME = "student.apk";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File apk = new File(dir, APK_NAME);
        Request request = new Request.Builder().url(intent.getStringExtra("ApkUrl")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A non-2xx reply closes the response, keeps any older file and starts no install.
            if (!response.isSuccessful()) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                // Copies in 8 KB chunks so the whole APK never sits in memory.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.peltevia.student.fileprovider", apk);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // A Service has no activity task, so NEW_TASK is required. The read grant lets the
        // installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }
}
