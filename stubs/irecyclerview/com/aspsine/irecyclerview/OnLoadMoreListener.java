/*
 * Replacement of the IRecyclerView library (com.aspsine.irecyclerview), which no registry serves: written
 * from this app's own callers.
 */
package com.aspsine.irecyclerview;

/** Called when the list is scrolled to its end while load-more is enabled. */
public interface OnLoadMoreListener {

    void onLoadMore();
}
