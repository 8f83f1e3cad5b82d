/*
 * Shows the classes the student belongs to and tracks one selected class. Each bean carries its
 * own select and new-message flags, and selPosition mirrors which bean is selected. A tap moves
 * the selection, clears that class's new-message flag, redraws every row and tells the optional
 * OnSelectListener. getSelClassBean reads the current choice through the same index.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.MyClassViewHolder;
import com.peltevia.student.beans.MyClassBean;

import java.util.List;

/**
 * 我的班级适配器
 */

public class MyClassAdapter extends RecyclerView.Adapter<MyClassViewHolder> {
    private Context context;
    private List<MyClassBean> classBeans;
    /**
     * Starts at 0, so the first bean is treated as selected before any tap. The rows only show it
     * as selected if that bean's own select flag is true.
     */
    private int selPosition = 0;

    private OnSelectListener onSelectListener;
    public MyClassAdapter(Context context, List<MyClassBean> classBeans) {
        this.context = context;
        this.classBeans = classBeans;
    }

    @Override
    public MyClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class, parent, false);

        return new MyClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyClassViewHolder holder, final int position) {
        holder.getClassNameTV().setText(classBeans.get(position).getDepartmentName());
        // Selection is drawn from the bean flag, both through the text view's selected state and
        // through the indicator view. INVISIBLE keeps the indicator's space, so the text does not
        // shift between selected and unselected rows.
        if (classBeans.get(position).isSelect()) {
            holder.getClassNameTV().setSelected(true);
            holder.getSelView().setVisibility(View.VISIBLE);
        } else {
            holder.getClassNameTV().setSelected(false);
            holder.getSelView().setVisibility(View.INVISIBLE);
        }
        if (classBeans.get(position).isHasNewMsg()) {
            holder.getNewMsgView().setVisibility(View.VISIBLE);
        }else{
            holder.getNewMsgView().setVisibility(View.GONE);
        }
        // The listener captures the position bound here. The notifyDataSetChanged after each
        // change rebinds all rows, so each listener is replaced with one holding the current
        // position.
        holder.getClassNameTV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //第一次为默认选择项，所以不处理
                if (selPosition != position) {
                    // Order matters here: the old bean is cleared through selPosition before
                    // selPosition moves; done the other way round, the previous bean would stay
                    // selected.
                    classBeans.get(selPosition).setSelect(false);
                    classBeans.get(position).setSelect(true);
                    classBeans.get(position).setHasNewMsg(false);
                    selPosition = position;
                    MyClassAdapter.this.notifyDataSetChanged();
                    if(onSelectListener != null){
                        onSelectListener.onSelect(position);
                    }
                }
            }
        });
    }

    /**
     * Reads the bean at the tracked index. With an empty list this throws
     * IndexOutOfBoundsException.
     */
    public MyClassBean getSelClassBean(){
        return classBeans.get(selPosition);
    }

    @Override
    public int getItemCount() {
        return classBeans.size();
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener{
        void onSelect(int position);
    }
}
