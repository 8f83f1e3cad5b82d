/*
 * Shows a list of points-detail entries, each row giving a description and a signed, coloured
 * score. Rows are inflated from item_integral and wrapped in IntegralDetailViewHolder.
 * onBindViewHolder fills them from the list held since construction.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.IntegralDetailViewHolder;
import com.peltevia.student.beans.IntegralDetailBean;

import java.util.ArrayList;

/**
 * 积分适配器
 */

public class IntegralDetailAdapter extends RecyclerView.Adapter<IntegralDetailViewHolder> {

    private Context context;
    private ArrayList<IntegralDetailBean> integralDetailBeans;

    public IntegralDetailAdapter(Context context, ArrayList<IntegralDetailBean> integralDetailBeans) {
        this.context = context;
        this.integralDetailBeans = integralDetailBeans;
    }

    @Override
    public IntegralDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral, parent, false);

        return new IntegralDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegralDetailViewHolder holder, int position) {
        holder.getDescTV().setText(integralDetailBeans.get(position).getDesc());
        // Score type 1 is shown as a gain, so a score of 5 becomes "+5" in the primary colour. Any
        // other type, not just one particular value, becomes "-5" in the error colour. The sign
        // comes from the type, not from the score value.
        if (integralDetailBeans.get(position).getScoreType() == 1) {
            holder.getScoreTV().setText("+" + integralDetailBeans.get(position).getScore());
            holder.getScoreTV().setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.getScoreTV().setText("-" + integralDetailBeans.get(position).getScore());
            holder.getScoreTV().setTextColor(context.getResources().getColor(R.color.question_error));
        }
    }

    @Override
    public int getItemCount() {
        return integralDetailBeans.size();
    }
}
