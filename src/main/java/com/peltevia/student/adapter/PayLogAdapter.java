/*
 * Lists payment orders, each row holding its time, paid amount, status and a nested list of the
 * courses in that order. onBindViewHolder builds a fresh ProductAdapter for the row's course
 * records and sets it on the row's list view. It then styles the status and the repay button by
 * status code. A tap on repay goes through RepayClickListener to the presenter of the hosting
 * PayLogActivity, so the context given to the constructor must be that activity.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.PayLogViewHolder;
import com.peltevia.student.beans.BuyCourse;
import com.peltevia.student.beans.PayLogBean;
import com.peltevia.student.mvp.view.PayLogActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付记录适配器
 */

public class PayLogAdapter extends RecyclerView.Adapter<PayLogViewHolder> {

    private Context context;
    private ArrayList<PayLogBean> payLogBeans;

    public PayLogAdapter(ArrayList<PayLogBean> payLogBeans, Context context) {
        this.payLogBeans = payLogBeans;
        this.context = context;
    }

    @Override
    public PayLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pay_log, parent, false);
        return new PayLogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayLogViewHolder holder, int position) {

        holder.getTimeTV().setText(payLogBeans.get(position).getAddTime());
        // The actual price is shown as the bean gives it, with no currency sign, unlike the course
        // prices in the nested list.
        holder.getPriceTV().setText(payLogBeans.get(position).getActualPrice());
        // A new nested adapter is created on every bind because the course list changes with the
        // order being shown; that adapter holds the bean's own list.
        PayLogAdapter.ProductAdapter adapter = new PayLogAdapter.ProductAdapter(context, payLogBeans.get(position).getCourseRecordList());
        holder.getListView().setAdapter(adapter);

        // The repay listener is set whatever the status is; the visibility set below decides
        // whether the button can be tapped.
        holder.getRePayBtn().setOnClickListener(new PayLogAdapter.RepayClickListener(position));
        // Status 0 (pending) and status 2 (cancelled) show the repay button in the error colour,
        // while status 1 (paid) hides it. Other codes change nothing, so a recycled row keeps the
        // status text and button state from its previous order.
        switch (payLogBeans.get(position).getStatus()) {
            case 0:
                holder.getStatusTV().setText("待支付");
                holder.getStatusTV().setTextColor(context.getResources().getColor(R.color.question_error));
                holder.getRePayBtn().setVisibility(View.VISIBLE);
                break;
            case 1:
                holder.getStatusTV().setText("已支付");
                holder.getStatusTV().setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.getRePayBtn().setVisibility(View.GONE);
                break;
            case 2:
                holder.getStatusTV().setText("已取消");
                holder.getStatusTV().setTextColor(context.getResources().getColor(R.color.question_error));
                holder.getRePayBtn().setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return payLogBeans.size();
    }
    /**
     * A plain ListView adapter for one order's courses; getItemId is simply the index.
     */
    class ProductAdapter extends BaseAdapter {
        private List<BuyCourse> courseBeans;
        private Context context;

        public ProductAdapter(Context context, List<BuyCourse> courseBeans) {
            this.context = context;
            this.courseBeans = courseBeans;
        }

        @Override
        public int getCount() {
            return courseBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return courseBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means a new row: it is inflated, its four text views are found
            // once and stored as the tag, and later reuse reads them back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_product_lv, null);
                viewHolder.descTv = (TextView) convertView.findViewById(R.id.item_product_desc_tv);
                viewHolder.nameTV = (TextView) convertView.findViewById(R.id.item_product_name_tv);
                viewHolder.numTV = (TextView) convertView.findViewById(R.id.item_buy_num_tv);
                viewHolder.priceTV = (TextView) convertView.findViewById(R.id.item_product_price_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.descTv.setText(courseBeans.get(position).getRemark());
            // The price line is empty when no buy price exists, whatever the reused row view showed.
            if (!TextUtils.isEmpty(courseBeans.get(position).getBuyPrice())) {
                // A buy price of 30 shows as "¥30/月", a monthly price.
                viewHolder.priceTV.setText("¥" + courseBeans.get(position).getBuyPrice() + "/月");
            } else {
                viewHolder.priceTV.setText("");
            }
            viewHolder.nameTV.setText(courseBeans.get(position).getCourseName());
            // The month count follows an "x", so 3 months reads "x3".
            viewHolder.numTV.setText("x" + courseBeans.get(position).getMonthNum());
            return convertView;
        }

        class ViewHolder {
            TextView nameTV;
            TextView numTV;
            TextView priceTV;
            TextView descTv;
        }
    }

    /**
     * Keeps the row position from bind time to find the order when the button is tapped.
     */
    class RepayClickListener implements View.OnClickListener {
        private int position;

        public RepayClickListener(int position) {
            this.position = position;
        }

        /**
         * Casts the context to PayLogActivity and hands its presenter the order number, the row
         * position and the pay type. Any other context throws ClassCastException.
         */
        @Override
        public void onClick(View v) {
            ((PayLogActivity) context).payLogPresent.repayOrder(payLogBeans.get(position).getOrderNum(), position, payLogBeans.get(position).getPayType());
        }
    }
}
