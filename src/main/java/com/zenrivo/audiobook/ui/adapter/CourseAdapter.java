/*
 * Lists albums as course cards in a RecyclerView, each card showing a cover, main title, subtitle
 * and category name. Each row comes from one layout. Binding copies the album at the row's
 * position into the holder's views and hands the cover URL to MediaUtils.loadImage. Tapping a card
 * passes its layout position to the shared item click listener and logs an album_click event with
 * the album's id.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.utils.MediaUtils;

import java.util.List;

public class CourseAdapter extends BaseRecyclerViewAdapter<AlbumBean> {

    private LayoutInflater inflater;
    private Context context;

    public CourseAdapter(List<AlbumBean> data, Context context) {
        super(data, context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllCourseHolder(inflater.inflate(R.layout.item_course_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is set for an empty list or a null album, so a recycled card would keep the
        // previous album's text and cover.
        if (null != getData() && getData().size() > 0) {
            AlbumBean albumBean = getData().get(position);

            if (null != albumBean) {
                AllCourseHolder courseHolder = (AllCourseHolder) holder;
                courseHolder.courseTitle.setText(albumBean.getMainTitle());
                // The cover is loaded through MediaUtils, which receives the target view itself,
                // whereas CommentAdapter calls setImageURI directly.
                MediaUtils.loadImage(albumBean.getImageUrl(), courseHolder.courseImg);
                courseHolder.courseSubtitle.setText(albumBean.getSubTitle());
                courseHolder.courseClassify.setText(albumBean.getCategoryName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    class AllCourseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_Img)
        SimpleDraweeView courseImg;
        @BindView(R.id.course_title)
        TextView courseTitle;
        @BindView(R.id.course_subtitle)
        TextView courseSubtitle;
        @BindView(R.id.course_classify)
        TextView courseClassify;

        AllCourseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition());
                        // The id is looked up with getLayoutPosition after the listener has run,
                        // so it reflects the list as it stands at that moment.
                        EventTracker.getInstance().logEvent("album_click", getData().get(getLayoutPosition()).getId());
                    }
                }
            });

        }
    }
}
