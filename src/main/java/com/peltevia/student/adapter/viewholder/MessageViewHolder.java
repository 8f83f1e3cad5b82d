/*
 * Holds slots for an avatar image, a time text, a message text and a message image of one row. The
 * constructor resolves no views, so each field stays null until its setter is called. Each getter
 * returns whatever was last set.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarIV;
    private TextView timeTv;
    private TextView messageTV;
    private ImageView msgIV;

    /**
     * Only the item view is passed to the superclass; filling the four fields is left to the
     * setters.
     */
    public MessageViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTimeTv() {
        return timeTv;
    }

    public void setTimeTv(TextView timeTv) {
        this.timeTv = timeTv;
    }

    public TextView getMessageTV() {
        return messageTV;
    }

    public void setMessageTV(TextView messageTV) {
        this.messageTV = messageTV;
    }

    public ImageView getAvatarIV() {
        return avatarIV;
    }

    public void setAvatarIV(ImageView avatarIV) {
        this.avatarIV = avatarIV;
    }

    public ImageView getMsgIV() {
        return msgIV;
    }

    public void setMsgIV(ImageView msgIV) {
        this.msgIV = msgIV;
    }
}
