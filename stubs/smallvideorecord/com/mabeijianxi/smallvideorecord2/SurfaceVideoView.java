/*
 * Stand-in for the SmallVideoRecord2 camera recorder (com.mabeijianxi.smallvideorecord2), which no
 * registry serves: written from this app's own callers. Recording is left to the system's camera.
 */
package com.mabeijianxi.smallvideorecord2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.widget.VideoView;

/**
 * A video player for layouts, on the platform's VideoView. It is released by release() and when its
 * surface goes (the activity went to the background); reOpen() then plays the video again.
 */
public class SurfaceVideoView extends VideoView {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private String path;
    private MediaPlayer player;
    private boolean released;
    private OnPlayStateListener onPlayStateListener;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            player = mp;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        super.setOnCompletionListener(mp -> {
            notifyPlayState(false);
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // VideoView lets its player go with the surface.
                player = null;
                released = true;
            }
        });
    }

    /** Music volume over its maximum, from 0 to 1. */
    public static float getSystemVolumn(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        onPlayStateListener = listener;
    }

    @Override
    public void setVideoPath(String path) {
        this.path = path;
        released = false;
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        notifyPlayState(true);
    }

    @Override
    public void pause() {
        super.pause();
        notifyPlayState(false);
    }

    public boolean isRelease() {
        return released;
    }

    /** Opens the video again from the start and plays it. */
    public void reOpen() {
        setVideoPath(path);
        start();
    }

    public void release() {
        stopPlayback();
        player = null;
        released = true;
    }

    /** Sets the player's volume, from 0 to 1, once it is prepared. */
    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /** After a volume key went up, follows the music volume it changed. */
    public void dispatchKeyEvent(Context context, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            setVolume(getSystemVolumn(context));
        }
    }

    private void notifyPlayState(boolean isPlaying) {
        if (onPlayStateListener != null) {
            onPlayStateListener.onStateChanged(isPlaying);
        }
    }
}
