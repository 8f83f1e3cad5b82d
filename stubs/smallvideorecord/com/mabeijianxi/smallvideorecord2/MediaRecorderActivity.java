/*
 * Stand-in for the SmallVideoRecord2 camera recorder (com.mabeijianxi.smallvideorecord2), which no
 * registry serves: written from this app's own callers. Recording is left to the system's camera.
 */
package com.mabeijianxi.smallvideorecord2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A screen without a view that records through the system camera, keeps the video in
 * {@link JianXiCamera#getVideoCachePath()} with a JPEG of one frame beside it, and then starts the
 * given activity with the extras "video_uri" (the video's path) and "video_screenshot" (the
 * frame's path, or "" when no frame could be had). Nothing is started when recording is cancelled.
 */
public class MediaRecorderActivity extends Activity {

    private static final String OVER_ACTIVITY = "over_activity";
    private static final String CONFIG = "config";
    private static final int REQUEST_CAPTURE = 1;

    public static void goSmallVideoRecorder(Activity activity, String overActivityName, MediaRecorderConfig config) {
        activity.startActivity(new Intent(activity, MediaRecorderActivity.class)
                .putExtra(OVER_ACTIVITY, overActivityName)
                .putExtra(CONFIG, config));
    }

    private MediaRecorderConfig config() {
        return (MediaRecorderConfig) getIntent().getSerializableExtra(CONFIG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    .putExtra(MediaStore.EXTRA_DURATION_LIMIT, config().getRecordTimeMax() / 1000);
            startActivityForResult(capture, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File dir = new File(JianXiCamera.getVideoCachePath());
            dir.mkdirs();
            String name = String.valueOf(System.currentTimeMillis());
            File video = new File(dir, name + ".mp4");
            try {
                copy(data.getData(), video);
                startActivity(new Intent().setClassName(this, getIntent().getStringExtra(OVER_ACTIVITY))
                        .putExtra("video_uri", video.getAbsolutePath())
                        .putExtra("video_screenshot", screenshot(video, new File(dir, name + ".jpg"))));
            } catch (IOException e) {
                // The recording could not be kept: nothing to show.
            }
        }
        finish();
    }

    private void copy(Uri uri, File file) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** Also records the video's frame size in {@link MediaRecorderBase}. */
    private String screenshot(File video, File jpeg) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (width != null && height != null) {
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                boolean turned = "90".equals(rotation) || "270".equals(rotation);
                MediaRecorderBase.SMALL_VIDEO_WIDTH = Integer.parseInt(turned ? width : height);
                MediaRecorderBase.SMALL_VIDEO_HEIGHT = Integer.parseInt(turned ? height : width);
            }
            Bitmap frame = retriever.getFrameAtTime(config().getCaptureThumbnailsTime() * 1000000L);
            if (frame != null) {
                try (OutputStream out = new FileOutputStream(jpeg)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return jpeg.getAbsolutePath();
            }
        } catch (RuntimeException | IOException e) {
            // No frame to be had: the screenshot stays empty.
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
        return "";
    }
}
