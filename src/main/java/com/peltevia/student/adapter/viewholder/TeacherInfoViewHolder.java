/*
 * Caches the avatar ImageView and the name and description TextViews of one teacher row. The
 * constructor resolves them once by id, and the getters and setters read or replace the stored
 * references.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.student.R;

public class TeacherInfoViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarIv;
    private TextView nameTV;
    private TextView descTV;

    public TeacherInfoViewHolder(View itemView) {
        super(itemView);

        // The cast assumes teacher_avatar_iv names an ImageView; any other class throws
        // ClassCastException here.
        avatarIv = (ImageView) itemView.findViewById(R.id.teacher_avatar_iv);
        nameTV = (TextView) itemView.findViewById(R.id.teacher_name_tv);
        descTV = (TextView) itemView.findViewById(R.id.teacher_desc_tv);
    }

    public ImageView getAvatarIv() {
        return avatarIv;
    }

    public void setAvatarIv(ImageView avatarIv) {
        this.avatarIv = avatarIv;
    }

    public TextView getNameTV() {
        return nameTV;
    }

    public void setNameTV(TextView nameTV) {
        this.nameTV = nameTV;
    }

    public TextView getDescTV() {
        return descTV;
    }

    public void setDescTV(TextView descTV) {
        this.descTV = descTV;
    }
}
