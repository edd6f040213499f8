/*
 * Shows a list of enquiries as clickable cards in a RecyclerView and reports taps to one listener.
 * Each card shows the enquiry name with its number, its request date and its status; a tap goes
 * from the card's view to its holder and then to the listener set through setClickListener,
 * together with the card's adapter position.
 */
package com.zenlerio.mrboiler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ServiceCardAdapter extends RecyclerView.Adapter<ServiceCardAdapter.ServiceViewHolder> {
    /**
     * Receives the tapped card's position and the tapped view.
     */
    public interface OnItemClickListener{
        public void onItemClick(int pos, View view);
    }
    /**
     * Serves the ServiceViewHolders of this adapter. onClick throws if none has been set.
     */
    private OnItemClickListener clickListener;
    private ArrayList<Enquiry> services;
    public ServiceCardAdapter(ArrayList<Enquiry> services){
        this.services=services;
    }
    /**
     * Declared as an inner class rather than static so that onClick can reach the adapter's
     * clickListener field.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView nameView;
        TextView datedView;
        TextView statusView;
        public ServiceViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = (TextView)itemView.findViewById(R.id.textViewName);
            datedView = (TextView)itemView.findViewById(R.id.textViewDated);
            statusView = (TextView)itemView.findViewById(R.id.textViewStatus);
        }

        /**
         * getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the card's item has been
         * removed but layout has not yet caught up, so a listener may receive -1.
         */
        @Override
        public void onClick(View v) {
            // Passes the position that getAdapterPosition() returns for this holder.
            clickListener.onItemClick(getAdapterPosition(),v);
        }
    }
    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder serviceViewHolder, int i) {
        bindService(serviceViewHolder, i);
    }
    /**
     * Replaces the listener for this adapter's cards.
     */
    public void setClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
    public void bindService(ServiceViewHolder holder,int i){
        TextView nameView = holder.nameView;
        TextView datedView = holder.datedView;
        TextView statusView = holder.statusView;
        // An enquiry named "Main" with number 12 shows as "Main #12".
        nameView.setText(services.get(i).getName()+" #"+services.get(i).getNumber());
        datedView.setText("Requested on: "+services.get(i).getRequestedOn());
        statusView.setText("Status: "+services.get(i).getStatus());
    }
    public ServiceViewHolder inflateViewHolder(ViewGroup viewGroup,int i){
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.service_card, viewGroup, false);
        return new ServiceViewHolder(v);
    }
}
