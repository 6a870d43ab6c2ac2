/*
 * Lists an album's audio lessons, showing each one's title, duration and update date. A price
 * appears for lessons that are neither free nor purchased, and a wave animation appears on the
 * lesson whose id matches PlayerState's playing id. Binding also asks MediaUtils to load the cover
 * and fetch the play URL, and asks DownloadManager to refresh. A row tap marks the lesson as
 * playing when it is free or purchased, then forwards the position to the item click listener.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.utils.MediaUtils;
import com.zenrivo.audiobook.utils.TimeFormatUtils;

import java.util.List;

public class CourseLessonAdapter extends BaseRecyclerViewAdapter<AudioBean> {

    private Context context;

    public CourseLessonAdapter(List<AudioBean> data, Context context) {
        super(data, context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseLessonHolder(getInflater().inflate(R.layout.item_lesson_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No null check is made here, unlike in the other list adapters, so each entry in the list
        // must be non-null.
        AudioBean audioBean = getData().get(position);

        // The cover goes into a detached view that is not part of the item
        MediaUtils.loadImage(audioBean.getImageUrl(), new SimpleDraweeView(context));
        // Runs on every bind, so each rebinding of a row calls it again for the same audio.
        MediaUtils.fetchAudioPlayUrl(audioBean);

        CourseLessonHolder lessonHolder = (CourseLessonHolder) holder;
        lessonHolder.lessonNameTv.setText(audioBean.getTitle());
        // If the duration holds a fraction, longValue truncates it, so 125.7 becomes 125 before
        // formatting.
        lessonHolder.lessonDurationTv.setText(MediaUtils.formatDuration(Long.valueOf(audioBean.getDuration().longValue())));
        // The pattern puts the day first, with two digits each for day and month.
        lessonHolder.tvLessonUpdateTime.setText(TimeFormatUtils.formatTimestamp(audioBean.getUpdateTime(), "dd-MM-yyyy"));
        DownloadManager.getInstance().refresh();
        // Both branches set animation and visibility because holders are reused, and leaving one
        // unset would carry the wave over to another lesson's row.
        if (PlayerState.INSTANCE.getPlayingId() == audioBean.getId()) {
            lessonHolder.mAnimWaving.playAnimation();
            lessonHolder.mAnimWaving.setVisibility(View.VISIBLE);

        } else {
            lessonHolder.mAnimWaving.pauseAnimation();
            lessonHolder.mAnimWaving.setVisibility(View.INVISIBLE);

        }
        // INVISIBLE rather than GONE keeps the price area's space, so rows line up whether or not
        // a price shows.
        if (audioBean.getFree() || audioBean.getPurchased()) {
            lessonHolder.lvLessonPrice.setVisibility(View.INVISIBLE);
        } else {
            lessonHolder.lvLessonPrice.setVisibility(View.VISIBLE);
            // intValue drops any fraction, so 9.99 shows as 9. Appending "" makes a String, since
            // setText with a plain int is read as a resource id.
            lessonHolder.tvLessonPrice.setText(audioBean.getPrice().intValue() + "");
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    public class CourseLessonHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lesson_name_Tv)
        TextView lessonNameTv;
        @BindView(R.id.tv_lesson_update_time)
        TextView tvLessonUpdateTime;
        @BindView(R.id.lv_lesson_price)
        LinearLayout lvLessonPrice;
        @BindView(R.id.tv_lesson_price)
        TextView tvLessonPrice;
        @BindView(R.id.free_state_Tv)
        TextView lessonFreeStateTv;
        @BindView(R.id.lesson_duration_Tv)
        TextView lessonDurationTv;


        @BindView(R.id.animation_waving)
        LottieAnimationView mAnimWaving;

        public CourseLessonHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        AudioBean audioBean = getData().get(getLayoutPosition());
                        // Only free or purchased lessons become the playing id. A locked lesson
                        // still reaches the click listener but leaves PlayerState unchanged.
                        if (audioBean.getFree() || audioBean.getPurchased()) {
                            PlayerState.INSTANCE.setPlayingId(audioBean.getId());
                        }
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });


        }
    }
}
