/*
 * Replacement of the chat list library (com.stfalcon.chatkit), which no registry serves: written from
 * this app's own callers.
 */
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Loads the pictures of the message rows for the app.
 */
public interface ImageLoader {

    /**
     * @param isAvatar true for the author's avatar (type is then 0)
     * @param type     the message type: 2 an image, 4 a video, whose url is its thumbnail's source
     */
    void loadImage(ImageView imageView, String url, boolean isAvatar, int type);
}
