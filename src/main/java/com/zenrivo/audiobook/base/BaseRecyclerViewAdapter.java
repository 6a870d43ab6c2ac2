/*
 * Base list adapter that holds a mutable list of T, an inflater, the click and long-click
 * listeners, and two drawables for the playing and paused looks. setData swaps the contents in
 * place and addData appends; both redraw the whole list. Subclasses supply the view holders and
 * bind the items.
 */
package com.zenrivo.audiobook.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.zenrivo.audiobook.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnRecyclerItemClickListener itemClickListener;

    /**
     * The list passed to the constructor is stored as is and changed in place by setData, addData
     * and clearData, so it must be modifiable; the caller's list changes along with it.
     */
    public List<T> data;
    protected OnItemLongClickListener itemLongClickListener;
    LayoutInflater inflater;
    Context context;

    protected Drawable playingDrawable;
    protected Drawable pauseDrawable;

    public BaseRecyclerViewAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.playingDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_played_time_playing);
        this.pauseDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_played_time_pause);
        // Bounds are set once here, to each drawable's minimum size, for code that draws them
        // without setting bounds itself.
        playingDrawable.setBounds(0, 0, playingDrawable.getMinimumWidth(), playingDrawable.getMinimumHeight());
        pauseDrawable.setBounds(0, 0, pauseDrawable.getMinimumWidth(), pauseDrawable.getMinimumHeight());
    }


    public void setOnRecyclerItemClickListener(
            OnRecyclerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(int position);
    }

    public LayoutInflater getInflater() {
        return this.inflater;
    }

    public void setData(List<T> data) {
        // A null argument leaves the current items; an empty list clears them.
        if (data == null) {
            return;
        }
        // Copied first, so the adapter's own list (as from getData) survives the clear.
        List<T> items = new ArrayList<>(data);
        clearData();
        this.data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored; any change, however small, triggers a full notifyDataSetChanged.
     */
    public void addData(List<T> data) {
        if (data == null) {
            return;
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; callers other than setData must call notifyDataSetChanged themselves.
     */
    public void clearData() {
        this.data.clear();
    }

    public List<T> getData() {
        return this.data;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
