/*
 * Shows the current album's brief as a list of rich-text items and opens an image viewer when an
 * item of type "image" is tapped. The items come from PlayerState's current album when the view is
 * built, and setBriefItems replaces them later. Before the view exists, setBriefItems does
 * nothing, and onCreateView reads the items from PlayerState instead.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.RichTextItemBean;
import com.zenrivo.audiobook.ui.activity.ImgActivity;
import com.zenrivo.audiobook.ui.adapter.BriefContentAdapter;
import com.melrodex.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BriefContentFragment extends BaseFragment {

    @BindView(R.id.contentRv)
    RecyclerView mContentRv;
    private BriefContentAdapter adapter;

    public void setBriefItems(List<RichTextItemBean> briefItems) {
        // Items passed before onCreateView are dropped, not stored.
        if (adapter != null) {
            adapter.setData(briefItems);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brief_content, container, false);
        ButterKnife.bind(this, view);
        mContentRv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        mContentRv.setLayoutManager(layoutManager);
        adapter = new BriefContentAdapter(new ArrayList<>(), getContext());
        adapter.setOnRecyclerItemClickListener((int position) -> {
            // Taps on items of any other type do nothing.
            if (adapter.getData().get(position).getType().equals("image")) {
                ImgActivity.start(getContext(), adapter.getData().get(position).getContentUrl());
            }
        });
        mContentRv.setAdapter(adapter);
        // With no current album, the list starts empty until setBriefItems is called.
        if (PlayerState.INSTANCE.getCurrentAlbum() != null) {
            List<RichTextItemBean> briefItems = PlayerState.INSTANCE.getCurrentAlbum().getBrief();
            adapter.setData(briefItems);
        }
        return view;
    }

    @Override
    public View getScrollableView() {
        return mContentRv;
    }

    @Override
    public void onRefresh() {

    }
}
