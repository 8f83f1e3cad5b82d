/*
 * Replacement of the chat list library (com.stfalcon.chatkit), which no registry serves: written from
 * this app's own callers.
 */
package com.stfalcon.chatkit.messages;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stfalcon.chatkit.R;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a chat: text, image, voice and video messages, incoming or outgoing, and a date header above
 * each day's messages. The adapter position is the index into {@link #items}.
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int DATE = 0;
    private static final int INCOMING = 1;
    private static final int OUTGOING = 2;

    /** From the newest message (0, shown at the bottom) to the oldest; each day ends with its date header. */
    public final List<Wrapper> items = new ArrayList<>();

    private final String senderId;
    private final ImageLoader imageLoader;
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    /** Set when load-more is asked for, cleared when older messages arrive. */
    private boolean loadingMore;
    private int loadMoreCalls;
    private RecyclerView recyclerView;

    /** @param senderId the id of the user whose messages are outgoing */
    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    /** Adds a new message at the bottom, after a date header if its day is not the newest shown. */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty()
                || !sameDay(message.getCreatedAt(), ((IMessage) items.get(0).item).getCreatedAt());
        if (newDay) {
            items.add(0, new Wrapper(message.getCreatedAt()));
        }
        items.add(0, new Wrapper(message));
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (scroll && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Adds older messages, newest first, above those shown (the app passes reverse false). */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        loadingMore = false;
        if (messages.isEmpty()) {
            return;
        }
        int start = items.size();
        // The oldest day shown goes on when the page starts with it: its header moves above the page's messages.
        if (start > 0 && sameDay((Date) items.get(start - 1).item, messages.get(0).getCreatedAt())) {
            items.remove(--start);
            notifyItemRemoved(start);
        }
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE message = messages.get(i);
            items.add(new Wrapper(message));
            if (i == messages.size() - 1 || !sameDay(message.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper(message.getCreatedAt()));
            }
        }
        notifyItemRangeInserted(start, items.size() - start);
    }

    /** A long press on a message then toggles its selection and reports the number selected. */
    public void enableSelectionMode(SelectionListener listener) {
        selectionListener = listener;
    }

    public void unselectAllItems() {
        for (Wrapper wrapper : items) {
            wrapper.selected = false;
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Clicks on the view with this id in a message row are reported with the message and its position. */
    public void registerViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.put(viewId, listener);
    }

    /** Called by MessagesList when the oldest row shows; asks once until older messages arrive. */
    void loadMore() {
        if (loadMoreListener == null || loadingMore) {
            return;
        }
        loadingMore = true;
        int messages = 0;
        for (Wrapper wrapper : items) {
            if (wrapper.item instanceof IMessage) {
                messages++;
            }
        }
        loadMoreListener.onLoadMore(++loadMoreCalls, messages);
    }

    private boolean sameDay(Date a, Date b) {
        return dayFormat.format(a).equals(dayFormat.format(b));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position).item;
        if (item instanceof Date) {
            return DATE;
        }
        return ((IMessage) item).getUser().getId().equals(senderId) ? OUTGOING : INCOMING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == DATE) {
            return new Holder(inflater.inflate(R.layout.chatkit_item_date, parent, false));
        }
        final Holder holder = new Holder(inflater.inflate(
                viewType == OUTGOING ? R.layout.chatkit_item_outgoing : R.layout.chatkit_item_incoming, parent, false));
        for (int i = 0; i < viewClickListeners.size(); i++) {
            final OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
            holder.itemView.findViewById(viewClickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onMessageViewClick(view, (MESSAGE) items.get(position).item, position);
                    }
                }
            });
        }
        View.OnLongClickListener select = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = holder.getAdapterPosition();
                if (selectionListener == null || position == RecyclerView.NO_POSITION) {
                    return false;
                }
                items.get(position).selected = !items.get(position).selected;
                notifyItemChanged(position);
                int selected = 0;
                for (Wrapper wrapper : items) {
                    if (wrapper.selected) {
                        selected++;
                    }
                }
                selectionListener.onSelectionChanged(selected);
                return true;
            }
        };
        holder.itemView.findViewById(R.id.bubble).setOnLongClickListener(select);
        holder.itemView.findViewById(R.id.image).setOnLongClickListener(select);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Wrapper wrapper = items.get(position);
        View row = holder.itemView;
        if (wrapper.item instanceof Date) {
            ((TextView) row).setText(dayFormat.format((Date) wrapper.item));
            return;
        }
        MESSAGE message = (MESSAGE) wrapper.item;
        int type = message.getType();
        imageLoader.loadImage((ImageView) row.findViewById(R.id.messageUserAvatar), message.getUser().getAvatar(), true, 0);
        TextView text = row.findViewById(R.id.messageText);
        text.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        text.setText(message.getText());
        ImageView image = row.findViewById(R.id.image);
        image.setVisibility(type == 2 || type == 4 ? View.VISIBLE : View.GONE);
        if (type == 2 || type == 4) {
            imageLoader.loadImage(image, message.getImageUrl(), false, type);
        }
        row.findViewById(R.id.voice_img_btn).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.error_img).setVisibility(message.isSuccess() ? View.GONE : View.VISIBLE);
        row.setBackgroundColor(wrapper.selected ? 0x3300A0E9 : Color.TRANSPARENT);
    }

    /** A row: a MESSAGE, or the Date of a day for its header. */
    public static class Wrapper {
        public Object item;
        boolean selected;

        Wrapper(Object item) {
            this.item = item;
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnLoadMoreListener {
        /**
         * @param page            how many times load-more was asked for, this time included
         * @param totalItemsCount the number of messages shown (date headers not counted)
         */
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageViewClickListener<MESSAGE extends IMessage> {
        /** @param position the adapter position, that is the index into items */
        void onMessageViewClick(View view, MESSAGE message, int position);
    }
}
