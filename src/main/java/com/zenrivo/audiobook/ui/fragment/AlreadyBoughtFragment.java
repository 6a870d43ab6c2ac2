/*
 * Shows the signed-in user's purchased albums in the base fragment's list and opens an album's
 * detail page when one is tapped. initRecyclerView builds the adapter and the request object, then
 * makes the first load. loadAlbums runs again when the page becomes visible while the
 * application-wide refresh-bought flag is set, or when an OK result for request code 100 arrives
 * while the page is visible. A successful load replaces the adapter data and clears that flag.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseFragment;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.ui.activity.CourseDetailActivity;
import com.zenrivo.audiobook.ui.adapter.CourseAdapter;
import com.zenrivo.audiobook.utils.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class AlreadyBoughtFragment extends BaseFragment {

    private CourseAdapter adapter;
    /**
     * page and pageSize never change, so each load asks for the first 100 purchased albums and
     * replaces the whole list.
     */
    private int page = 1;
    private int pageSize = 100;
    private AlbumAudioRequest purchasedRepo;

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        showTitleBar();
        setTitle(getString(R.string.owned));
        adapter = new CourseAdapter(new ArrayList<>(), getContext());
        baseRecycleView.setAdapter(adapter);
        adapter.setOnRecyclerItemClickListener((int position) -> {
            CourseDetailActivity.startByAlbum(getContext(), adapter.getData().get(position));
        });
        // The request object must exist before loadAlbums runs, because loadAlbums uses it
        // whenever the user is logged in.
        purchasedRepo = new AlbumAudioRequest();
        loadAlbums();
    }

    private void loadAlbums() {
        // When signed out, the list is hidden and no request is made, and the refresh flag keeps
        // its value, so the next visible call tries again.
        if (!AccountHelper.isLoggedIn()) {
            getRecyclerView().setVisibility(View.INVISIBLE);
            return;
        }
        if (baseRecycleView != null) {
            // Posting defers showing the list until the view's message queue runs the task.
            baseRecycleView.post(() -> baseRecycleView.setVisibility(View.VISIBLE));
        } else {
            Log.i("AlreadyBoughtFragment", "baseRecycleView is null");
        }

        purchasedRepo.loadPurchasedAlbums(page, pageSize, new ApiCallbacks.ResultCallback<List<AlbumBean>>() {
            @Override
            public void onResult(List<AlbumBean> list) {
                // A null list leaves the old items and the refresh flag as they are.
                if (list == null || adapter == null) {
                    return;
                } else {
                    adapter.setData(list);
                    MyApplication.getInstance().setNeedRefreshBought(false);
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads only while the shared flag is set, and a successful load clears it, so
            // repeated page switches do not refetch.
            if (MyApplication.getInstance().isNeedRefreshBought()) {
                Log.i("AlreadyBoughtFragment", "setUserVisibleHint: gagaga");
                loadAlbums();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("AlreadyBoughtFragment", "onActivityResult: AlreadyBought");

        if (requestCode == 100 && resultCode == Activity.RESULT_OK && getUserVisibleHint()) {
            Log.i("AlreadyBoughtFragment", "onActivityResult: 完美回调");
            loadAlbums();
        }
    }
}
