/*
 * Shows a vertical list that is filled one page at a time from the fragment's own items list. A
 * load starts from initView or onRefresh with refresh true, or from the scroll listener with
 * refresh false, and every load goes through loadPage. The LoadingFooter's state is shared between
 * calls: Loading drops overlapping requests and TheEnd stops further paging until a refresh. Each
 * page is applied after a one-second delay, when getPageItems slices the next pageSize items
 * starting at offset and the adapter appends them.
 */
package com.melrodex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.ui.activity.PrivatePolicyActivity;
import com.melrodex.recyclerloadmore.EndlessRecyclerOnScrollListener;
import com.melrodex.recyclerloadmore.LoadingFooter;
import com.melrodex.recyclerloadmore.RecyclerLoadMoreAdapater;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewSimpleFragment extends BaseFragment {

    private View rootView;
    private RecyclerView recyclerView;

    private RecyclerAdapter adapter;
    private final List<ListItem> items = new ArrayList<>();
    /**
     * onLoadNextPage keeps the parent's behavior by calling super first, then asks for the next
     * page without clearing the list.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            loadPage(false);
        }
    };
    private LoadingFooter footer;
    /**
     * Index in items where the next page starts; it grows by the size of each page added and only
     * onRefresh puts it back to zero.
     */
    private int offset=0;
    /**
     * A page shorter than this marks the end of the data.
     */
    private int pageSize=5;

    public static RecyclerViewSimpleFragment newInstance() {
        return new RecyclerViewSimpleFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_recycler, null);
        initListeners();
        initView(rootView);
        return rootView;
    }

    private void initListeners() {
    }

    public void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        // The footer is created once per fragment instance; a later view recreation reuses it, and
        // loadPage reattaches it to the current adapter.
        if (footer == null) {
            footer = new LoadingFooter(getContext());
            adapter.setFooterView(footer);
        }

        // The first load uses refresh mode, so the adapter is cleared before the first page is
        // added.
        refreshData();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }


    @Override
    public void onRefresh()
    {
        // Resetting offset first makes getPageItems slice from the first item again.
        offset = 0;
        refreshData();
    }

    public void showPrivacyPolicy() {
        // When the host is another activity, or no activity is attached, nothing happens.
        if(getActivity() instanceof PrivatePolicyActivity) {
            ((PrivatePolicyActivity) getActivity()).showPrivacyPolicyDialog();
        }
    }

    public void refreshData() {
        loadPage(true);
    }


    //负责填充数据的RecyclerView适配器
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<ListItem> {

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Reads from the fragment's items list at the holder's layout position, not through
            // the position argument.
            itemHolder.titleView.setText(items.get(holder.getLayoutPosition()).title);
            itemHolder.iconView.setBackgroundResource(items.get(holder.getLayoutPosition()).iconRes);
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;
            private final ImageView iconView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            }
        }
    }

    public void loadPage(final boolean refresh) {
        // A request made while one is still pending is dropped, so a page is never loaded twice in
        // parallel.
        if (footer.getState() == LoadingFooter.State.Loading) return;
        // TheEnd blocks only load-more requests; a refresh still goes through.
        if (!refresh && footer.getState() == LoadingFooter.State.TheEnd) return;
        footer.setState(LoadingFooter.State.Loading);
        // The page is applied 1000 ms later on the thread that owns rootView.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPrivacyPolicy();

                adapter.setFooterView(footer);
                // A refresh empties the adapter before the new first page is appended.
                if (refresh)
                    adapter.clear();
                List<ListItem> pageItems = getPageItems();
                // With 12 items the pages come from offsets 0, 5 and 10; the third slice has 2
                // items, fewer than 5, so the footer switches to TheEnd and the adapter is told
                // there is no more data. With exactly 10 items the third slice is empty and ends
                // paging the same way.
                if (pageItems == null || pageItems.size() < pageSize) {

                    footer.setState(LoadingFooter.State.TheEnd, false);
                    adapter.onNoMoreData();
                } else {
                    footer.setState(LoadingFooter.State.Normal);
                }

                if (pageItems != null && pageItems.size() > 0) {
                    adapter.addAll(pageItems);
                    // offset moves only by the items actually added.
                    offset += pageItems.size();
                }
            }
        }, 1000);
    }

    public List<ListItem> getPageItems() {
        try {
                // The end index is clamped to the list size, so for offset 10 and 12 items it is
                // 12 instead of 15.
                int toIndex=offset+pageSize>items.size()?items.size():offset+pageSize;
                // subList returns a view backed by items; an offset past the end makes it throw,
                // and the catch below turns that into a null page, which loadPage treats as the
                // end.
                return items.subList(offset, toIndex );
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public class ListItem {
        public String title;
        public int iconRes;
    }


}
