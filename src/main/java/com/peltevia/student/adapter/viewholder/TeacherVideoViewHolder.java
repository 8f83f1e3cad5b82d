/*
 * Caches the six views of one video row: the video image and uploader avatar image, plus text for
 * the video name, video length, upload time and uploader name. The constructor resolves each once
 * by id so an adapter can bind rows through the getters. The setters replace only the stored
 * reference and leave the row's layout unchanged.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.student.R;

public class TeacherVideoViewHolder extends RecyclerView.ViewHolder {

    private TextView videoTimeTV;
    private TextView videoNameTV;
    private TextView updateUserNameTV;
    private TextView updateTimeTv;
    private ImageView videoImg;
    private ImageView updateUserAvatarImg;

    /**
     * Lookups run in a different order from the field declarations. Each field is matched by its
     * id, so the order has no effect.
     */
    public TeacherVideoViewHolder(View itemView) {
        super(itemView);
        videoImg = (ImageView) itemView.findViewById(R.id.video_play_img);
        updateUserAvatarImg = (ImageView) itemView.findViewById(R.id.update_user_avatar_iv);
        videoNameTV = (TextView) itemView.findViewById(R.id.video_name_tv);
        // videoTimeTV is bound to video_length_tv, so its getter returns the length view, while
        // updateTimeTv below holds the upload-time view.
        videoTimeTV = (TextView) itemView.findViewById(R.id.video_length_tv);
        updateTimeTv = (TextView) itemView.findViewById(R.id.update_time_tv);
        updateUserNameTV = (TextView) itemView.findViewById(R.id.update_user_name_tv);
    }

    public TextView getVideoTimeTV() {
        return videoTimeTV;
    }

    public void setVideoTimeTV(TextView videoTimeTV) {
        this.videoTimeTV = videoTimeTV;
    }

    public TextView getVideoNameTV() {
        return videoNameTV;
    }

    public void setVideoNameTV(TextView videoNameTV) {
        this.videoNameTV = videoNameTV;
    }

    public TextView getUpdateUserNameTV() {
        return updateUserNameTV;
    }

    public void setUpdateUserNameTV(TextView updateUserNameTV) {
        this.updateUserNameTV = updateUserNameTV;
    }

    public TextView getUpdateTimeTv() {
        return updateTimeTv;
    }

    public void setUpdateTimeTv(TextView updateTimeTv) {
        this.updateTimeTv = updateTimeTv;
    }

    public ImageView getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(ImageView videoImg) {
        this.videoImg = videoImg;
    }

    public ImageView getUpdateUserAvatarImg() {
        return updateUserAvatarImg;
    }

    /**
     * Assigning a new avatar view changes only which reference the getter returns; the view
     * originally found in itemView stays in the row.
     */
    public void setUpdateUserAvatarImg(ImageView updateUserAvatarImg) {
        this.updateUserAvatarImg = updateUserAvatarImg;
    }
}
