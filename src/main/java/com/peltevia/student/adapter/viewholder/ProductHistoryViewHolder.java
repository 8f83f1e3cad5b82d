/*
 * Caches one purchase-history row: description, price and time TextViews plus a product ImageView.
 * The constructor finds each once by id, the getters return them, and the setters only replace the
 * cached reference.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.student.R;

public class ProductHistoryViewHolder extends RecyclerView.ViewHolder{

    private TextView descTV;
    private TextView priceTV;
    private TextView timeTV;
    private ImageView img;

    public ProductHistoryViewHolder(View itemView) {
        super(itemView);
        // history_desc_Tv ends in a capital T, unlike the other ids here. The layout must match
        // that spelling exactly.
        descTV = (TextView) itemView.findViewById(R.id.history_desc_Tv);
        priceTV = (TextView) itemView.findViewById(R.id.history_price_tv);
        timeTV = (TextView) itemView.findViewById(R.id.history_time_tv);
        img = (ImageView) itemView.findViewById(R.id.history_product_img);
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

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    public ImageView getImg() {
        return img;
    }

    public void setImg(ImageView img) {
        this.img = img;
    }
}
