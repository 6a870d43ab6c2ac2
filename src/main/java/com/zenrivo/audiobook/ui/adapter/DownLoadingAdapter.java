/*
 * Shows the lessons that are downloading, one row each with a title, a percentage bar and a
 * downloaded/total size label. Each row's numbers are read from the DownloadManager singleton by
 * lesson id when the row is bound, so a row only changes when it is bound again. The adapter
 * starts with an empty list and reads its AudioBean data through the base class. Row taps and long
 * presses are passed by layout position to listeners that the base class holds.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.bean.LocalDownLoadLessonBean;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.server.api.bean.AudioBean;

import java.util.ArrayList;

public class DownLoadingAdapter extends BaseRecyclerViewAdapter<AudioBean> {

    private Context context;

    public DownLoadingAdapter(Context context) {
        super(new ArrayList(), context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownLoadHolder(getInflater().inflate(R.layout.item_downloading_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioBean bean=getData().get(position);
        // The progress is what DownloadManager recorded for the audio (its size is known once
        // the download has begun).
        LocalDownLoadLessonBean lesson = DownloadManager.getInstance().findLesson(bean.getId());
        // A null audio size counts as zero, which the next lines show as 0% progress and a total
        // of zero bytes.
        long size = lesson.getAudioSize() == null ? 0 : lesson.getAudioSize();
        DownLoadHolder row = (DownLoadHolder) holder;
        row.lessonName.setText(bean.getTitle());
        // Multiplying by 100 before dividing keeps the percentage from truncating to 0: 512 of
        // 2048 bytes gives 51200 / 2048 = 25. The zero check avoids dividing by zero.
        row.downloadProgress.setProgress(size == 0 ? 0 : (int) (lesson.getDownloadedSize() * 100 / size));
        row.downloadSize.setText(Formatter.formatFileSize(context, lesson.getDownloadedSize()) + "/" + Formatter.formatFileSize(context, size));
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    class DownLoadHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.lesson_name)
        TextView lessonName;
        @BindView(R.id.downloadProgress)
        ProgressBar downloadProgress;
        @BindView(R.id.downloadSize)
        TextView downloadSize;
        @BindView(R.id.downloadError)
        TextView downloadError;
        @BindView(R.id.downloadStateImg)
        ImageView downloadStateImg;

        DownLoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        // getLayoutPosition is read when the tap happens, so the listener gets the
                        // row's current position, not the one it was bound at.
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener!=null){
                        itemLongClickListener.onItemLongClick(getLayoutPosition());
                    }
                    // Returning true consumes the long press, so the view does not also deliver a
                    // click for it, even when no listener is set.
                    return true;
                }
            });
        }
    }
}
