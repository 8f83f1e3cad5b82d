/*
 * Caches a row's name, description and price TextViews and an AmountView, exposing them as public
 * fields that an adapter reads and assigns directly.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltevia.student.R;
import com.peltevia.student.weight.AmountView;

public class ChooseClassViewHolder extends  RecyclerView.ViewHolder{
    public TextView nameTV;
    public TextView descTV;
    public TextView priceTV;
    public AmountView amountView;

    public ChooseClassViewHolder(View itemView) {
        super(itemView);
        nameTV = ((TextView) itemView.findViewById(R.id.class_name_tv));
        descTV = ((TextView) itemView.findViewById(R.id.class_desc_tv));
        priceTV = ((TextView) itemView.findViewById(R.id.class_price_tv));
        // The cast requires the view under R.id.amountView to be the custom AmountView widget, not
        // a plain view.
        amountView = ((AmountView) itemView.findViewById(R.id.amountView));
    }
}
