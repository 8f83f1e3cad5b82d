/*
 * Shows in a grid only the courses whose num is not 0: chosen() filters the full list on each
 * call, and getCount, getItem and getView all index into that filtered list. Rows are reused
 * through a ViewHolder kept as the view's tag.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.beans.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen courses (num above 0) of the course list: name, months and monthly price.
 */
public class GridViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CourseBean> courseBeans;

    public GridViewAdapter(Context context, ArrayList<CourseBean> courseBeans) {
        this.context = context;
        this.courseBeans = courseBeans;
    }

    /**
     * Rebuilt on every call rather than cached, so the count and rows follow num values changed
     * after construction once the grid is redrawn. Example: nums 2, 0 and 1 give a list of the
     * first and third courses, so position 1 shows the third.
     */
    private List<CourseBean> chosen() {
        List<CourseBean> chosen = new ArrayList<>();
        for (CourseBean course : courseBeans) {
            if (course.getNum() != 0) {
                chosen.add(course);
            }
        }
        return chosen;
    }

    @Override
    public int getCount() {
        return chosen().size();
    }

    @Override
    public Object getItem(int position) {
        return chosen().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_buy_info, null);
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.buy_name_tv);
            viewHolder.numTV = (TextView) convertView.findViewById(R.id.buy_num_tv);
            viewHolder.priceTV = (TextView) convertView.findViewById(R.id.buy_price_tv);
            // The tag keeps the found views with the row, so a reused row skips the three
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CourseBean course = chosen().get(position);
        viewHolder.nameTV.setText(course.getName());
        // Example: a num of 3 shows "x3".
        viewHolder.numTV.setText("x" + course.getNum());
        viewHolder.priceTV.setText("¥" + course.getPrice() + "/月");
        return convertView;
    }

    class ViewHolder {
        TextView nameTV;
        TextView numTV;
        TextView priceTV;
    }
}
