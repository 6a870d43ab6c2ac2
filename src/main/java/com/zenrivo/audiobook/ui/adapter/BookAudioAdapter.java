/*
 * Lists a book's audio items in a RecyclerView, one row per AudioBean in audioList. Each bound row
 * shows the title, the duration through formatDuration and the update date. It also shows a price
 * row for items that are neither free nor purchased, and a waving animation for the item whose id
 * matches the playing id in PlayerState.INSTANCE. Rows report taps by position through
 * itemClickListener, and appendAudios grows the same list and redraws every row.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.utils.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class BookAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor stores the caller's list reference rather than a copy, so changes made
     * elsewhere show up at the next refresh.
     */
    public List<AudioBean> audioList;

    public BaseRecyclerViewAdapter.OnRecyclerItemClickListener itemClickListener;

    public BookAudioAdapter(List<AudioBean> audioBeanList, Context context) {
        this.context = context;
        audioList = audioBeanList;
    }

    public List<AudioBean> getAudioList() {
        return audioList;
    }

    /**
     * Adds to the existing list in place, so the list must be non-null and modifiable;
     * notifyDataSetChanged rebinds every row, not only the appended range.
     */
    public void appendAudios(@NonNull List<AudioBean> audioBeanList) {
        audioList.addAll(audioBeanList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_lesson_layout, parent, false);
        return new AudioHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioBean audioBean = audioList.get(position);
        // The cast holds because onCreateViewHolder only ever builds AudioHolder.
        AudioHolder audioHolder = (AudioHolder) holder;
        audioHolder.lessonNameTv.setText(audioBean.getTitle());
        // The duration is treated as seconds, because formatDuration multiplies it by 1000.
        audioHolder.lessonDurationTv.setText(formatDuration(audioBean.getDuration().longValue()));
        audioHolder.tvLessonUpdateTime.setText(TimeFormatUtils.formatTimestamp(audioBean.getUpdateTime(),"dd-MM-yyyy"));

        // Both branches set the animation and its visibility explicitly, because holders are
        // recycled and would otherwise keep the state of an earlier row. The animation is visible
        // only for the playing item, and only when that item is free or purchased.
        if (PlayerState.INSTANCE.getPlayingId() == audioBean.getId()) {
            if (audioBean.getFree() || audioBean.getPurchased()) {
                audioHolder.mAnimWaving.playAnimation();
                audioHolder.mAnimWaving.setVisibility(View.VISIBLE);
            } else {
                audioHolder.mAnimWaving.pauseAnimation();
                audioHolder.mAnimWaving.setVisibility(View.INVISIBLE);
            }
        } else {
            audioHolder.mAnimWaving.pauseAnimation();
            audioHolder.mAnimWaving.setVisibility(View.INVISIBLE);
        }

        if (audioBean.getFree() || audioBean.getPurchased()){
            // INVISIBLE rather than GONE keeps the space of the price row, so rows line up whether
            // or not a price is shown.
            audioHolder.lvLessonPrice.setVisibility(View.INVISIBLE);
        }else {
            audioHolder.lvLessonPrice.setVisibility(View.VISIBLE);
            int lessonPrice = audioBean.getPrice().intValue();
            // String concatenation turns the int into text; an int passed on its own would be read
            // by setText as a resource ID.
            audioHolder.tvLessonPrice.setText(""+lessonPrice);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        if (audioList == null) {
            return 0;
        }
        return audioList.size();
    }

    public void setOnRecyclerItemClickListener(BaseRecyclerViewAdapter.OnRecyclerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Converts seconds to text by formatting the equivalent milliseconds with mm:ss and adding a
     * prefix for whole hours; null yields 00:00. For example, 125 becomes 125,000 ms, which is
     * under one hour, so only the mm:ss text is returned. 3725 becomes 3,725,000 ms, which is at
     * least 3,600,000, so hour is 1 and the result is "1:" followed by the mm:ss text.
     */
    public static String formatDuration(Long duration) {
        if (duration == null) {
            return "00:00";
        } else {
            Long millis = duration * 1000;
            SimpleDateFormat inputFormat = new SimpleDateFormat("mm:ss");
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Hours are prefixed separately because the mm:ss pattern wraps after 60 minutes
            long hour = 0;
            if (millis >= 60 * 60 * 1000) {
                hour = millis / (60 * 60 * 1000);
            }

            String time = inputFormat.format(millis);
            return hour != 0 ? hour + ":" + time : time;
        }
    }

    /**
     * Holds one row. ButterKnife fills its fields from the views of item_lesson_layout, and the
     * click listener is set once per holder rather than on every bind.
     */
    public class AudioHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.lesson_name_Tv)
        TextView lessonNameTv;

        @BindView(R.id.tv_lesson_update_time)
        TextView tvLessonUpdateTime;

        @BindView(R.id.tv_lesson_price)
        TextView tvLessonPrice;

        @BindView(R.id.lv_lesson_price)
        LinearLayout lvLessonPrice;

        @BindView(R.id.free_state_Tv)
        TextView lessonFreeStateTv;

        @BindView(R.id.lesson_duration_Tv)
        TextView lessonDurationTv;

        @BindView(R.id.animation_waving)
        LottieAnimationView mAnimWaving;

        public AudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getLayoutPosition gives the row's current position at the moment of the
                        // tap, and the listener is checked for null because it may never have been
                        // set.
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
