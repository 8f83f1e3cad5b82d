/*
 * Replacement of the chat list library (com.stfalcon.chatkit), which no registry serves: written from
 * this app's own callers.
 */
package com.stfalcon.chatkit.commons.models;

/**
 * The author of a message.
 */
public interface IUser {

    String getId();

    String getName();

    String getAvatar();
}
