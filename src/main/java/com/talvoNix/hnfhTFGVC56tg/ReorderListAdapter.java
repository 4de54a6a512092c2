/*
 * Shows the converter numbers in their saved try order as a list that can be reordered by
 * dragging. The constructor loads the order into an int array once. The drag manager reads that
 * array through getItemId and onBindViewHolder and rearranges it through onMoveItem, which shifts
 * the entries in place and saves the array immediately. Starting or finishing a drag rebinds every
 * row, so the numbered labels match the new positions.
 */
package com.talvoNix.hnfhTFGVC56tg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * The converters in the order the downloads try them (ConverterSettings' order). A row is
 * dragged to a new place; on the drop the new order is saved.
 */
public class ReorderListAdapter extends RecyclerView.Adapter<ReorderListAdapter.ConverterHolder>
        implements DraggableItemAdapter<ReorderListAdapter.ConverterHolder> {

    private final Context context;
    /**
     * The drag callbacks reorder this array in place, so after each move it holds exactly the
     * order just saved.
     */
    private final int[] order;

    public ReorderListAdapter(Context context) {
        this.context = context;
        this.order = ConverterSettings.getConverterOrder(context);
        // The drag and drop manager needs stable ids: the converter number is the id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return order[position];
    }

    @Override
    public int getItemCount() {
        return order.length;
    }

    @Override
    public ConverterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 12 dp to pixels; at density 2 this gives 24 px.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ConverterHolder(view);
    }

    @Override
    public void onBindViewHolder(ConverterHolder holder, int position) {
        ((TextView) holder.itemView).setText((position + 1) + ". "
                + ResourceStrings.get(context, R.string.ViolMultitrackTourViolinInterpersonal) + " " + order[position]);
    }

    @Override
    public boolean onCheckCanStartDrag(ConverterHolder holder, int position, int x, int y) {
        // Any row can be dragged, from any touch point.
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ConverterHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Example with order [3,1,0,2] and a move from 0 to 2: moved=3, the copy shifts entries
        // 1..2 left to give [1,0,0,2], and then order[2]=3 gives [1,0,3,2]. A move from 2 to 0
        // shifts entries 0..1 right to give [3,3,1,2], and then order[0]=0 gives [0,3,1,2].
        int moved = order[fromPosition];
        if (fromPosition < toPosition) {
            System.arraycopy(order, fromPosition + 1, order, fromPosition, toPosition - fromPosition);
        } else {
            System.arraycopy(order, toPosition, order, toPosition + 1, fromPosition - toPosition);
        }
        order[toPosition] = moved;
        // Runs on every move callback, not only at the drop, so the stored order follows each step
        // of a drag.
        ConverterSettings.setConverterOrder(context, order);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row so the "1.", "2." prefixes match the current positions.
        notifyDataSetChanged();
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // After the drop, every row is rebound with the position prefix that matches its final
        // place.
        notifyDataSetChanged();
    }

    public static class ConverterHolder extends AbstractDraggableItemViewHolder {
        public ConverterHolder(View itemView) {
            super(itemView);
        }
    }
}
