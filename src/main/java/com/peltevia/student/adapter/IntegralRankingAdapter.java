/*
 * Renders a points leaderboard in which the order of the list is the rank. Each bind writes the
 * rank from the position, the user name with a gender icon, and the score with its number
 * highlighted. It also sets a medal on the first three rows and loads a circular avatar through
 * Glide.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.IntegralRankingViewHolder;
import com.peltevia.student.beans.IntegralRankBean;
import com.peltevia.student.weight.GlideCircleTransform;

import java.util.List;

/**
 * 积分排名适配
 */

public class IntegralRankingAdapter extends RecyclerView.Adapter<IntegralRankingViewHolder> {
    private Context context;
    private List<IntegralRankBean> integralRankBeans;

    public IntegralRankingAdapter(Context context, List<IntegralRankBean> integralRankBeans) {
        this.context = context;
        this.integralRankBeans = integralRankBeans;
    }

    @Override
    public IntegralRankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_ranking, parent, false);

        return new IntegralRankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegralRankingViewHolder holder, int position) {
        // The rank is position plus one, so position 0 shows "1". The adapter does no sorting, so
        // the rank follows the list order as given.
        holder.getRankTV().setText(position + 1 + "");
        holder.getNameTV().setText(integralRankBeans.get(position).getUserName());
        // Sex "0" picks the man icon and every other value picks the women icon, drawn at the
        // right end of the name. A null sex throws a NullPointerException here.
        if (integralRankBeans.get(position).sex.equals("0")){
            holder.getNameTV().setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.man_icon,0);
        } else {
            holder.getNameTV().setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.women_icon,0);
        }
        // The suffix after the score is three characters long, and the span end relies on that.
        // For a score of 120 the text has length 6 and the span covers 0 to 3, colouring only
        // "120".
        String score = integralRankBeans.get(position).getScore() + "企鹅币";
        SpannableString spannableString = new SpannableString(score);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                0, score.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getScoreTV().setText(spannableString);
        // Positions 0 to 2 get their own medal image. Every later row hides the view with GONE,
        // which also clears a medal left over from a recycled holder first bound to a top row.
        if (position == 0) {
            holder.getAvatarRankImg().setVisibility(View.VISIBLE);
            holder.getAvatarRankImg().setImageResource(R.drawable.integral_frist_icon);
        } else if (position == 1) {
            holder.getAvatarRankImg().setVisibility(View.VISIBLE);
            holder.getAvatarRankImg().setImageResource(R.drawable.integral_2_icon);
        } else if (position == 2) {
            holder.getAvatarRankImg().setVisibility(View.VISIBLE);
            holder.getAvatarRankImg().setImageResource(R.drawable.integral_3_icon);
        } else {
            holder.getAvatarRankImg().setVisibility(View.GONE);
        }
        // The avatar is the server URL plus the bean's image path. It is centre-cropped, then made
        // round by GlideCircleTransform, and shows the no-avatar drawable while loading.
        Glide.with(context).load(context.getString(R.string.server_url) + integralRankBeans.get(position).getImgUrl())
                .placeholder(R.drawable.user_no_avatar_icon).centerCrop().bitmapTransform(new GlideCircleTransform(context))
                .into(holder.getAvatarImg());

    }

    @Override
    public int getItemCount() {
        return integralRankBeans.size();
    }
}
