package com.peltevia.student.record.manager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice clip (a file path or URL) at a time.
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;

    /**
     * Starts playing once the source is prepared; listener is told when it ends, or at once when
     * the source cannot be opened.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            listener.onCompletion(mediaPlayer);
        }
    }

    /**
     * Stops and frees the player; does nothing when none exists.
     */
    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
