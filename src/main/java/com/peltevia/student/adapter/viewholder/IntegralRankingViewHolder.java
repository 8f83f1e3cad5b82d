/*
 * Caches the five views of one ranking row: text for rank, name and score, plus two image views
 * for an avatar and a rank image. The constructor resolves them once by id, the getters return
 * them, and the setters only replace the stored references.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.student.R;

public class IntegralRankingViewHolder extends RecyclerView.ViewHolder{

    private TextView rankTV;
    private TextView nameTV;
    private TextView scoreTV;
    private ImageView avatarImg;
    private ImageView avatarRankImg;

    public IntegralRankingViewHolder(View itemview) {
        super(itemview);
        rankTV = (TextView) itemview.findViewById(R.id.integral_rank_tv);
        // The id integral_user_name_Tv uses a capital T. The layout must declare that exact
        // spelling, since resource ids are case-sensitive.
        nameTV = (TextView) itemview.findViewById(R.id.integral_user_name_Tv);
        scoreTV = (TextView) itemview.findViewById(R.id.integral_user_score_tv);
        // The two image views use separate ids, so a row can show the avatar and the rank image
        // independently.
        avatarImg = (ImageView) itemview.findViewById(R.id.avatar_img);
        avatarRankImg = (ImageView) itemview.findViewById(R.id.avatar_rank_img);
    }

    public TextView getRankTV() {
        return rankTV;
    }

    public void setRankTV(TextView rankTV) {
        this.rankTV = rankTV;
    }

    public TextView getNameTV() {
        return nameTV;
    }

    public void setNameTV(TextView nameTV) {
        this.nameTV = nameTV;
    }

    public TextView getScoreTV() {
        return scoreTV;
    }

    public void setScoreTV(TextView scoreTV) {
        this.scoreTV = scoreTV;
    }

    public ImageView getAvatarImg() {
        return avatarImg;
    }

    public void setAvatarImg(ImageView avatarImg) {
        this.avatarImg = avatarImg;
    }

    public ImageView getAvatarRankImg() {
        return avatarRankImg;
    }

    public void setAvatarRankImg(ImageView avatarRankImg) {
        this.avatarRankImg = avatarRankImg;
    }
}
