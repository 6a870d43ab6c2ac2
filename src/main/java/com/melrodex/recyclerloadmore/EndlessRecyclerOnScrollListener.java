package com.melrodex.recyclerloadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page when a downward scroll brings the last visible row within threshold rows
 * of the end of the list.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private final int threshold;

    public EndlessRecyclerOnScrollListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0 && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 1 - threshold) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
