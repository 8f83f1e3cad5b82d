/*
 * Binds a list of appraisals to a RecyclerView: onCreateViewHolder inflates item_appraise into an
 * AppraiseViewHolder, and onBindViewHolder copies the bean at each position into it, with the row
 * count taken from the list size.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.AppraiseViewHolder;
import com.peltevia.student.beans.AppraiseBean;
import com.peltevia.student.utils.TimeUtils;

import java.util.List;

/**
 * 学生表现适配器: the teacher, the date and the attendance and homework stars of each appraisal.
 */
public class AppraiseAdapter extends RecyclerView.Adapter<AppraiseViewHolder> {
    private Context context;
    private List<AppraiseBean> appraiseBeans;

    public AppraiseAdapter(Context context, List<AppraiseBean> appraiseBeans) {
        this.context = context;
        this.appraiseBeans = appraiseBeans;
    }

    @Override
    public AppraiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_appraise, parent, false);
        return new AppraiseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppraiseViewHolder holder, int position) {
        AppraiseBean bean = appraiseBeans.get(position);
        holder.getFromTeacherTV().setText(bean.getTeacherName());
        // The raw addTime goes through TimeUtils.formatTimeToList, so the row shows that format
        // rather than the server string.
        holder.getTimeTV().setText(TimeUtils.formatTimeToList(bean.getAddTime()));
        // Star counts become ratings directly: an attendStar of 3 fills three stars on the
        // attendance bar, and the job bar is filled the same way from jobStar.
        holder.getClassRB().setRating(bean.getAttendStar());
        holder.getJobRB().setRating(bean.getJobStar());
    }

    @Override
    public int getItemCount() {
        return appraiseBeans.size();
    }
}
