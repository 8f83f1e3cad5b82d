/*
 * Caches one payment-record row: time, total price and status TextViews, a ListView of products
 * and a repay Button. The constructor resolves all five once by id. The getters give an adapter
 * those references for binding, and the setters replace only the stored reference.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peltevia.student.R;

public class PayLogViewHolder extends RecyclerView.ViewHolder {

    private TextView timeTV;
    private TextView priceTV;
    private ListView listView;
    private TextView statusTV;
    private Button rePayBtn;

    public PayLogViewHolder(View itemView) {
        super(itemView);
        timeTV = (TextView) itemView.findViewById(R.id.item_pay_log_time_tv);
        priceTV = (TextView) itemView.findViewById(R.id.total_price_tv);
        // The ListView sits inside a RecyclerView row. This holder only keeps the reference and
        // attaches no adapter to it.
        listView = (ListView) itemView.findViewById(R.id.product_lv);
        statusTV = (TextView) itemView.findViewById(R.id.item_pay_log_status_tv);
        // The view under repay_btn must be a Button for this cast to succeed.
        rePayBtn = (Button) itemView.findViewById(R.id.repay_btn);
    }

    public TextView getStatusTV() {
        return statusTV;
    }

    public void setStatusTV(TextView statusTV) {
        this.statusTV = statusTV;
    }

    public Button getRePayBtn() {
        return rePayBtn;
    }

    public void setRePayBtn(Button rePayBtn) {
        this.rePayBtn = rePayBtn;
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    public TextView getPriceTV() {
        return priceTV;
    }

    public void setPriceTV(TextView priceTV) {
        this.priceTV = priceTV;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
