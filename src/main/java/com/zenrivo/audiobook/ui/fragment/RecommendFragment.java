/*
 * Shows recommended albums and banners from AlbumAudioRequest in a pull-to-refresh list.
 * setupViews runs from onCreateView after binding. It subscribes to RxBus for network loss and for
 * deleted albums, wires the adapter and refresh header, then calls loadData, which fetches albums
 * and banners as two separate requests. Fetched banners are also saved to the BannerCache obtained
 * from DownloadManager. The host drives banner autoplay through startBanner and stopBanner.
 */
package com.zenrivo.audiobook.ui.fragment;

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
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.request.AlbumAudioRequest;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.BannerCache;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;
import com.zenrivo.audiobook.ui.activity.AdDisplayActivity;
import com.zenrivo.audiobook.ui.activity.CourseDetailActivity;
import com.zenrivo.audiobook.ui.adapter.RecommendAdapter;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.widget.MyRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static android.app.Activity.RESULT_OK;

public class RecommendFragment extends Fragment {
    
    @BindView(R.id.recommend_fragment_Rv)
    RecyclerView recommendFragmentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.animation_loading)
    LottieAnimationView mAnimLoading;
    
    private RecommendAdapter adapter;
    private AlbumAudioRequest repository;
    private BannerCache bannerCache;
    private Unbinder unbinder;
    private Subscription networkSubscription;
    private Subscription albumSubscription;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    /** Lets go of the views and the bus subscriptions that onCreateView made. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        networkSubscription.unsubscribe();
        albumSubscription.unsubscribe();
        unbinder.unbind();
    }
    
    public void setupViews() {
        //订阅网络事件通知
        networkSubscription = RxBus.getInstance().toObservable(String.class)
             .subscribe(new Action1<String>() {
                 @Override
                 public void call(String text) {
                     onNetworkEvent(text);
                 }
    
                 private void onNetworkEvent(String text) {
                     // Only the exact text NET_UNCONNECTED stops the loading; any other string on
                     // the bus is ignored.
                     if (text.equals("NET_UNCONNECTED")) hideLoading();
                 }
             });
        //订阅专辑删除的事件通知
        albumSubscription = RxBus.getInstance().toObservable(AlbumBean.class)
                .subscribe(new Action1<AlbumBean>() {
                    @Override
                    public void call(AlbumBean album) {
                        onAlbumDeleted(album);
                    }
        
                    // Matches by id with equals, removes the first match and stops. The break is
                    // needed because removing inside a for-each and then continuing would throw
                    // ConcurrentModificationException. A null event or an unknown id leaves the
                    // list unchanged.
                    private void onAlbumDeleted(AlbumBean album) {
                        if (album != null) {
                            for (AlbumBean item : adapter.getAlbumList()) {
                                if (item.getId().equals(album.getId())) {
                                    adapter.getAlbumList().remove(item);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                });
        bannerCache = DownloadManager.getInstance();
        // Starts empty; albums and banners arrive later through setAlbumList and setBannerList.
        adapter = new RecommendAdapter(new ArrayList<Void>(), getContext());
        adapter.setOnBannerItemClickListener(new RecommendAdapter.OnBannerItemClickListener() {
            @Override
            public void onBannerClick(int position) {
                onBannerClicked(position);
            }
        });
        
        // Pulling to refresh reruns both requests in loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));
        
        recommendFragmentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendFragmentRv.setAdapter(adapter);
        
        // Created after the views are wired but before loadData uses it. onActivityResult checks
        // it for null because it does not exist before the first setupViews.
        repository = new AlbumAudioRequest();
        loadData();
    }
    
    private void onBannerClicked(int position) {
        // The banner index is position minus 1, so adapter position 1 maps to the first banner.
        BannerInfoBean bannerInfo = adapter.getBannerList().get(position - 1);
        // Tracked before the link check, so clicks on banners without a link are still counted.
        EventTracker.getInstance().track("banner_click", bannerInfo.getId());
        if (bannerInfo.getLink() == null || bannerInfo.getLink().length() <= 0) {
            return;
        }
        // Type 0 reads the link as an album id, and Long.valueOf throws NumberFormatException if
        // the link is not a whole number. Type 2 opens AdDisplayActivity with the link as ADS_URL.
        // Type 1 and any other type do nothing.
        switch (bannerInfo.getType()) {
            case 0:
                CourseDetailActivity.startByAlbumId(getContext(), Long.valueOf(bannerInfo.getLink()));
                break;
            case 1:
                break;
            case 2:
                Intent adIntent = new Intent(getContext(), AdDisplayActivity.class);
                adIntent.putExtra("ADS_URL", bannerInfo.getLink());
                startActivity(adIntent);
                break;
        }
    }
    
    /**
     * Both load callbacks call this, so the loading animation goes away with whichever reply comes
     * first. The null checks cover replies that arrive after onDestroyView has let go of the
     * views.
     */
    private void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
        if (mAnimLoading != null) {
            mAnimLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Albums and banners come from two independent requests whose replies may arrive in either
     * order.
     */
    private void loadData() {
        repository.loadAlbums(new ApiCallbacks.ResultCallback<List<AlbumBean>>() {
            @Override
            public void onResult(List<AlbumBean> data) {
                hideLoading();
                // A null reply keeps the albums already shown.
                if (data != null) {
                    adapter.setAlbumList(data);
                }
            }
        });
        Log.d("RecommendFragment","开始获取 BANNER 数据");
        repository.loadBanners(new ApiCallbacks.ResultCallback<List<BannerInfoBean>>() {
            @Override
            public void onResult(List<BannerInfoBean> data) {
                hideLoading();
                Log.d("RecommendFragment","结束获取 BANNER 数据----");
                // Only a non-empty reply replaces the banners, so an empty or failed answer keeps
                // the current ones; the cache is written before the adapter.
                if (data != null && data.size() > 0) {
                    bannerCache.saveBanners(data);
                    adapter.setBannerList(data);
                }
            }
        });
    }
    
    /**
     * Does nothing before onCreateView, while adapter is still null.
     */
    public void startBanner() {
        Log.e("RecommendFragment", "disCoverFragment startBanner");
        if (adapter != null) {
            adapter.startBannerAutoPlay();
        }
    }
    
    /**
     * Does nothing before onCreateView, while adapter is still null.
     */
    public void stopBanner() {
        Log.d("RecommendFragment", "disCoverFragment stopBanner");
        if (adapter != null) {
            adapter.stopBannerAutoPlay();
        }
    }
    
    public void onPageVisible() {
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("RecommendFragment", "onActivityResult: recommend");
        // Request code 100 with RESULT_OK reloads only the albums; banners and the loading views
        // are left alone.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (repository == null) return;
                repository.loadAlbums(new ApiCallbacks.ResultCallback<List<AlbumBean>>() {
                    @Override
                    public void onResult(List<AlbumBean> data) {
                        if (data != null) {
                            adapter.setAlbumList(data);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Redraws the albums already held without fetching them again. Nothing happens while the
     * adapter or its album list is null.
     */
    public void refreshAfterLogout() {
        if (adapter == null) {
            return;
        }
        if (adapter.getAlbumList() != null) {
            for (AlbumBean album : adapter.getAlbumList()) {
                Log.i("RecommendFragment", "refreshDataAfterLogOut: online data");
                adapter.notifyDataSetChanged();
            }
        }
    }
}
