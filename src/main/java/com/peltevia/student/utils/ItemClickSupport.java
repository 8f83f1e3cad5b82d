/*
 * Lets a RecyclerView report row clicks by position. addTo registers an attach listener on the
 * view, and that listener gives one shared click listener to each row view as it is attached. The
 * click listener looks up the row's adapter position and passes it to the listener set by
 * setOnItemClickListener. Rows that are already attached when addTo runs get the click listener
 * only when they attach again.
 */
package com.peltevia.student.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: every row view that is attached gets a click listener that
 * reports the row's adapter position in the RecyclerView's own adapter.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives NO_POSITION while the adapter has pending changes or the
            // row was removed, so such clicks are dropped rather than reported with a stale index.
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Detaching leaves the listener on the view; the next attach sets the same listener again.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call adds one more attach listener to the same RecyclerView.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    /**
     * Returns this so addTo(...).setOnItemClickListener(...) can be chained. A later call changes
     * the target for every row at once, because rows hold the shared clickListener and not this
     * listener.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
