/*
 * Binds attendance records to a RecyclerView: each row inflates item_attance into an
 * AttanceViewHolder, and onBindViewHolder writes the record's formatted time and its four item and
 * result texts into it. The list is held by reference, so its size at each call decides the row
 * count.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.AttanceViewHolder;
import com.peltevia.student.beans.AttanceBean;
import com.peltevia.student.utils.TimeUtils;

import java.util.List;

/**
 * 考勤记录适配器: the time of a record and its four (item, result) pairs.
 */
public class AttanceAdapter extends RecyclerView.Adapter<AttanceViewHolder> {
    private Context context;
    private List<AttanceBean> attanceBeans;

    public AttanceAdapter(Context context, List<AttanceBean> attanceBeans) {
        this.context = context;
        this.attanceBeans = attanceBeans;
    }

    @Override
    public AttanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_attance, parent, false);
        return new AttanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttanceViewHolder holder, int position) {
        AttanceBean bean = attanceBeans.get(position);
        // Every text is set on each bind, because a recycled holder still shows the texts of the
        // record it held before.
        holder.getTimeTV().setText(TimeUtils.formatTimeToList(bean.getAddTime()));
        // Pairs are written in order from one to four, each item beside its own result.
        holder.getOneWorkTV().setText(bean.getOneWork());
        holder.getOneWorkResultTV().setText(bean.getOneWorkResult());
        holder.getTwoWorkTV().setText(bean.getTwoWork());
        holder.getTwoWorkResultTV().setText(bean.getTwoWorkResult());
        holder.getThreeWorkTV().setText(bean.getThreeWork());
        holder.getThreeWorkResultTV().setText(bean.getThreeWorkResult());
        holder.getFourWorkTV().setText(bean.getFourWork());
        holder.getFourWorkResultTV().setText(bean.getFourWorkResult());
    }

    @Override
    public int getItemCount() {
        return attanceBeans.size();
    }
}
