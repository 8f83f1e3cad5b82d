/*
 * Lists courses with a month stepper on each row: onBindViewHolder shows a course and attaches a
 * listener that writes the stepped amount back into that CourseBean's num, then passes the whole
 * list to the ChooseClassCallBack so the caller can work from every row at once.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.ChooseClassViewHolder;
import com.peltevia.student.beans.CourseBean;
import com.peltevia.student.weight.AmountView;

import java.util.ArrayList;

/**
 * 课时选择适配器: one course per row, with a stepper for the number of months. A change is written
 * to the course's num and reported with the whole list.
 */
public class ChooseClassAdapter extends RecyclerView.Adapter<ChooseClassViewHolder> {
    private Context context;
    private ArrayList<CourseBean> courseBeans;
    /**
     * Must be set through setChooseClassCallBack before the user changes any amount, because the
     * listener calls it without a null check.
     */
    private ChooseClassCallBack chooseClassCallBack;

    public ChooseClassAdapter(Context context, ArrayList<CourseBean> courseBeans) {
        this.context = context;
        this.courseBeans = courseBeans;
    }

    public void setChooseClassCallBack(ChooseClassCallBack chooseClassCallBack) {
        this.chooseClassCallBack = chooseClassCallBack;
    }

    @Override
    public ChooseClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_class, parent, false);
        return new ChooseClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChooseClassViewHolder holder, int position) {
        final CourseBean course = courseBeans.get(position);
        holder.nameTV.setText(course.getName());
        holder.descTV.setText(course.getRemark());
        // Example: a price of "120.00" shows as "¥120.00/月".
        holder.priceTV.setText("¥" + course.getPrice() + "/月");
        holder.amountView.setAmount(course.getNum());
        // A new listener is attached on every bind, so a recycled row reports changes for the
        // course now at its position, not for the one it showed before.
        holder.amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // The bean itself holds the months, so the chosen count survives the row being
                // scrolled away and is restored through setAmount when it is bound again.
                course.setNum(amount);
                chooseClassCallBack.chooseClass(courseBeans);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseBeans.size();
    }

    public interface ChooseClassCallBack {
        void chooseClass(ArrayList<CourseBean> courseBeans);
    }
}
