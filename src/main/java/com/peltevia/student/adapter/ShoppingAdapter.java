/*
 * Shows the shop's products in a RecyclerView, one row per IntegralShoppingBean. Each row has a
 * circle-cropped image loaded from server_url plus the product's image path, the product's name
 * and the score it needs. Tapping a row's buy button passes that row's bean to the
 * IntegralFragment given to the constructor.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.ShoppingViewHolder;
import com.peltevia.student.beans.IntegralShoppingBean;
import com.peltevia.student.mvp.view.IntegralFragment;
import com.peltevia.student.weight.GlideCircleTransform;

import java.util.List;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingViewHolder>{

    private List<IntegralShoppingBean> productBeans;
    private Context context;
    private IntegralFragment integralFragment;

    public ShoppingAdapter(List<IntegralShoppingBean> productBeans,Context context,IntegralFragment integralFragment){
        this.productBeans = productBeans;
        this.context = context;
        this.integralFragment = integralFragment;
    }

    private BuyProductListener buyProductListener;

    public BuyProductListener getBuyProductListener() {
        return buyProductListener;
    }

    public void setBuyProductListener(BuyProductListener buyProductListener) {
        this.buyProductListener = buyProductListener;
    }

    @Override
    public ShoppingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shoping, parent, false);
        return new ShoppingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoppingViewHolder holder, final int position) {
        Glide.with(context).load(context.getString(R.string.server_url)+productBeans.get(position).getImgUrl()).placeholder(R.drawable.no_photo_other_icon)
                .centerCrop().bitmapTransform(new GlideCircleTransform(context)).into(holder.getImg());
        holder.getNameTV().setText(productBeans.get(position).getGoodName());
        // Joining the score to an empty string turns the number into text; passing an int straight
        // to setText would make Android read it as a string resource id.
        holder.getPriceTV().setText(""+productBeans.get(position).getNeedScore());
        // Each bind sets a new listener, replacing the one left from the row's previous item. The
        // captured position is the index at bind time, so a click uses that entry of the list.
        holder.getBuyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                integralFragment.buyProduct(productBeans.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return productBeans.size();
    }

    /**
     * Callback type for a purchase request that carries the chosen product's bean; an instance is
     * held through setBuyProductListener.
     */
    public interface BuyProductListener{
        public void buyProduct(IntegralShoppingBean shoppingBean);
    }
}
