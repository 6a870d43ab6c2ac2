/*
 * Renders a brief as a list of rich-text items, each either a paragraph in a TextView or an image
 * loaded into a SimpleDraweeView. Every row inflates one layout holding both views, and binding
 * shows the view that matches the item's type and hides the other. The data, the inflater and
 * itemClickListener come from BaseRecyclerViewAdapter, and row taps report the layout position.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.server.api.bean.RichTextItemBean;
import com.zenrivo.audiobook.utils.MediaUtils;

import java.util.List;

public class BriefContentAdapter extends BaseRecyclerViewAdapter<RichTextItemBean> {

    private Context context;

    public BriefContentAdapter(List<RichTextItemBean> data, Context context) {
        super(data, context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_brief_layout, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RichTextItemBean richTextItemBean = getData().get(position);

        // Types are compared as exact strings; both checks run, and the visibility flip in each
        // branch also resets a holder recycled from a row of the other kind.
        if (richTextItemBean.getType().equals("paragraph")){
            ((ContentViewHolder)holder).textBrief.setVisibility(View.VISIBLE);
            ((ContentViewHolder)holder).imgBrief.setVisibility(View.GONE);

            ((ContentViewHolder)holder).textBrief.setText(richTextItemBean.getContent());
        }

        if (richTextItemBean.getType().equals("image")){
            Log.i("BriefContentAdapter", "getImageHeight"+ richTextItemBean.getImageHeight());
            Log.i("BriefContentAdapter", "getImageWidth"+ richTextItemBean.getImageWidth());
            // The ratio is width over height, for example 800 by 400 gives 2.0, so the view keeps
            // the image's proportions. A zero or negative dimension falls back to a square.
            // Casting to float first keeps the fraction: 900 by 400 gives 2.25, not the 2 that int
            // division would give.
            if (richTextItemBean.getImageWidth() > 0 && richTextItemBean.getImageHeight() > 0){
                float ratio = (float)richTextItemBean.getImageWidth() / richTextItemBean.getImageHeight();
                Log.i("BriefContentAdapter", "ratio" + ratio);
                ((ContentViewHolder) holder).imgBrief.setAspectRatio(ratio);
            }else {
                ((ContentViewHolder) holder).imgBrief.setAspectRatio(1);
            }
            ((ContentViewHolder)holder).textBrief.setVisibility(View.GONE);
            ((ContentViewHolder)holder).imgBrief.setVisibility(View.VISIBLE);
            // The ratio is set before loading, so the view already has its final shape when the
            // image arrives.
            MediaUtils.loadImage(richTextItemBean.getContentUrl(), ((ContentViewHolder)holder).imgBrief);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so getData() must never return null.
        return getData().size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textBrief)
        TextView textBrief;

        @BindView(R.id.imgBrief)
        SimpleDraweeView imgBrief;

        /**
         * The click listener is set once per holder, and getLayoutPosition gives the row's
         * position at tap time.
         */
        ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }
}
