/*
 * Stand-in for the SmallVideoRecord2 camera recorder (com.mabeijianxi.smallvideorecord2), which no
 * registry serves: written from this app's own callers. Recording is left to the system's camera.
 */
package com.mabeijianxi.smallvideorecord2;

/**
 * The frame size of the last recording, as the camera gives it: the app shows its preview
 * SMALL_VIDEO_WIDTH / SMALL_VIDEO_HEIGHT times as high as the screen is wide, so the width is the
 * side that stands upright on screen.
 */
public class MediaRecorderBase {

    public static int SMALL_VIDEO_WIDTH = 480;
    public static int SMALL_VIDEO_HEIGHT = 360;
}
