/*
 * Binds a list of redeemed-product records to rows of a RecyclerView, one row per entry. Each row
 * shows the good's name, its score with a minus sign in front, the add time formatted by
 * TimeUtils.formatTimeToYMD, and a circle-cropped image that Glide loads from the server_url
 * string resource joined with the record's image path.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.ProductHistoryViewHolder;
import com.peltevia.student.beans.IntegralShoppingBean;
import com.peltevia.student.utils.TimeUtils;
import com.peltevia.student.weight.GlideCircleTransform;

import java.util.List;

public class ProductHistoryAdapter extends RecyclerView.Adapter<ProductHistoryViewHolder>{

    private Context context;
    /**
     * The adapter reads this list reference directly, so any change to it must be followed by a
     * notify call from its owner before the RecyclerView shows it.
     */
    private List<IntegralShoppingBean> integralShoppingBeans;

    public ProductHistoryAdapter(Context context,List<IntegralShoppingBean> integralShoppingBeans){
        this.context = context;
        this.integralShoppingBeans = integralShoppingBeans;
    }

    @Override
    public ProductHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_history, parent, false);
        return new ProductHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHistoryViewHolder holder, int position) {
        holder.getDescTV().setText(integralShoppingBeans.get(position).getGoodName());
        // The score is shown as spent, so a score of 20 displays as -20.
        holder.getPriceTV().setText("-"+integralShoppingBeans.get(position).getScore());
        holder.getTimeTV().setText(TimeUtils.formatTimeToYMD(integralShoppingBeans.get(position).getAddTime()));
        Glide.with(context).load(context.getString(R.string.server_url)+integralShoppingBeans.get(position).getImgUrl()).placeholder(R.drawable.no_photo_other_icon)
                .centerCrop().bitmapTransform(new GlideCircleTransform(context)).into(holder.getImg());
    }

    @Override
    public int getItemCount() {
        return integralShoppingBeans.size();
    }
}
