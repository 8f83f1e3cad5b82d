/*
 * Caches the two TextViews of one points-detail row, a description and a score. Both are looked up
 * once in the constructor and then served by the getters.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltevia.student.R;

public class IntegralDetailViewHolder extends RecyclerView.ViewHolder {

    private TextView descTV;
    private TextView scoreTV;

    /**
     * Each id must name a TextView in the row; otherwise the field is null or the cast throws.
     */
    public IntegralDetailViewHolder(View itemview) {
        super(itemview);

        descTV = (TextView) itemview.findViewById(R.id.integral_desc_tv);
        scoreTV = (TextView) itemview.findViewById(R.id.integral_score_tv);
    }

    public TextView getDescTV() {
        return descTV;
    }

    public void setDescTV(TextView descTV) {
        this.descTV = descTV;
    }

    public TextView getScoreTV() {
        return scoreTV;
    }

    public void setScoreTV(TextView scoreTV) {
        this.scoreTV = scoreTV;
    }
}
