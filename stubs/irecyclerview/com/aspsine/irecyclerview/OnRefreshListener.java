/*
 * Replacement of the IRecyclerView library (com.aspsine.irecyclerview), which no registry serves: written
 * from this app's own callers.
 */
package com.aspsine.irecyclerview;

/** Called when the user pulls the list down and lets go. */
public interface OnRefreshListener {

    void onRefresh();
}
