// Stand-in for chatkit's MessagesListAdapter, written for this app: text bubbles, the sender's own
// on the right in blue, the others' on the left in grey. Item 0 is the newest message.
package com.stfalcon.chatkit.messages;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<MessagesListAdapter.BubbleHolder> {
    private final List<MESSAGE> items = new ArrayList<>();
    private final String senderId;
    private RecyclerView list;

    /** The image loader is not used: bubbles show text only (the app passes null). */
    public MessagesListAdapter(String senderId, Object imageLoader) {
        this.senderId = senderId;
    }

    /** Adds the newest message, shown at the bottom. */
    public void addToStart(MESSAGE message, boolean scroll) {
        items.add(0, message);
        notifyItemInserted(0);
        if (scroll && list != null) {
            list.scrollToPosition(0);
        }
    }

    /** Adds older messages above the others; reverse turns an oldest-first batch newest-first. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        List<MESSAGE> older = new ArrayList<>(messages);
        if (reverse) {
            Collections.reverse(older);
        }
        int start = items.size();
        items.addAll(older);
        notifyItemRangeInserted(start, older.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        list = recyclerView;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BubbleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView bubble = new TextView(parent.getContext());
        bubble.setPadding(pad, pad, pad, pad);
        row.addView(bubble);
        return new BubbleHolder(row, bubble);
    }

    @Override
    public void onBindViewHolder(BubbleHolder holder, int position) {
        MESSAGE message = items.get(position);
        boolean outgoing = senderId.equals(message.getUser().getId());
        holder.bubble.setText(message.getText());
        holder.bubble.setTextColor(outgoing ? Color.WHITE : Color.BLACK);
        holder.bubble.setBackgroundColor(outgoing ? 0xFF1E6FB8 : 0xFFE0E0E0);
        holder.bubble.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, outgoing ? Gravity.END : Gravity.START));
    }

    static class BubbleHolder extends RecyclerView.ViewHolder {
        final TextView bubble;

        BubbleHolder(FrameLayout row, TextView bubble) {
            super(row);
            this.bubble = bubble;
        }
    }
}
