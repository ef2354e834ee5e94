/*
 * Wraps a list of T in a RecyclerView adapter that can add one header view before the items and
 * one footer view after them. Subclasses supply item holders and binding, while this class maps
 * adapter positions to data positions and routes view types. It also makes the header and footer
 * span the full width in grid and staggered-grid layouts. The header and footer states drive
 * getItemCount, getItemViewType and getDataPosition.
 */
package com.fenlalia.jyw.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T>  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View types: FIRST marks the header, LAST marks the footer, and EXCEPT_FIRST_LAST marks data
     * rows. The data-row type is passed on to createItemViewHolder.
     */
    public final static int FIRST = 0;
    public final static int EXCEPT_FIRST_LAST = 1;
    public final static int LAST = 2;

    /**
     * The initial empty list is replaced by the constructor argument, so a null argument leaves
     * items null.
     */
    protected List<T> items =  new ArrayList<>();
    private View header;
    private View footer;
    private boolean footerVisible;


    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    private OnItemClickListener itemClickListener;

    public HeaderFooterAdapter(List<T> items) {
        this.items = items;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHeader(View header) {
        this.header = header;
        // Only an insert at 0 is signalled, so calling this when a header already exists also
        // reports a new row.
        notifyItemInserted(0);
    }

    public void setFooter(View footer) {
        this.footer = footer;
        footerVisible = true;
        // Footer visibility is switched on here, and the footer's index (getItemCount() - 1) is
        // reported as inserted.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooter() {
        return footer;
    }

    public void removeFooter() {
        footer = null;
        footerVisible = false;
        notifyDataSetChanged();
    }

    public void removeHeader() {
        header = null;
        notifyItemRemoved(0);
        notifyDataSetChanged();
    }

    public View getHeader() {
        return header;
    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        // Stores the given list itself, so later changes the caller makes to it show up after the
        // next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // With 5 items the count is 5 with neither extra, 6 with only a header or only a footer,
        // and 7 with both. With both present and footerVisible false, the count is 6.
        // footerVisible only matters when a header is also set.
        if (header == null && footer == null) {
            return items.size();
        } else if (header == null && footer != null) {
            return items.size() + 1;
        } else if (header != null && footer == null) {
            return items.size() + 1;
        } else {
            return items.size() + 1 + (footerVisible ? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The header test runs first, so with a header and no items, position 0 is FIRST even
        // though it is also the last position.
        if (header != null && position == 0) {
            return FIRST;
        } else if (footer != null && position == getItemCount() - 1) {
            return LAST;
        } else {
            return EXCEPT_FIRST_LAST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (header != null && viewType == FIRST) {
            return new HeaderFooterViewHolder(header);
        } else if (footer != null && viewType == LAST) {
            return new HeaderFooterViewHolder(footer);
        } else {
            return createItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and footer holders wrap views the caller already built, so there is nothing to
        // bind for them.
        if (getItemViewType(position) !=  FIRST && getItemViewType(position) !=  LAST) {

            // The position is read from the holder's layout position, not from the position
            // argument. With a header, layout position 3 maps to items index 2.
            final int dataPosition = getDataPosition(holder);
            final T item = items.get(dataPosition);

            bindItemViewHolder(holder, dataPosition, item);

            if (itemClickListener != null) {

                // The click handler is attached only when a listener is set at bind time. Rows
                // bound earlier keep their old handler until rebound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(dataPosition, item);
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // A grid gives the header and footer all spans so they fill a row, and each data item
            // takes one span. With 3 spans the header takes 3 and every item takes 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) ==  FIRST || getItemViewType(position) ==  LAST) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        // A staggered grid has no span lookup, so full-span is set on the holder's params when the
        // view attaches. Position 0 spans fully only while a header exists, and the last position
        // only while a footer exists.
        if (lp != null
        && lp instanceof StaggeredGridLayoutManager.LayoutParams
        && holder.getLayoutPosition() == 0) {

            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (header != null) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }

        if (lp != null
        && lp instanceof StaggeredGridLayoutManager.LayoutParams
        && holder.getLayoutPosition() == (getItemCount() - 1)) {

            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (footer != null) {
                p.setFullSpan(true);
            } else {
                p.setFullSpan(false);
            }
        }
    }

    // Skips the header row when one is set
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Layout position 0 is the header when one is set, so a data row at layout position 1
        // reads items index 0.
        int position = holder.getLayoutPosition();
        return header != null ? position - 1 : position;
    }

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
