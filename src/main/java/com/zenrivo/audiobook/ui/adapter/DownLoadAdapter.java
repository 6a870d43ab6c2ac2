/*
 * Lists downloaded audio lessons. When built as checkable, it lets the user pick rows, and the
 * picks are kept in selectedItems. toggleSelectMode switches between all rows picked and none.
 * Tapping a single row adds or removes one item and reports through the SelectionListener given to
 * setListener. The playing lesson's name takes the app's main colour, based on PlayerState's id.
 * removeItem and moveItem change the list in place, and moveItem also has DownloadManager swap the
 * two audios.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.DealDownloadedActivity;
import com.zenrivo.audiobook.utils.MediaUtils;

import java.util.ArrayList;
import java.util.Collections;

public class DownLoadAdapter extends BaseRecyclerViewAdapter<AudioBean> {

    private Context context;
    /**
     * Set only in the constructor. It decides whether rows show the selection and moveTag images
     * and whether a tap toggles selection.
     */
    private boolean checkable;
    /**
     * Flipped by toggleSelectMode, set by setSelectMode and cleared when a row is deselected.
     * Binding never reads it, and callers read it through isSelectMode.
     */
    private boolean selectMode;
    private DealDownloadedActivity.SelectionListener listener;

    /**
     * Returns the same list the adapter uses, so a caller that changes it changes the adapter's
     * selection.
     */
    public ArrayList<AudioBean> getSelectedItems() {
        return selectedItems;
    }

    public ArrayList<AudioBean> selectedItems;

    // Entering select mode selects every item, leaving it clears the selection
    public void toggleSelectMode() {
        selectMode = !selectMode;
        if (!selectMode) {
            selectedItems.clear();
        } else {
            // With an empty list, selectMode still turns on but selectedItems is left as it was.
            if (getData().size() > 0) {
                // Clearing first avoids duplicates when some rows were already picked one by one,
                // so two picked out of five gives five entries, not seven.
                selectedItems.clear();
                for (int i = 0; i < getData().size(); i++) {
                    selectedItems.add(getData().get(i));
                }
            }
        }

        // A full rebind is needed because any row's selection image may have changed.
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }
    public void setSelectMode(boolean selectModle){
        // Sets only the flag and leaves selectedItems and the rows as they are, unlike
        // toggleSelectMode.
        selectMode = selectModle;
    }

    public DownLoadAdapter(Context context, boolean checkable) {
        // Starts with a fresh empty list, so getItemCount is zero until items are added through
        // getData().
        super(new ArrayList<AudioBean>(), context);
        this.context = context;
        this.checkable = checkable;
        selectedItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownLoadHolder(getInflater().inflate(R.layout.item_downloaded_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final AudioBean audio = getData().get(position);
        if (audio == null) {
            return;
        }
        if (holder instanceof DownLoadHolder) {
            // The cover goes into a detached view that is not part of the item
            MediaUtils.loadImage(audio.getImageUrl(), new SimpleDraweeView(context));
            ((DownLoadHolder) holder).lessonNameTv.setText(audio.getTitle());
            ((DownLoadHolder) holder).lessonDurationTv.setText(MediaUtils.formatDuration(Long.valueOf(audio.getDuration().longValue())));
            // When the adapter is not checkable, both images are GONE and take no space in the
            // row.
            if (checkable) {
                ((DownLoadHolder) holder).selectedIm.setVisibility(View.VISIBLE);
                ((DownLoadHolder) holder).moveTag.setVisibility(View.VISIBLE);
                if (selectedItems.contains(audio)) {
                    ((DownLoadHolder) holder).selectedIm.setImageResource(R.mipmap.ic_download_selected);
                } else {
                    ((DownLoadHolder) holder).selectedIm.setImageResource(R.mipmap.ic_download_unselect);
                }
            } else {
                ((DownLoadHolder) holder).selectedIm.setVisibility(View.GONE);
                ((DownLoadHolder) holder).moveTag.setVisibility(View.GONE);
            }
            // The root listener is replaced on every bind so that it captures this row's audio. It
            // also replaces the position listener set in the holder's constructor, so in checkable
            // mode a tap toggles selection instead of calling itemClickListener.
            if (checkable) {
                ((DownLoadHolder) holder).rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectedItems.contains(audio)) {
                            // Removing any item turns selectMode off, so a later toggleSelectMode
                            // picks every row again rather than clearing.
                            selectedItems.remove(audio);
                            ((DownLoadHolder) holder).selectedIm.setImageResource(R.mipmap.ic_download_unselect);
                            selectMode =false;
                        } else {
                            ((DownLoadHolder) holder).selectedIm.setImageResource(R.mipmap.ic_download_selected);
                            selectedItems.add(audio);
                        }
                        // setListener must have been called before a checkable row is tapped.
                        listener.onSelectionChanged();
                    }
                });
            }
            // Both colours are set explicitly so a recycled row does not keep the highlight from
            // another lesson.
            if (PlayerState.INSTANCE.getPlayingId() == audio.getId()) {

                ((DownLoadHolder) holder).lessonNameTv.setTextColor(ContextCompat.getColor(context, R.color.app_main_color));

            } else {

                ((DownLoadHolder) holder).lessonNameTv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    class DownLoadHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {
        @BindView(R.id.selected_Im)
        ImageView selectedIm;
        @BindView(R.id.lesson_name_Tv)
        TextView lessonNameTv;
        @BindView(R.id.lesson_duration_Tv)
        TextView lessonDurationTv;
        @BindView(R.id.moveTag)
        ImageView moveTag;
        View rootView;

        DownLoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.rootView = view;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });

        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Forwards the touch to performClick and returns false, so the touch still goes on to
            // the view's normal handling.
            view.performClick();
            return false;
        }
    }
    /**
     * Removing from the backing list before notifyItemRemoved keeps the count the RecyclerView
     * reads in step with the change.
     */
    public void removeItem(int position) {
        getData().remove(position);
        notifyItemRemoved(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        // The positions should be neighbours, since a swap matches what notifyItemMoved reports
        // only for adjacent moves. After the swap, moving A at 0 past B at 1 sends B's id then A's
        // to DownloadManager.
        Collections.swap(getData(), fromPosition, toPosition);
        DownloadManager.getInstance().swapAudios(getData().get(fromPosition).getId(), getData().get(toPosition).getId());
        notifyItemMoved(fromPosition, toPosition);

    }
    public void setListener(DealDownloadedActivity.SelectionListener listener) {
        this.listener = listener;
    }



}
