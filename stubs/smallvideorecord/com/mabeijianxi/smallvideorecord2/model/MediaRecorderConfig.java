/*
 * Stand-in for the SmallVideoRecord2 camera recorder (com.mabeijianxi.smallvideorecord2), which no
 * registry serves: written from this app's own callers. Recording is left to the system's camera.
 */
package com.mabeijianxi.smallvideorecord2.model;

import java.io.Serializable;

/**
 * How to record. The system camera takes only a time limit, so full screen, size, shortest time,
 * frame rate and bit rate are taken and not used.
 */
public class MediaRecorderConfig implements Serializable {

    private final int recordTimeMax;
    private final int captureThumbnailsTime;

    private MediaRecorderConfig(Buidler buidler) {
        recordTimeMax = buidler.recordTimeMax;
        captureThumbnailsTime = buidler.captureThumbnailsTime;
    }

    /** The longest recording, in milliseconds. */
    public int getRecordTimeMax() {
        return recordTimeMax;
    }

    /** The second of the video whose frame becomes the screenshot. */
    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    /** (sic) The app spells it so. */
    public static class Buidler {

        private int recordTimeMax = 10 * 1000;
        private int captureThumbnailsTime = 1;

        public Buidler fullScreen(boolean fullScreen) {
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            return this;
        }

        public Buidler recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        public Buidler recordTimeMin(int recordTimeMin) {
            return this;
        }

        public Buidler maxFrameRate(int maxFrameRate) {
            return this;
        }

        public Buidler videoBitrate(int videoBitrate) {
            return this;
        }

        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}
