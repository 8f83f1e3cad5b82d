/*
 * Shows a coupon picker with radio buttons: onBindViewHolder wires the radio button and the whole
 * row at each position to check(), which moves the single checked flag and redraws the list.
 * getCheckCouponBean and getCheckPosition then tell the caller which entry is chosen.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.CouponTopViewHolder;
import com.peltevia.student.adapter.viewholder.CouponViewHolder;
import com.peltevia.student.beans.CouponBean;

import java.util.List;

/**
 * 优惠券适配器: row 0 is the "no coupon" entry, the other rows are coupons. Exactly one row is
 * checked, at first row 0.
 */
public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_COUPON = 1;

    private Context context;
    private List<CouponBean> couponBeans;
    /**
     * Index of the bean whose isCheck is true; check() relies on it to clear the previous choice
     * without scanning the list.
     */
    private int checkPosition = 0;

    public CouponAdapter(Context context, List<CouponBean> couponBeans) {
        this.context = context;
        this.couponBeans = couponBeans;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_COUPON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new CouponTopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_top, parent, false));
        }
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Row 0 also has its own bean in the list, so the "no coupon" entry is checked and
        // unchecked the same way as a real coupon.
        CouponBean bean = couponBeans.get(position);
        View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound; the full refresh in check()
                // rebinds the rows, so the captured positions stay current.
                check(position);
            }
        };
        if (holder instanceof CouponTopViewHolder) {
            ((CouponTopViewHolder) holder).getRadioButton().setChecked(bean.isCheck());
            ((CouponTopViewHolder) holder).getRadioButton().setOnClickListener(checkListener);
        } else {
            CouponViewHolder couponHolder = (CouponViewHolder) holder;
            couponHolder.getPriceTV().setText("¥" + bean.getMoney());
            couponHolder.getDescTV().setText(bean.getName());
            couponHolder.getRadioButton().setChecked(bean.isCheck());
            couponHolder.getRadioButton().setOnClickListener(checkListener);
        }
        // Setting the listener on the row as well lets a tap anywhere on it choose the entry, not
        // only a tap on the radio button.
        holder.itemView.setOnClickListener(checkListener);
    }

    private void check(int position) {
        // Clearing comes before setting, so tapping the row already checked leaves it checked:
        // with checkPosition 2, tapping row 2 sets its flag false and then true again. Tapping row
        // 3 instead unchecks row 2, checks row 3 and sets checkPosition to 3.
        couponBeans.get(checkPosition).setCheck(false);
        couponBeans.get(position).setCheck(true);
        checkPosition = position;
        // notifyDataSetChanged redraws the rows, so both the old and the new radio button show
        // their updated flags.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return couponBeans.size();
    }

    /**
     * The checked coupon, or null while the list is empty.
     */
    public CouponBean getCheckCouponBean() {
        return checkPosition < couponBeans.size() ? couponBeans.get(checkPosition) : null;
    }

    public int getCheckPosition() {
        return checkPosition;
    }
}
