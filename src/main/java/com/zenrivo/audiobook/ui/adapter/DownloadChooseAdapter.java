/*
 * Drives the list where lessons are picked for download, keeping the picked rows as a list of
 * indexes into getData. A row can be picked only if it is free or countAll is true. The same rule
 * decides what select-all adds and what getCountLabel counts. Tapping a row's download area flips
 * that row in selectedPositions, changes its icon at once and then calls syncSelection on the host
 * activity. Binding redraws every icon from the list.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.activity.DownloadChooseActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadChooseAdapter extends BaseRecyclerViewAdapter<AudioBean> {

    /**
     * Within this class only toggleSelectAll sets this flag. Single-row taps change
     * selectedPositions without touching it.
     */
    public boolean allSelected;   //是否全选
    private Context context;
    private ArrayList<Integer> selectedPositions;//记录所有被选中的位置索引值
    /**
     * When true, every row can be picked and counted; when false, both are limited to free
     * lessons.
     */
    private boolean countAll;

    public DownloadChooseAdapter(List<AudioBean> data, Context context, boolean countAll) {
        super(data, context);
        this.context = context;
        selectedPositions = new ArrayList<>();
        this.countAll=countAll;
    }

    public void setCountAll(boolean countAll) {
        this.countAll = countAll;
        // The redraw applies the new mode to click handling and icons. The current selection is
        // kept as it is, not trimmed to the new rule.
        notifyDataSetChanged();
    }
//全选或全不选

    public void toggleSelectAll() {
        if (allSelected) {
            allSelected = false;
            selectedPositions.clear();
            clearSelection();
        } else {
            allSelected = true;
            // With no data the flag still turns true and the list is left untouched, so the next
            // call clears it and turns the flag false again.
            if (getData().size() > 0) {
                selectedPositions.clear();
                // The selectable positions are added (all, or the free ones unless countAll), e.g.
                // size 3 with countAll gives [0, 1, 2].
                for (int k = 0; k < getData().size(); k++) {
                    if (countAll || getData().get(k).getFree()) selectedPositions.add(k);
                }
            }
        }
        notifyDataSetChanged();//重新刷新列表
    }
//清理所有被选中的坐标值记录

    private void clearSelection() {
        selectedPositions.clear();
    }
//是否全选

    public boolean isAllSelected() {
        return allSelected;
    }
//获取所有被选中的坐标值

    public ArrayList<Integer> getSelectedPositions() {
        // The adapter's own list is returned, not a copy, so a caller that edits it changes which
        // rows show as picked on the next bind.
        return selectedPositions;
    }
//记录选中item坐标值

    public void selectPosition(int position) {
        // Appends without checking for duplicates. The row click handler calls isSelected first,
        // so a tap never adds the same position twice.
        selectedPositions.add(position);
    }
//记录取消选中的item的坐标值

    public void deselectPosition(int position) {
        // The scan finds the index that holds this value and removes by that index; only the first
        // match is removed. Example: [4, 1] with position 1 removes index 1 and leaves [4].
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.get(i) == position) {
                selectedPositions.remove(i);
                break;
            }
        }
    }

    public boolean isSelected(int position) {
        for (Integer i : selectedPositions) {
            // position is boxed to an Integer here, so equals compares the two by numeric value.
            if (i.equals(position)) return true;
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumItemHolder(getInflater().inflate(R.layout.item_course_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AlbumItemHolder) holder).lessonNameTv.setText(getData().get(position).getTitle());
        ((AlbumItemHolder) holder).lessonDurationTv.setText(BookAudioAdapter.formatDuration(getData().get(position).getDuration().longValue()));
        if (getData().get(position).getFree()) {
            ((AlbumItemHolder) holder).lessonFreeIm.setVisibility(View.VISIBLE);
        } else {
            ((AlbumItemHolder) holder).lessonFreeIm.setVisibility(View.GONE);
        }
        //选中状态
        if (selectedPositions.contains(position)) {
            ((AlbumItemHolder) holder).lessonDownload.setImageResource(R.mipmap.ic_download_selected);
        } else {
            ((AlbumItemHolder) holder).lessonDownload.setImageResource(R.mipmap.ic_download_unselect);
        }
        //item点击选中
        ((AlbumItemHolder) holder).downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used, so a row that moved without a rebind
                // toggles its old position. Only free rows can be chosen unless countAll.
                if (!countAll && !getData().get(position).getFree()) {
                    return;
                }
                if (isSelected(position)) {
                    deselectItem(((AlbumItemHolder) holder),position);
                } else {
                    selectItem(((AlbumItemHolder) holder),position);
                }
                ((DownloadChooseActivity) context).syncSelection();
            }
        });
    }

    private void selectItem(AlbumItemHolder holder, int position) {
        // The icon is set here directly, so the tapped row updates without a list refresh.
        holder.lessonDownload.setImageResource(R.mipmap.ic_download_selected);
        selectPosition(position);
    }

    private void deselectItem(AlbumItemHolder holder, int position) {
        holder.lessonDownload.setImageResource(R.mipmap.ic_download_unselect);
        deselectPosition(position);
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public String getCountLabel() {
        if (countAll) {
           // Example: five lessons, two of them free, give "5" when countAll is true and "2" when
           // it is false.
           return String.valueOf(getData().size());
        } else {
            int num=0;
            for (AudioBean audio:getData()){
                if (audio.getFree()){
                    num++;
                }
            }
            return String.valueOf(num);
        }
    }

    public class AlbumItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lesson_download)
        ImageView lessonDownload;
        @BindView(R.id.lesson_name_Tv)
        TextView lessonNameTv;
        @BindView(R.id.lesson_free_Im)
        TextView lessonFreeIm;
        @BindView(R.id.lesson_clickNum_Tv)
        TextView lessonClickNumTv;
        @BindView(R.id.lesson_duration_Tv)
        TextView lessonDurationTv;
        @BindView(R.id.download_Layout)
        LinearLayout downloadLayout;

        public AlbumItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
