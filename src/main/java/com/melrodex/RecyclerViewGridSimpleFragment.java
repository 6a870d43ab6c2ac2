/*
 * Shows a three-column image grid inside a fragment and exposes its RecyclerView as the scrollable
 * view. onCreateView inflates the shared recycler layout, then initRecyclerView sets a
 * GridLayoutManager and a PhotoAdapter filled from createPhotoList. The adapter binds each
 * PhotoItem by loading its imageRes into an ImageView with Glide. onRefresh does nothing here.
 */
package com.melrodex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenrivo.audiobook.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewGridSimpleFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;


    public static RecyclerViewGridSimpleFragment newInstance() {

        return new RecyclerViewGridSimpleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_recycler, null);
        initRecyclerView(rootView);
        return rootView;
    }

    public void initRecyclerView(View rootView) {
        // This RecyclerView is the view later returned by getScrollableView, so it is what
        // ScrollableHelper checks and flings.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.v_scroll);
        // Turns off the over-scroll effect at the list edges.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The second argument is the span count: every row holds three cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        PhotoAdapter adapter = new PhotoAdapter();
        // Items are set before the adapter is attached, so the notifyDataSetChanged call inside
        // setItems has no observers yet and the first layout reads the list directly.
        adapter.setItems(createPhotoList());
        recyclerView.setAdapter(adapter);
    }

    private List<PhotoItem> createPhotoList() {
        return new ArrayList<>();
    }

    @Override
    public View getScrollableView() {
        // Null until onCreateView has run; ScrollableHelper then reports not-at-top and its fling
        // does nothing.
        return recyclerView;
    }


    @Override
    public void onRefresh() {
    }


    public class PhotoItem{
        public int imageRes;
    }

    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        /**
         * Starts empty; setItems replaces this reference with the caller's list, which may be
         * null.
         */
        List<PhotoItem> items = new ArrayList<>();

        protected PhotoAdapter() {}

        public void setItems(List<PhotoItem> imageResIds)
        {
            this.items = imageResIds;
            // Tells an attached RecyclerView to rebind every visible cell.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createPhotoViewHolder(parent,viewType);
        }

        /**
         * viewType is ignored, so every cell gets a PhotoViewHolder.
         */
        public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType)
        {
            return new PhotoViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,int position)
        {
            if (holder instanceof PhotoViewHolder)
            {
                PhotoViewHolder photoViewHolder= (PhotoViewHolder) holder;
                // Stores the adapter position on the image under the tag_item key.
                photoViewHolder.imageView.setTag(R.id.tag_item, position);
                //使用Glide加载图片
                Glide.with(holder.itemView.getContext())
                        .load(items.get(position).imageRes)
                        .asBitmap()
                        .centerCrop()
                        .dontAnimate()
                        .into(photoViewHolder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items rather than throwing.
            return items == null ? 0 : items.size();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder{
            public final ImageView imageView;
            public PhotoViewHolder(ViewGroup parent) {
                // Inflated with attachToRoot false so the parent supplies layout params; the root
                // of griditem_image must be an ImageView because itemView is cast to it below.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.griditem_image,parent,false));
                imageView= (ImageView) itemView;
            }
        }

    }
    
}
