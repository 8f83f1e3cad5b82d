/*
 * Keeps RadioButtons nested at any depth below this layout acting as one choice. After inflation,
 * bindRadioButtons walks the child tree depth first, records the id of a button found checked and
 * gives every button the same childListener. When a button becomes checked, that listener unchecks
 * the button whose id is recorded, records the new id and reports it to the group's listener. The
 * only shared state is checkedId, and the previous button is found again through findViewById by
 * that id.
 */
package com.peltevia.student.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (for example each inside its own
 * row layout). Checking one unchecks the others; a button checked in XML is the initial choice.
 */
public class XRadioGroup extends LinearLayout {

    /**
     * View id of the checked button, or NO_ID while none is; read and written by childListener and
     * set during binding.
     */
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking is only the echo of a change made here.
            if (!isChecked || buttonView.getId() == checkedId) {
                // A repeat check of the recorded button is ignored, so the group's listener is not
                // told twice.
                return;
            }
            // Looked up before checkedId is overwritten; findViewById searches the whole subtree,
            // so a button inside a row layout is still found.
            RadioButton previous = checkedId == View.NO_ID ? null : (RadioButton) findViewById(checkedId);
            checkedId = buttonView.getId();
            if (previous != null) {
                // This re-enters onCheckedChanged with isChecked false, which returns at once;
                // checkedId already holds the new id by then.
                previous.setChecked(false);
            }
            onCheckedChangeListener.onCheckedChanged(XRadioGroup.this, checkedId);
        }
    };

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so only buttons present at inflation get the listener.
        bindRadioButtons(this);
    }

    private void bindRadioButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                if (button.isChecked()) {
                    // If several buttons are checked in XML, the last one in depth-first order is
                    // the one recorded.
                    checkedId = button.getId();
                }
                button.setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                // Any non-RadioButton ViewGroup is searched too, which is what lets buttons sit
                // inside their own row layouts.
                bindRadioButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }
}
