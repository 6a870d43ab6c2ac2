/*
 * Shows a recommend page as one RecyclerView row that holds a top image banner and a nested list
 * of albums. The caller pushes data through setBannerList and setAlbumList, and each of them asks
 * for a full rebind. onBindViewHolder then loads banner image URLs into the banner and hands the
 * albums to a CourseAdapter it keeps in a field. The bound banner is also kept in a field, so
 * start/stopBannerAutoPlay only take effect after the first bind with banner data. Banner taps go
 * to OnBannerItemClickListener, and album taps open CourseDetailActivity.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.BannerInfoBean;
import com.zenrivo.audiobook.ui.activity.CourseDetailActivity;
import com.zenrivo.audiobook.utils.ScreenUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseRecyclerViewAdapter<Void> {
    /**
     * Set only when position 0 is bound with a non-empty banner list; null until then.
     */
    public Banner banner;
    private Context context;
    private List<AlbumBean> albumList;
    private List<BannerInfoBean> bannerList;
    /**
     * Used as both the single view type and the item count, so the adapter always has one row.
     */
    private final int itemType=1;

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener){
        this.bannerClickListener=listener;
    }

    public List<BannerInfoBean> getBannerList(){
        return this.bannerList;
    }

    /**
     * clear() empties the list that is held right now, which is the caller's earlier list object
     * if one was passed before. After that, the new reference is kept as it is.
     */
    public void setBannerList(List<BannerInfoBean> bannerList){
        Log.e("RecommendAdapter","----开始更新 BANNER 数据");
        this.bannerList.clear();
        this.bannerList=bannerList;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a bind has set banner.
     */
    public void startBannerAutoPlay(){
        if(banner!=null){
            banner.startAutoPlay();
        }

    }

    public void stopBannerAutoPlay(){
        if(banner!=null){
            banner.stopAutoPlay();
        }
    }

    public void setAlbumList(List<AlbumBean> albumList){
        this.albumList.clear();
        this.albumList=albumList;
        notifyDataSetChanged();
    }

    public List<AlbumBean> getAlbumList(){
        return this.albumList;
    }

    /**
     * Both lists start empty, so the setters can call clear() before any data arrives.
     */
    public RecommendAdapter(List<Void> data, Context context){
        super(data,context);
        this.context=context;
        albumList = new ArrayList<>();
        bannerList = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single row is the whole fragment_recommend layout, inflated without attaching it to
        // parent.
        return new DiscoverBannerAndAlbumHolder(getInflater().inflate(R.layout.fragment_recommend,
                parent, false));
    }

    public interface OnBannerItemClickListener {

        void onBannerClick(int pos);

    }



    private OnBannerItemClickListener bannerClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("RecommendAdapter","开始进入  ----onBindViewHolder--");
        {
            // The banner is filled only at position 0 and only with a non-empty list, so with no
            // banners it keeps its previous images.
            if (position == 0 && bannerList != null && bannerList.size() > 0) {
                    DiscoverBannerAndAlbumHolder recommendHolder = (DiscoverBannerAndAlbumHolder) holder;
                    banner = recommendHolder.mTopBanner;
                    // set banner height
                    int bannerHeight = ScreenUtils.getScreenHeight(context) * 140 / 1920;
                    RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
                    bannerParams.height = bannerHeight * 3;
                    banner.setLayoutParams(bannerParams);

                    List<String> bannerUrls = new ArrayList<>();
                    for (BannerInfoBean info : bannerList) {
                        bannerUrls.add(info.getImageUrl());
                    }
                    recommendHolder.mTopBanner.setImages(bannerUrls);
                    recommendHolder.mTopBanner.start();

            }
        }
        // If a CourseAdapter exists and holds other data, only its data is replaced. Otherwise a
        // new adapter is built and attached; this also happens when the existing one already
        // equals albumList.
        if (courseAdapter != null && !albumList.equals(courseAdapter.getData())) {
            courseAdapter.setData(albumList);
            DiscoverBannerAndAlbumHolder recommendHolder = (DiscoverBannerAndAlbumHolder) holder;
            recommendHolder.onlineCoursesRv.setFocusableInTouchMode(false);
            recommendHolder.onlineCoursesRv.requestFocus();
        } else {
            courseAdapter = new CourseAdapter(new ArrayList<AlbumBean>(), context);
            DiscoverBannerAndAlbumHolder recommendHolder = (DiscoverBannerAndAlbumHolder) holder;
            recommendHolder.onlineCoursesRv.setAdapter(courseAdapter);
            courseAdapter.setData(albumList);
            recommendHolder.onlineCoursesRv.setFocusableInTouchMode(false);
            recommendHolder.onlineCoursesRv.requestFocus();
            courseAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // albumList is read when the tap happens, so the list from the latest
                    // setAlbumList is used.
                    CourseDetailActivity.startByAlbum(context, albumList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
           return itemType;
    }

    @Override
    public int getItemCount() {
        return itemType;
    }


    class DiscoverBannerAndAlbumHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.top_banner)
        Banner mTopBanner;
        @BindView(R.id.online_courses_Rv)
        RecyclerView onlineCoursesRv;

        /**
         * The banner loader and the course list's layout manager are set once per holder. The data
         * comes later, in onBindViewHolder.
         */
        DiscoverBannerAndAlbumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupBanner(mTopBanner);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            onlineCoursesRv.setLayoutManager(layoutManager);
        }

        private void setupBanner(final Banner banner) {
            banner.setImageLoader(new com.youth.banner.loader.ImageLoaderInterface<SimpleDraweeView>() {
                @Override
                public void displayImage(Context context, Object path, SimpleDraweeView imageView) {
                    if (path != null) {
                        imageView.setImageURI((String) path);
                    }
                }

                @Override
                public SimpleDraweeView createImageView(Context context) {

                    // The root of item_banner_layout must be a SimpleDraweeView, or this cast
                    // fails.
                    return (SimpleDraweeView) getInflater().inflate(R.layout.item_banner_layout, banner, false);
                }
            });

            // Taps are forwarded only while a bannerClickListener is set, and are dropped
            // otherwise.
            banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    if(bannerClickListener!=null){
                        bannerClickListener.onBannerClick(position);
                    }
                }
            });



            //设置轮播间隔时间
            banner.setDelayTime(5000);
            //设置是否自动轮播
            banner.isAutoPlay(true);
        }
    }
    /**
     * Created on the first bind and reused by later binds whose album data differs from it.
     */
    private CourseAdapter courseAdapter;

}
