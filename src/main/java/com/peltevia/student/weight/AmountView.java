/*
 * Builds a horizontal stepper in code from three equal square text cells and keeps the count in
 * amount. A tap on the minus or plus cell goes through onClick. onClick changes the count by one,
 * updates the middle cell through setAmount and then calls the listener; setAmount on its own only
 * updates the display. A listener must be set before the cells can be tapped, because onClick
 * calls it directly.
 */
package com.peltevia.student.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevia.student.utils.SizeUtils;

/**
 * Quantity stepper: a "−" button, the count and a "+" button. The count never goes below 0; each
 * tap on a button reports the new count.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private int amount = 0;
    private final TextView decreaseTV;
    private final TextView amountTV;
    private final TextView increaseTV;
    private OnAmountChangeListener onAmountChangeListener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Each cell is 30dp square; at density 2.0 this is 60 pixels.
        int cell = SizeUtils.dp2px(context, 30);
        decreaseTV = addCell("−", cell);
        amountTV = addCell(String.valueOf(amount), cell);
        increaseTV = addCell("+", cell);
        decreaseTV.setOnClickListener(this);
        increaseTV.setOnClickListener(this);
    }

    /**
     * Cells are appended left to right in the order of the calls, so the constructor's call order
     * places minus, count and plus.
     */
    private TextView addCell(String text, int size) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(16);
        addView(cell, new LayoutParams(size, size));
        return cell;
    }

    /**
     * Shows a count without reporting it (e.g. when a row is bound).
     */
    public void setAmount(int amount) {
        // This method sets no lower bound: a negative value is shown as given. Only the minus
        // button stops at 0.
        this.amount = amount;
        amountTV.setText(String.valueOf(amount));
    }

    @Override
    public void onClick(View v) {
        // Only the two button cells carry this listener, so any view other than decreaseTV is the
        // plus cell.
        if (v == decreaseTV) {
            // At 0 the tap is dropped, with no change and no callback.
            if (amount == 0) {
                return;
            }
            setAmount(amount - 1);
        } else {
            setAmount(amount + 1);
        }
        // The listener gets the count after the change; for example, minus at 3 reports 2.
        onAmountChangeListener.onAmountChange(this, amount);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
