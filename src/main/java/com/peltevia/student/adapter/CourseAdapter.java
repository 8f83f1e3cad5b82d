/*
 * Lists trial courses in a RecyclerView: onCreateViewHolder inflates item_course into a
 * CourseViewHolder, and onBindViewHolder writes the course name at each position into its single
 * text view.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.beans.SubscribeCourseBean;

import java.util.List;

/**
 * The trial courses to choose from, one name per row.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
    private Context context;
    private List<SubscribeCourseBean> courseBeans;

    public CourseAdapter(Context context, List<SubscribeCourseBean> courseBeans) {
        this.context = context;
        this.courseBeans = courseBeans;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The name is set on every bind, replacing whatever a recycled row showed before.
        holder.nameTV.setText(courseBeans.get(position).getCourseName());
    }

    @Override
    public int getItemCount() {
        return courseBeans.size();
    }

    /**
     * Finds the name view once per inflated row, so binding a recycled row only sets its text.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView nameTV;

        CourseViewHolder(View itemView) {
            super(itemView);
            nameTV = (TextView) itemView.findViewById(R.id.course_name_tv);
        }
    }
}
