/*
 * Replacement of the chat list library (com.stfalcon.chatkit), which no registry serves: written from
 * this app's own callers.
 */
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * The list of a chat, declared in layouts: the newest message at the bottom.
 */
public class MessagesList extends RecyclerView {

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lays the adapter's rows out bottom-up (row 0, the newest, at the bottom). Showing the oldest row asks
     * the adapter to load more.
     */
    public <MESSAGE extends IMessage> void setAdapter(final MessagesListAdapter<MESSAGE> adapter) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        super.setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int count = adapter.getItemCount();
                if (count > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
                    adapter.loadMore();
                }
            }
        });
    }
}
