/*
 * Binds a list of curriculum schedule beans to RecyclerView rows, one inflated item layout per
 * row. onCreateViewHolder inflates the row, and the nested view holder looks up its seven views
 * once. onBindViewHolder then fills those views from the bean at that position. getItemCount reads
 * the same list, so the list passed to the constructor must stay in step with any notify calls
 * made on this adapter.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.beans.CurriculumScheduleBean;

import java.util.List;

public class CurriculumScheduleAdapter extends RecyclerView.Adapter<CurriculumScheduleAdapter.CurriculumScheduleViewHolder> {
    private Context context;
    private List<CurriculumScheduleBean> beans;

    public CurriculumScheduleAdapter(Context context, List<CurriculumScheduleBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public CurriculumScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_curriculum_schedule, parent, false);
        return new CurriculumScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurriculumScheduleViewHolder holder, int position) {
        // The avatar address is the server_url string resource followed by the bean's teacher head
        // path. Glide shows the placeholder drawable until that image arrives.
        Glide.with(context).load(context.getString(R.string.server_url) + beans.get(position).getTeacherHeadUrl()).placeholder(R.drawable.no_photo_other_icon)
                .into(holder.avatarImg);
        holder.typeTV.setText(beans.get(position).getName());
        holder.classroomTV.setText("教室：" + beans.get(position).getClassroom());
        holder.teacherNameTV.setText("教师：" + beans.get(position).getTeacherName());
        // A non-empty grade is put directly in front of the class name with no separator; a null
        // or empty grade shows the class name alone.
        if (!TextUtils.isEmpty(beans.get(position).getGrade())) {
            holder.classDescTV.setText(beans.get(position).getGrade() + beans.get(position).getClassName());
        } else {
            holder.classDescTV.setText(beans.get(position).getClassName());
        }
        // The tag is wrapped in full-width brackets, and the classroom, teacher and time rows each
        // get a fixed label prefix before the bean value.
        holder.tagTV.setText("【" + beans.get(position).getTag() + "】");
        holder.classTimeTV.setText("时间：" + beans.get(position).getWeekdayTime());

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the row's views, found once when the holder is created, so binding a recycled row does
     * not search the layout again.
     */
    class CurriculumScheduleViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImg;
        TextView classroomTV;
        TextView teacherNameTV;
        TextView typeTV;
        TextView tagTV;
        TextView classDescTV;
        TextView classTimeTV;

        public CurriculumScheduleViewHolder(View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.teacher_avatar_img);
            tagTV = itemView.findViewById(R.id.class_tag_tv);
            classDescTV = itemView.findViewById(R.id.curriculum_name_tv);
            classroomTV = itemView.findViewById(R.id.classroom_tv);
            teacherNameTV = itemView.findViewById(R.id.teacher_name_tv);
            typeTV = itemView.findViewById(R.id.curriculum_type_tv);
            classTimeTV = itemView.findViewById(R.id.class_time_tv);
        }
    }
}
