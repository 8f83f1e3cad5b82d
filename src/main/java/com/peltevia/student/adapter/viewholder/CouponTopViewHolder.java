/*
 * Wraps a row whose only cached view is a RadioButton, found once under R.id.coupon_rb. The getter
 * returns it and the setter replaces the stored reference.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.peltevia.student.R;

public class CouponTopViewHolder extends RecyclerView.ViewHolder {

    private RadioButton radioButton;

    public CouponTopViewHolder(View itemView) {
        super(itemView);
        radioButton = (RadioButton) itemView.findViewById(R.id.coupon_rb);
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }

    public void setRadioButton(RadioButton radioButton) {
        this.radioButton = radioButton;
    }
}
