/*
 * Adapts a list of ColorUtil groups to rows inflated from item_dialog, each showing its group's
 * name. A click sends the row's current position to the ClickInterface given at construction, and
 * the caller maps that position back to its own groups list. The cast in binding requires
 * item_dialog's root view to be a TextView.
 */
package com.norvetra.GeometricAnimalColoring.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvetra.GeometricAnimalColoring.R;
import com.norvetra.GeometricAnimalColoring.colorManager.ColorUtil;

import java.util.List;

/**
 * The list of colour-group names; a click on a name goes to the ClickInterface.
 */
public class DialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Implemented by the caller; position indexes the same groups list that was passed to the
     * constructor.
     */
    public interface ClickInterface {
        void recItemClick(View view, int position);
    }

    private final Context context;
    private final List<ColorUtil> groups;
    private final ClickInterface clickInterface;

    public DialogAdapter(Context context, List<ColorUtil> groups, ClickInterface clickInterface) {
        this.context = context;
        this.groups = groups;
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(groups.get(position).name);
        // The position is read when the click happens, so it stays correct after rows are rebound
        // or moved.
        holder.itemView.setOnClickListener(v -> clickInterface.recItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }
}
