/*
 * Shows a target's comments in pages of 20, with pull-to-refresh and automatic loading of the next
 * page as the user scrolls near the end. setTargetId stores the target and requests the current
 * page. The scroll listener calls loadNextPage, which advances currentPage and appends the result.
 * reloadComments, and an OK result for request code 100, start again from page 1 and replace the
 * list. currentPage, totalPages and loading are shared by these paths, and finishRefresh clears
 * loading and hides the loading animation after each response.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.PostApi;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.server.api.bean.CommentInfoBean;
import com.zenrivo.audiobook.ui.adapter.CommentAdapter;
import com.zenrivo.audiobook.widget.MyRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhexinit.ov.common.query.ListBean;

import java.util.ArrayList;

public class CommentFragment extends Fragment {

    private PostApi repository;
    private LinearLayoutManager layoutManager;
    /**
     * Stays -1 until setTargetId supplies a target.
     */
    private Long targetId = -1L;
    @BindView(R.id.animation_loading)
    LottieAnimationView mAnimLoading;

    @BindView(R.id.recommend_fragment_Rv)
    RecyclerView commentFragmentRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private CommentAdapter adapter;

    private int currentPage = 1;

    /**
     * Starts at 1, so no scroll paging happens before the first response sets the real count.
     */
    private int totalPages = 1;

    private final int pageSize = 20;

    /**
     * Set by loadNextPage and cleared by finishRefresh, so scrolling does not request another page
     * while one is pending.
     */
    private boolean loading = false;

    public CommentFragment() {
        repository = new PostPresenter();
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
        // The response appends to the adapter, so the view must be created before it arrives.
        requestPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void initView() {
        adapter = new CommentAdapter(new ArrayList<>(), getContext());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reloadComments();
            }
        });
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));
        // A layout manager serves one list only, so each new view gets its own.
        layoutManager = new LinearLayoutManager(getContext());
        commentFragmentRv.setLayoutManager(layoutManager);
        commentFragmentRv.setAdapter(adapter);
        commentFragmentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging stops while a page is pending and once the current page reaches the
                // total.
                if (loading || currentPage >= totalPages) {
                    return;
                }
                // For example, with 40 items loaded, the next page is requested once the last
                // visible position is 30 or more and the scroll moved down by more than 10 pixels.
                if (layoutManager.findLastVisibleItemPosition() >= (adapter.getData().size() - 10) && dy > 10) {
                    loadNextPage();
                }
            }
        });
    }

    private void finishRefresh() {
        // The views are null after unbind, so each is checked; loading is cleared either way.
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
        if (mAnimLoading != null) {
            mAnimLoading.setVisibility(View.GONE);
        }
        loading = false;
    }

    private void requestPage() {
        repository.loadPostComments(targetId, currentPage, pageSize, new ApiCallbacks.ResultCallback<ListBean<CommentInfoBean>>() {
            @Override
            public void onResult(ListBean<CommentInfoBean> commentInfoBeanListBean) {
                finishRefresh();
                if (commentInfoBeanListBean == null) {
                    // A failed page is given back, so the next scroll asks for it again.
                    currentPage = Math.max(1, currentPage - 1);
                    return;
                }
                // For example, a total of 45 with pageSize 20 gives ceil(2.25) = 3 pages, and a
                // total of 0 gives 0 pages, which stops scroll paging.
                totalPages = (int) Math.ceil((double) commentInfoBeanListBean.total / pageSize);
                // Appends, since requestPage serves both the first page from setTargetId and every
                // later page.
                adapter.addData(commentInfoBeanListBean.data);
            }
        });
    }

    private void loadNextPage() {
        // The page is advanced before the request and rolled back if it returns null.
        currentPage++;
        loading = true;
        requestPage();
    }

    public void reloadComments() {
        // Resets paging to the first page, and clears loading, before the request is made.
        currentPage = 1;
        totalPages = 1;
        loading = false;
        repository.loadPostComments(targetId, currentPage, pageSize, new ApiCallbacks.ResultCallback<ListBean<CommentInfoBean>>() {
            @Override
            public void onResult(ListBean<CommentInfoBean> commentInfoBeanListBean) {
                finishRefresh();
                // On failure the shown items stay, and totalPages stays 1, so scroll paging is off
                // until a later success.
                if (commentInfoBeanListBean == null) {
                    return;
                }
                totalPages = (int) Math.ceil((double) commentInfoBeanListBean.total / pageSize);
                // Replaces the list, unlike requestPage, which appends.
                adapter.setData(commentInfoBeanListBean.data);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("CommentFragment", "onActivityResult: recommend");


        // Request code 100 must match the one used to start the activity; this reloads the list
        // from page 1 in place of the pages shown.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (repository == null) {
                return;
            }
            reloadComments();
        }
    }
}
