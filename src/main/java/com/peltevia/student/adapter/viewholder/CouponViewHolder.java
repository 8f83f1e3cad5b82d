/*
 * Caches a coupon row's description and price TextViews and its RadioButton. The constructor finds
 * all three once by id for reuse through the getters, and the setters swap the stored references
 * only.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peltevia.student.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    private TextView descTV;
    private TextView priceTV;
    private RadioButton radioButton;

    public CouponViewHolder(View itemView) {
        super(itemView);
        descTV = (TextView) itemView.findViewById(R.id.coupon_desc_tv);
        priceTV = (TextView) itemView.findViewById(R.id.coupon_price_tv);
        // This is the same id CouponTopViewHolder looks up, so both row layouts must define a
        // RadioButton under coupon_rb.
        radioButton = (RadioButton) itemView.findViewById(R.id.coupon_rb);
    }

    public TextView getDescTV() {
        return descTV;
    }

    public void setDescTV(TextView descTV) {
        this.descTV = descTV;
    }

    public TextView getPriceTV() {
        return priceTV;
    }

    public void setPriceTV(TextView priceTV) {
        this.priceTV = priceTV;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
