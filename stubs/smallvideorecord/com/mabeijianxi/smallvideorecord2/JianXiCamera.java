/*
 * Stand-in for the SmallVideoRecord2 camera recorder (com.mabeijianxi.smallvideorecord2), which no
 * registry serves: written from this app's own callers. Recording is left to the system's camera.
 */
package com.mabeijianxi.smallvideorecord2;

/**
 * Where recorded videos are kept.
 */
public class JianXiCamera {

    private static String videoCachePath;

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /** Nothing to set up: the stand-in has no encoder to debug or log. */
    public static void initialize(boolean debug, String logPath) {
    }
}
