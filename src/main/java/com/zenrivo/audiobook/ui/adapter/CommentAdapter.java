/*
 * Shows comments in a RecyclerView, each row holding the author's avatar, name and comment text.
 * Each row is inflated from one layout, and ButterKnife wires its views into the holder. Binding
 * copies the comment at the row's position into those views. A tap passes the row's layout
 * position to the base class's item click listener and then logs an album_click event with that
 * item's id.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.server.api.bean.CommentInfoBean;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<CommentInfoBean> {
    private LayoutInflater inflater;

    public CommentAdapter(List<CommentInfoBean> data, Context context) {
        super(data, context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row to parent.
        return new CommentHolder(inflater.inflate(R.layout.item_comment_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("CommentAdapter", "开始进入  ----onBindViewHolder--");
        // An empty list or a null comment leaves the row untouched, so a recycled row keeps
        // whatever it showed when it was last bound.
        if (null != getData() && getData().size() > 0) {
            CommentInfoBean comment = getData().get(position);
            if (null != comment) {
                CommentHolder commentHolder = (CommentHolder) holder;
                commentHolder.mTvPostsNickname.setText(comment.getUser().getName());
                String imageUrl = comment.getUser().getPortrait();
                commentHolder.mIvPostsAva.setImageURI(imageUrl);
                commentHolder.mTvPostsContent.setText(comment.getContent());
            }
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.posts_ava_Iv)
        SimpleDraweeView mIvPostsAva;
        @BindView(R.id.tv_posts_nickname)
        TextView mTvPostsNickname;
        @BindView(R.id.tv_posts_content)
        TextView mTvPostsContent;

        CommentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition());
                        // Runs after the listener returns and reads the list again at the current
                        // layout position, so the logged id belongs to whatever item sits there at
                        // that moment.
                        EventTracker.getInstance().logEvent("album_click", getData().get(getLayoutPosition()).getId());
                    }
                }
            });
        }
    }

}
