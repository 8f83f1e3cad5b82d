/*
 * Holds the nine TextViews of one attendance-style row: a time field plus four pairs, each pairing
 * a work label with its result label. The constructor resolves all nine from the item view once,
 * so an adapter binding many rows reuses the same references through the getters instead of
 * repeating lookups. The setters only replace a cached reference.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peltevia.student.R;

public class AttanceViewHolder extends RecyclerView.ViewHolder {

    private TextView timeTV;
    private TextView oneWorkTV;
    private TextView twoWorkTV;
    private TextView threeWorkTV;
    private TextView fourWorkTV;
    private TextView oneWorkResultTV;
    private TextView twoWorkResultTV;
    private TextView threeWorkResultTV;
    private TextView fourWorkResultTV;

    /**
     * Each cast assumes the id names a TextView in the row layout. A view of another class under
     * that id throws ClassCastException here, and a missing id leaves the field null.
     */
    public AttanceViewHolder(View itemView) {
        super(itemView);

        timeTV = (TextView) itemView.findViewById(R.id.item_attance_time_tv);
        // Work views one to four map in order to the item_attance_one to four ids. The result
        // views below use the matching _result ids, so pair n is the nth work view with the nth
        // result view.
        oneWorkTV = (TextView) itemView.findViewById(R.id.item_attance_one_tv);
        twoWorkTV = (TextView) itemView.findViewById(R.id.item_attance_two_tv);
        threeWorkTV = (TextView) itemView.findViewById(R.id.item_attance_three_tv);
        fourWorkTV = (TextView) itemView.findViewById(R.id.item_attance_four_tv);
        oneWorkResultTV = (TextView) itemView.findViewById(R.id.item_attance_one_result_tv);
        twoWorkResultTV = (TextView) itemView.findViewById(R.id.item_attance_two_result_tv);
        threeWorkResultTV = (TextView) itemView.findViewById(R.id.item_attance_three_result_tv);
        fourWorkResultTV = (TextView) itemView.findViewById(R.id.item_attance_four_result_tv);
    }

    /**
     * Accessors are grouped per pair, with each work view next to its result view; the time view's
     * accessors come last.
     */
    public TextView getOneWorkTV() {
        return oneWorkTV;
    }

    public void setOneWorkTV(TextView oneWorkTV) {
        this.oneWorkTV = oneWorkTV;
    }

    public TextView getOneWorkResultTV() {
        return oneWorkResultTV;
    }

    public void setOneWorkResultTV(TextView oneWorkResultTV) {
        this.oneWorkResultTV = oneWorkResultTV;
    }

    public TextView getTwoWorkTV() {
        return twoWorkTV;
    }

    public void setTwoWorkTV(TextView twoWorkTV) {
        this.twoWorkTV = twoWorkTV;
    }

    public TextView getTwoWorkResultTV() {
        return twoWorkResultTV;
    }

    public void setTwoWorkResultTV(TextView twoWorkResultTV) {
        this.twoWorkResultTV = twoWorkResultTV;
    }

    public TextView getThreeWorkTV() {
        return threeWorkTV;
    }

    public void setThreeWorkTV(TextView threeWorkTV) {
        this.threeWorkTV = threeWorkTV;
    }

    public TextView getThreeWorkResultTV() {
        return threeWorkResultTV;
    }

    public void setThreeWorkResultTV(TextView threeWorkResultTV) {
        this.threeWorkResultTV = threeWorkResultTV;
    }

    public TextView getFourWorkTV() {
        return fourWorkTV;
    }

    public void setFourWorkTV(TextView fourWorkTV) {
        this.fourWorkTV = fourWorkTV;
    }

    public TextView getFourWorkResultTV() {
        return fourWorkResultTV;
    }

    /**
     * Replacing a reference does not move or add any view in itemView, so a view passed in is
     * shown only if it is already part of a visible layout.
     */
    public void setFourWorkResultTV(TextView fourWorkResultTV) {
        this.fourWorkResultTV = fourWorkResultTV;
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }
}
