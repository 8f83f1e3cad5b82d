/*
 * Caches one class-list row's selection TextView, its class-name TextView and a new-message View.
 * All three are found once in the constructor, and the getters and setters read and replace the
 * cached references.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltevia.student.R;

public class MyClassViewHolder extends RecyclerView.ViewHolder{

    private TextView selView;
    private TextView classNameTV;
    private View newMsgView;


    public MyClassViewHolder(View itemView) {
        super(itemView);
        selView = (TextView) itemView.findViewById(R.id.sel_view);
        classNameTV = (TextView) itemView.findViewById(R.id.my_class_name_tv);
        // newMsgView is typed as a plain View, so any widget class under that id is accepted
        // without a cast. selView must still be a TextView.
        newMsgView = itemView.findViewById(R.id.my_class_new_msg_view);
    }

    public View getNewMsgView() {
        return newMsgView;
    }

    public void setNewMsgView(View newMsgView) {
        this.newMsgView = newMsgView;
    }

    public TextView getSelView() {
        return selView;
    }

    public void setSelView(TextView selView) {
        this.selView = selView;
    }

    public TextView getClassNameTV() {
        return classNameTV;
    }

    public void setClassNameTV(TextView classNameTV) {
        this.classNameTV = classNameTV;
    }
}
