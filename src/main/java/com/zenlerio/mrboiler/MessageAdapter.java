/*
 * Binds a list of ticket messages to cards in a RecyclerView, one card per list entry, showing
 * each message's name, date and body. The adapter keeps the list reference it was given, so
 * changes to that list show only after the adapter's notify calls.
 */
package com.zenlerio.mrboiler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    private ArrayList<TicketMessage> messages;
    public MessageAdapter(ArrayList<TicketMessage> messages){
        this.messages=messages;
    }
    /**
     * Caches the three text views of a card once at inflation so that rebinding a recycled card
     * skips the view lookups.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView datedView;
        TextView bodyView;
        public MessageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView)itemView.findViewById(R.id.textViewName);
            datedView = (TextView)itemView.findViewById(R.id.textViewDated);
            bodyView = (TextView)itemView.findViewById(R.id.textViewBody);
        }
    }
    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder messageViewHolder, int i) {
        bindMessage(messageViewHolder, i);
    }
    public void bindMessage(MessageViewHolder holder,int i){
        TextView nameView = holder.nameView;
        TextView datedView = holder.datedView;
        TextView bodyView = holder.bodyView;
        nameView.setText(messages.get(i).getName());
        datedView.setText(messages.get(i).getDated());
        bodyView.setText(messages.get(i).getBody());
    }
    public MessageViewHolder inflateViewHolder(ViewGroup viewGroup,int i){
        // Passing false lets RecyclerView attach the card itself while still applying the parent's
        // layout parameters.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.message_card, viewGroup, false);
        return new MessageViewHolder(v);
    }

}
