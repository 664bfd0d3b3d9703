/*
 * Shows one palette page as swatches inflated from item_color, each painted from a colour string.
 * The iv_selected mark is shown only on the swatch whose string equals
 * PaintActivity.selected_color, and marks change only when rows are bound again. A click reports
 * the position, the colour string and this adapter's page index to one static listener shared by
 * all instances, so setInterface has to run before the first swatch is clicked.
 */
package com.norvetra.GeometricAnimalColoring.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvetra.GeometricAnimalColoring.R;
import com.norvetra.GeometricAnimalColoring.activities.PaintActivity;

import java.util.List;

/**
 * One palette page's row of swatches. The swatch of PaintActivity.selected_color is marked.
 */
public class SubColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ClickInterface {
        void ItemClick(View v, int position, String color, int pagerPosition);
    }

    /** Every adapter's swatch clicks go to this one listener. */
    private static ClickInterface clickInterface;
    private final Context context;
    private final List<String> colors;
    /**
     * This adapter's page in the pager; it is returned with each click so the listener knows which
     * row was tapped.
     */
    private final int pagerPosition;

    public SubColorAdapter(Context context, List<String> colors, int pagerPosition) {
        this.context = context;
        this.colors = colors;
        this.pagerPosition = pagerPosition;
    }

    public static void setInterface(ClickInterface clickInterface) {
        SubColorAdapter.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String color = colors.get(position);
        // Color.parseColor throws on a malformed string, so each entry must be a form such as
        // "#F02640".
        holder.itemView.setBackgroundColor(Color.parseColor(color));
        // The match is an exact string comparison, so "#f02640" would not mark "#F02640".
        holder.itemView.findViewById(R.id.iv_selected).setVisibility(color.equals(PaintActivity.selected_color) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> clickInterface.ItemClick(v, holder.getAdapterPosition(), color, pagerPosition));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
