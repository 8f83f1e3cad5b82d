/*
 * Caches the two ImageViews of a main-list row: the item image and a video-play overlay image.
 * Both are found once in the constructor and returned by the getters.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.peltevia.student.R;

public class MainViewHolder extends RecyclerView.ViewHolder {


    /**
     * These fields have package-private access, so classes in this package can read them directly
     * as well as through the getters.
     */
    ImageView iv;
    ImageView videoPlayIV;

    public MainViewHolder(View itemView) {
        super(itemView);
        iv = (ImageView) itemView.findViewById(R.id.main_item_iv);
        videoPlayIV = (ImageView) itemView.findViewById(R.id.main_item_video_play_iv);
    }

    public ImageView getIv() {
        return iv;
    }

    public void setIv(ImageView iv) {
        this.iv = iv;
    }

    public ImageView getVideoPlayIV() {
        return videoPlayIV;
    }

    public void setVideoPlayIV(ImageView videoPlayIV) {
        this.videoPlayIV = videoPlayIV;
    }
}
