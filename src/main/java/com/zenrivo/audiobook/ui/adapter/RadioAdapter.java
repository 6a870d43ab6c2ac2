/*
 * Shows a list of PostInfoBean posts as rows of author, text, date, like and comment counts, audio
 * length, and a play bar that reflects the shared PlayerState. onBindViewHolder fills a
 * PostsHolder from the post at its position and stores that position in the tag of each clickable
 * child. The holder's click streams read those tags back and pass the position to the single
 * OnPostsItemClickListener. A tap on the row itself goes to the base adapter's itemClickListener
 * and is also reported to EventTracker.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zenrivo.audiobook.utils.TimeFormatUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class RadioAdapter extends BaseRecyclerViewAdapter<PostInfoBean> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read on every bind, so calling setShowDelete only changes rows that are bound after the
     * call, for example after a notifyDataSetChanged.
     */
    private boolean showDelete = false;
    public void setShowDelete(boolean showDelete){
        this.showDelete=showDelete;
    }

    /**
     * The inflater is built once from this context and reused for every row in onCreateViewHolder.
     */
    public RadioAdapter(List<PostInfoBean> data, Context context) {
        super(data, context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public List<PostInfoBean> getPostList() {
        return getData();
    }

    public void setPostList(List<PostInfoBean> posts) {
        setData(posts);
    }

    public void addPostList(List<PostInfoBean> posts) {
        addData(posts);
    }

    /**
     * Each callback gets the adapter position that was stored in a view tag at the last bind, not
     * a post or its id.
     */
    public interface OnPostsItemClickListener {

        void onPlayClick(int pos);

        void onCommentClick(int pos);

        void onDeleteClick(int pos);

        void onHeartClick(int pos);
    }

    /**
     * Every click subscription in PostsHolder calls this without checking for null, so it has to
     * be set before the user can tap a row.
     */
    public OnPostsItemClickListener postsItemClickListener;

    public void setOnPostsItemClickListener(OnPostsItemClickListener listener) {
        this.postsItemClickListener = listener;
    }

    /**
     * There is one view type, so every row inflates item_posts_layout without attaching it to the
     * parent; RecyclerView attaches it later.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostsHolder(inflater.inflate(R.layout.item_posts_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("RadioAdapter", "开始进入  ----onBindViewHolder--");
        // With empty or null data nothing is written, and the holder keeps whatever a previous
        // bind left in it.
        if (getData() != null && getData().size() > 0) {
            PostInfoBean postInfo = getData().get(position);
            if (postInfo != null) {
                PostsHolder postsHolder = (PostsHolder) holder;
                postsHolder.mTvPostsNickname.setText(postInfo.getUser().getName());
                String postAva=postInfo.getUser().getPortrait();
                    postsHolder.mIvPostsAva.setImageURI(postAva);

                postsHolder.mTvPostsDesc.setText(postInfo.getContent());

                postsHolder.mTvPostsDate.setText(TimeFormatUtils.formatTimestamp(postInfo.getPublishTime(), "dd-MM"));
                // Three spaces are shown instead of a count of zero, so the label keeps some width
                // next to its icon.
                String likeNum = "   ";
                if (postInfo.getLikeCount() > 0) {
                    likeNum = postInfo.getLikeCount().toString();
                }
                postsHolder.mTvPostsHeartNum.setText(likeNum);

                String commentNum = "   ";
                if (postInfo.getCommentCount() > 0) {
                    commentNum = postInfo.getCommentCount().toString();
                }
                postsHolder.mTvPostsCommentNum.setText(commentNum);
                // The bean's duration is multiplied by 1000 before it is formatted, so 90 becomes
                // 90000.
                long duration = postInfo.getAudioDuration() * 1000;
                postsHolder.mTvPostsDuration.setText(TimeFormatUtils.formatSeconds(duration));

                // Position is stored in a tag on each clickable view because the click handlers
                // are set up once per holder, while the position changes each time the holder is
                // reused.
                postsHolder.mIvComment.setTag(position);
                postsHolder.mIvHeart.setTag(position);
                postsHolder.mRvPlayBar.setTag(position);
                postsHolder.mIvPlaying.setTag(position);
                postsHolder.mIvUnplay.setTag(position);
                postsHolder.mIvDelete.setTag(position);

                // Set on every bind, so a recycled holder hides the icon once showDelete is false.
                if(showDelete){
                    postsHolder.mIvDelete.setVisibility(View.VISIBLE);
                } else {
                    postsHolder.mIvDelete.setVisibility(View.GONE);
                }


                // Both branches set an icon, so a recycled holder never keeps the heart of an
                // earlier post.
                if (postInfo.getLiked()) {
                    postsHolder.mIvHeart.setImageResource(R.mipmap.ic_red_heart);
                } else {
                    postsHolder.mIvHeart.setImageResource(R.mipmap.ic_hollow_heart);
                }
                // -1 is kept when nothing is playing, so no post matches unless its id is -1.
                long currentPostId = -1;
                if (PlayerState.INSTANCE.getCurrentPost() != null) {
                    currentPostId = PlayerState.INSTANCE.getCurrentPost().getId();
                }
                // For the current post the play bar is scaled to 1.2. isLooping picks whether the
                // playing icon and the wave animation run, or the idle icon shows and the
                // animation pauses.
                if (currentPostId == postInfo.getId()) {
                    setViewScale(postsHolder.mRvPlayBar, 1.2f);
                    if (PlayerState.INSTANCE.isLooping()) {
                        postsHolder.mIvPlaying.setVisibility(View.VISIBLE);
                        postsHolder.mIvUnplay.setVisibility(View.INVISIBLE);
                        postsHolder.mAnimWaving.playAnimation();
                    } else {
                        postsHolder.mIvPlaying.setVisibility(View.INVISIBLE);
                        postsHolder.mIvUnplay.setVisibility(View.VISIBLE);
                        postsHolder.mAnimWaving.pauseAnimation();
                    }
                } else {
                    // Other posts are reset to the idle icon, a paused animation and scale 1.0,
                    // which clears what a recycled holder kept from the current post.
                    postsHolder.mIvPlaying.setVisibility(View.INVISIBLE);
                    postsHolder.mIvUnplay.setVisibility(View.VISIBLE);
                    postsHolder.mAnimWaving.pauseAnimation();
                    setViewScale(postsHolder.mRvPlayBar, 1.0f);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    //兼容低版本的方法，给view设置scaleX、scaleY
    public void setViewScale(View v, float scale) {
        // Below Honeycomb, the layout size is scaled by hand, and the last scale is kept in the
        // view tag under key Integer.MIN_VALUE. Dividing by that old scale first gets back the
        // base size: a 100 px width at 1.0 becomes 120 at 1.2, and later 120 / 1.2 * 1.0 gives 100
        // again. From Honeycomb on, scaleX and scaleY are set instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            float scaleOld;
            Object savedScale = v.getTag(Integer.MIN_VALUE);
            if (savedScale == null) {
                scaleOld = 1f;
            } else {
                scaleOld = (float) savedScale;
            }
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = (int) (params.width / scaleOld * scale);
            params.height = (int) (params.height / scaleOld * scale);
            v.setTag(Integer.MIN_VALUE, scale);
        } else {
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
    }

    /**
     * Inner class, so its listeners reach the adapter's postsItemClickListener, itemClickListener
     * and getData.
     */
    class PostsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.posts_ava_Iv)
        SimpleDraweeView mIvPostsAva;
        @BindView(R.id.tv_posts_nickname)
        TextView mTvPostsNickname;
        @BindView(R.id.tv_posts_desc)
        TextView mTvPostsDesc;
        @BindView(R.id.tv_posts_date)
        TextView mTvPostsDate;
        @BindView(R.id.tv_posts_heart_num)
        TextView mTvPostsHeartNum;
        @BindView(R.id.tv_posts_comment_num)
        TextView mTvPostsCommentNum;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_posts_duration)
        TextView mTvPostsDuration;
        @BindView(R.id.iv_unplay)
        ImageView mIvUnplay;
        @BindView(R.id.iv_playing)
        ImageView mIvPlaying;
        @BindView(R.id.animation_waving)
        LottieAnimationView mAnimWaving;
        @BindView(R.id.iv_comment)
        ImageView mIvComment;
        @BindView(R.id.iv_heart)
        ImageView mIvHeart;
        @BindView(R.id.rv_play_bar)
        RelativeLayout mRvPlayBar;
        /**
         * Flipped on each play-bar click that passes the throttle.
         */
        boolean playToggled=false;
        PostsHolder(View itemView) {
            super(itemView);
            // Must come before the click streams below, since the view fields stay null until bind
            // fills them.
            ButterKnife.bind(this, itemView);
            // throttleFirst passes the first tap and drops any further taps in the next 500 ms. A
            // double tap at 0 ms and 200 ms gives one onPlayClick.
            com.jakewharton.rxbinding.view.RxView.clicks(mRvPlayBar)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            playToggled=!playToggled;
                            // The tag is read when the click happens, so the last bound position
                            // is used, not the position at creation time.
                            postsItemClickListener.onPlayClick((Integer) mRvPlayBar.getTag());

                        }
                    });
            com.jakewharton.rxbinding.view.RxView.clicks(mIvComment)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            postsItemClickListener.onCommentClick((Integer) mIvComment.getTag());
                        }
                    });
            // Tapping the comment count gives the same callback as the icon. It reads mIvComment's
            // tag, which holds the same position.
            com.jakewharton.rxbinding.view.RxView.clicks(mTvPostsCommentNum)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            postsItemClickListener.onCommentClick((Integer) mIvComment.getTag());
                        }
                    });

            com.jakewharton.rxbinding.view.RxView.clicks(mIvDelete)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            postsItemClickListener.onDeleteClick((Integer) mIvDelete.getTag());
                        }
                    });
            com.jakewharton.rxbinding.view.RxView.clicks(mIvHeart)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            postsItemClickListener.onHeartClick((Integer) mIvHeart.getTag());
                        }
                    });
            // Tapping the like count works like the heart icon and reads mIvHeart's tag.
            com.jakewharton.rxbinding.view.RxView.clicks(mTvPostsHeartNum)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            postsItemClickListener.onHeartClick((Integer) mIvHeart.getTag());
                        }
                    });

            // Unlike the tagged views, the row tap uses getLayoutPosition, and does nothing at all
            // while itemClickListener is unset.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition());
                        // Logs "album_click" with the id of the post at the tapped position in the
                        // current data.
                        EventTracker.getInstance().trackEvent("album_click", getData().get(getLayoutPosition()).getId());
                    }

                }

            });

        }
    }
}
