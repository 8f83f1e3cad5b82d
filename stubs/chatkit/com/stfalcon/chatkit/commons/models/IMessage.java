/*
 * Replacement of the chat list library (com.stfalcon.chatkit), which no registry serves: written from
 * this app's own callers.
 */
package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * A message that the list shows: text, image, voice or video, incoming or outgoing by its user.
 */
public interface IMessage {

    String getId();

    /** The text of a text message. */
    String getText();

    IUser getUser();

    Date getCreatedAt();

    /** 1 text, 2 image, 3 voice, 4 video. */
    Integer getType();

    /** The address of an image (type 2) or a video (type 4). */
    String getImageUrl();

    /** False while the message has not gone through: the row shows error_img. */
    boolean isSuccess();
}
