/*
 * Caches the four views of one list row, two text fields and two rating bars, so a RecyclerView
 * adapter can fill them on each bind without searching the row again. The constructor looks each
 * view up once by id. The getters return those cached references, and the setters only swap the
 * stored reference without touching the row's view tree.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltevia.student.R;

public class AppraiseViewHolder extends RecyclerView.ViewHolder{

    private TextView fromTeacherTV;
    private TextView timeTV;
    private RatingBar classRB;
    private RatingBar jobRB;


    /**
     * findViewById returns null for an id the inflated row lacks, so each id here must exist in
     * the row layout or the field stays null.
     */
    public AppraiseViewHolder(View itemview) {
        super(itemview);
        fromTeacherTV = (TextView) itemview.findViewById(R.id.from_teacher_tv);
        timeTV = (TextView) itemview.findViewById(R.id.creat_time_tv);
        classRB = (RatingBar) itemview.findViewById(R.id.class_score_rb);
        jobRB = (RatingBar) itemview.findViewById(R.id.job_score_rb);
    }

    public TextView getFromTeacherTV() {
        return fromTeacherTV;
    }

    public void setFromTeacherTV(TextView fromTeacherTV) {
        this.fromTeacherTV = fromTeacherTV;
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    public RatingBar getClassRB() {
        return classRB;
    }

    public void setClassRB(RatingBar classRB) {
        this.classRB = classRB;
    }

    public RatingBar getJobRB() {
        return jobRB;
    }

    public void setJobRB(RatingBar jobRB) {
        this.jobRB = jobRB;
    }
}
