/*
 * Lists an album's audio lessons, each row showing a title, a duration and a free badge for free
 * lessons. A divider is shown under every row except the last. Binding calls
 * MediaUtils.fetchAudioPlayUrl for each non-null bean it shows. A row tap with a listener set
 * records the lesson's id in PlayerState when it is free or purchased. It then passes the tapped
 * position to the base class's click listener; with no listener, a tap does nothing.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.utils.MediaUtils;

import java.util.List;

public class LessonAdapter extends BaseRecyclerViewAdapter<AudioBean> {

    private Context context;

    public LessonAdapter(List<AudioBean> data, Context context) {
        super(data, context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendLessonHolder(getInflater().inflate(R.layout.item_lesson_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RecommendLessonHolder) {
            AudioBean bean = getData().get(position);
            if (bean != null) {
                // Example: with three items, position 2 is the last one, so its line turns
                // INVISIBLE and keeps its space. Positions 0 and 1 keep the line visible.
                if ((position + 1) == getItemCount()) {
                    ((RecommendLessonHolder) holder).line.setVisibility(View.INVISIBLE);
                } else {
                    ((RecommendLessonHolder) holder).line.setVisibility(View.VISIBLE);
                }

                // GONE rather than INVISIBLE removes the badge's space on paid rows.
                if (bean.getFree()) {
                    ((RecommendLessonHolder) holder).lessonFreeStateTv.setVisibility(View.VISIBLE);
                } else {
                    ((RecommendLessonHolder) holder).lessonFreeStateTv.setVisibility(View.GONE);
                }
                MediaUtils.fetchAudioPlayUrl(bean);
                ((RecommendLessonHolder) holder).lessonName.setText(bean.getTitle());
                ((RecommendLessonHolder) holder).lessonDurationTv.setText(MediaUtils.formatDuration(bean.getDuration()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    class RecommendLessonHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.free_state_Tv)
        TextView lessonFreeStateTv;
        @BindView(R.id.lesson_name_Tv)
        TextView lessonName;
        @BindView(R.id.lesson_duration_Tv)
        TextView lessonDurationTv;
        @BindView(R.id.animation_waving)
        LottieAnimationView mAnimWaving;
        @BindView(R.id.line)
        ImageView line;

        RecommendLessonHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The bean is read at the layout position current when the tap happens,
                        // not the one the row was bound at.
                        AudioBean bean = getData().get(getLayoutPosition());
                        //如果音频已经被购买过或者音频是免费的
                        if (bean.getFree() || bean.getPurchased()) {
                            // The id is set before onItemClick runs, so the listener sees the new
                            // value. A lesson that is neither free nor purchased leaves the
                            // previous id in place.
                            PlayerState.INSTANCE.setPlayingId(bean.getId());
                        }
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
