/*
 * Fills a RecyclerView with teacher introductions, one row per TeacherInfoBean. Each row shows the
 * teacher's remark, user name and an avatar. Glide loads the avatar from the server_url string
 * resource joined with the bean's image path, center-crops it, and shows a default teacher icon
 * until it arrives.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.TeacherInfoViewHolder;
import com.peltevia.student.beans.TeacherInfoBean;

import java.util.List;

/**
 * 类描述：老师介绍
 */

public class TeacherInfoAdapter extends RecyclerView.Adapter<TeacherInfoViewHolder> {

    private Context context;
    private List<TeacherInfoBean> teacherInfoBeanList;

    public TeacherInfoAdapter(Context context,List<TeacherInfoBean> teacherInfoBeanList){
        this.context = context;
        this.teacherInfoBeanList = teacherInfoBeanList;
    }

    @Override
    public TeacherInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_info, parent, false);
        return new TeacherInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeacherInfoViewHolder holder, int position) {
        // The image path is appended to server_url unchanged, so it must be relative to that base.
        // The placeholder covers both the time the request is in flight and a reused row that
        // still holds another teacher's image.
        Glide.with(context).load(context.getString(R.string.server_url)+teacherInfoBeanList.get(position).getImgUrl())
                .centerCrop().placeholder(R.drawable.teacher_info_default_icon).into(holder.getAvatarIv());

        holder.getDescTV().setText(teacherInfoBeanList.get(position).getTeacherRemark());
        holder.getNameTV().setText(teacherInfoBeanList.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        return teacherInfoBeanList.size();
    }
}
