/*
 * Holds the views of one points-shop row, looked up once when the row is inflated, so adapters can
 * fill them through the getters on each bind.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.student.R;

/**
 * One product of the points shop: image, name, price in points and the buy button.
 */
public class ShoppingViewHolder extends RecyclerView.ViewHolder {

    private ImageView img;
    private TextView nameTV;
    private TextView priceTV;
    private Button buyBtn;

    public ShoppingViewHolder(View itemView) {
        super(itemView);
        img = (ImageView) itemView.findViewById(R.id.shopping_img_iv);
        nameTV = (TextView) itemView.findViewById(R.id.shopping_name_tv);
        priceTV = (TextView) itemView.findViewById(R.id.shopping_price_tv);
        // An id missing from the layout leaves its field null, and the failure only shows when
        // that getter's view is used.
        buyBtn = (Button) itemView.findViewById(R.id.shopping_buy_btn);
    }

    public ImageView getImg() {
        return img;
    }

    public TextView getNameTV() {
        return nameTV;
    }

    public TextView getPriceTV() {
        return priceTV;
    }

    public Button getBuyBtn() {
        return buyBtn;
    }
}
