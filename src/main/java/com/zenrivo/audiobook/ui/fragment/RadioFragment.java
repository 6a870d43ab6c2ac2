/*
 * Shows a paged, pull-to-refresh list of posts fetched through PostApi. The list is either the
 * general post list or, when useAlternateSource is set, the user's own posts with a delete button
 * on each row. setupViews runs after ButterKnife.bind because it uses the bound views; it wires
 * the row click handlers and the scroll listener, then loads the first page. Scrolling near the
 * end calls loadNextPage, which appends through loadCurrentPage, while refreshData resets paging
 * and replaces the list. Play clicks write the chosen post into the shared PlayerState and send a
 * Message through the host activity's radioServiceMessenger, so the host must be a BaseActivity.
 */
package com.zenrivo.audiobook.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding.view.RxView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.constant.RequestCodes;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.callback.ApiCallbacks;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.post.PostApi;
import com.zenrivo.audiobook.post.PostPresenter;
import com.zenrivo.audiobook.server.api.bean.PostInfoBean;
import com.zenrivo.audiobook.ui.activity.CommentActivity;
import com.zenrivo.audiobook.ui.adapter.RadioAdapter;
import com.zenrivo.audiobook.ui.dialog.CommonDialog;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.AnalyticsUtils;
import com.zenrivo.audiobook.utils.RxBus;
import com.zenrivo.audiobook.utils.ToastUtils;
import com.zenrivo.audiobook.widget.MyRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhexinit.ov.common.query.ListBean;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

import static android.app.Activity.RESULT_OK;

public class RadioFragment extends Fragment {

    @BindView(R.id.recommend_fragment_Rv)
    RecyclerView recommendFragmentRv;

    @BindView(R.id.rv_no_posts)
    RelativeLayout mRvNoPosts;
    @BindView(R.id.rv_scroll_to_top)
    RelativeLayout mRvScrollToTop;
    @BindView(R.id.iv_top_btn)
    ImageView mIvTopBtn;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.refreshLayout_no_posts)
    SmartRefreshLayout mRefreshLayoutNoPosts;
    @BindView(R.id.animation_loading)
    LottieAnimationView mAnimLoading;

    /**
     * Created in setupViews, so it is null until the view exists; getAdapter and
     * setUseAlternateSource both see null before then.
     */
    private RadioAdapter adapter;
    /**
     * Made once in the constructor rather than with the view, so the same data source is kept when
     * the view is rebuilt.
     */
    private PostApi postDataSource;
    private LinearLayoutManager layoutManager;
    /**
     * 1-based number of the last page asked for. loadNextPage raises it, and it drops back by one
     * when that page's request returns null.
     */
    private int page;
    /**
     * Computed from the server's total as ceil(total / pageSize). For example, total 45 with
     * pageSize 20 gives 3 pages, while total 0 gives 0 and stops scroll loads because page 1 is
     * not below it.
     */
    private int totalPages;
    private final int pageSize;
    /**
     * True from loadNextPage until hideLoading, so the scroll listener starts only one page
     * request at a time.
     */
    private boolean loading;
    /**
     * Row of the last click, or -1 before any click. onActivityResult writes a returned comment
     * count into this row.
     */
    private int clickedPosition;
    /**
     * Chooses loadMyPostList over loadPostList and turns on the adapter's delete button.
     */
    private boolean useAlternateSource;
    /**
     * A new subscription is made in each setupViews call and ended in onDestroyView, so rebuilt
     * views do not stack listeners.
     */
    private Subscription busSubscription;

    public RadioFragment() {
        postDataSource = new PostPresenter();
        page = 1;
        totalPages = 1; // 初始为1避免在没有数据返回之前就触发加载
        pageSize = 20;
        loading = false;
        clickedPosition = -1;
        useAlternateSource = false;
    }

    /**
     * Can be called before or after the view exists. Before, setupViews hands the flag to the new
     * adapter; after, only the delete buttons change and the rows stay until the next refreshData
     * or page load.
     */
    public void setUseAlternateSource(boolean useAlternateSource) {
        this.useAlternateSource = useAlternateSource;
        if (adapter != null) {
            adapter.setShowDelete(useAlternateSource);
        }
    }

    /**
     * Returns null until onCreateView has run setupViews.
     */
    public RadioAdapter getAdapter() {
        return adapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }


    /**
     * The adapter must exist before the RecyclerView receives it, and layoutManager before the
     * scroll listener reads it. The load runs last so that its reply finds everything wired.
     */
    public void setupViews() {
        // Losing the network ends the loading state so the spinner and refresh header do not stay
        // up. Released in onDestroyView.
        busSubscription = RxBus.getInstance().toObservable(String.class)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        onNetworkEvent(text);
                    }

                    private void onNetworkEvent(String text) {
                        if (text.equals("NET_UNCONNECTED")) {
                            hideLoading();
                        }
                    }
                });
        // Starts empty; rows arrive through setPostList on refresh and addPostList on page loads.
        adapter = new RadioAdapter(new ArrayList<PostInfoBean>(), getContext());
        adapter.setShowDelete(useAlternateSource);
        adapter.setOnPostsItemClickListener(new RadioAdapter.OnPostsItemClickListener() {
            @Override
            public void onHeartClick(final int position) {
                Log.e("RadioFragment", "onHeartBtnClicked:" + position);
                // Stored before the login check, so even a click that leads to the login screen
                // updates clickedPosition.
                clickedPosition = position;
                // 若未处于登陆状态，则要求登录
                if (!AccountHelper.isLoggedIn()) {
                    AccountHelper.login(getContext(), 0);
                    return;
                }
                PostInfoBean post = adapter.getPostList().get(position);
                if (post.getLiked()) {
                    //如果已经喜欢了，那么跳过
                    return;
                }
                // The heart and count change on screen before the request; for example, a count of
                // 7 shows 8 at once. The empty callback leaves them as they are whatever the
                // server answers.
                adapter.getPostList().get(position).setLiked(true);
                adapter.getPostList().get(position).setLikeCount(adapter.getPostList().get(position).getLikeCount() + 1L);
                adapter.notifyItemChanged(position);
                postDataSource.likePost(post.getId(), 1, new ApiCallbacks.ResultCallback<Long>() {
                    @Override
                    public void onResult(Long data) {

                    }
                });

            }

            @Override
            public void onCommentClick(int position) {
                Log.d("RadioFragment", "onCommentBtnClicked:" + position);
                AnalyticsUtils.logEvent("EVENT_MAIN_COMMENT_CLICKED");
                // Recorded so the comment count handed back to onActivityResult lands on this row.
                clickedPosition = position;
                PostInfoBean post = adapter.getPostList().get(position);
                CommentActivity.start(getContext(), post.getId());
            }

            @Override
            public void onDeleteClick(final int position) {
                Log.d("RadioFragment", "onDeleteClicked:" + position);
                clickedPosition = position;
                // Cancel leaves the list as it is; nothing is removed until the user confirms and
                // the server call returns.
                new CommonDialog(getString(R.string.cancel), getString(R.string.delete))
                        .show(getContext(), getString(R.string.delete_tip), false, new CommonDialog.Callback() {
                            @Override
                            public void onConfirm() {
                                // Read when the user confirms, so this is whatever post sits at
                                // position at that moment.
                                final PostInfoBean post = adapter.getPostList().get(position);
                                postDataSource.deletePost(post.getId(), new ApiCallbacks.ResultCallback<Void>() {
                                    @Override
                                    public void onResult(Void data) {
                                        // The row is removed locally only after the server
                                        // callback fires, by the post, whose row may have moved.
                                        adapter.getPostList().remove(post);
                                        // Redraws every row, because only the removed post object
                                        // is known here, not its current index.
                                        adapter.notifyDataSetChanged();
                                        ToastUtils.showToast(getContext(), getString(R.string.delete_success));
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onPlayClick(final int position) {
                Log.d("RadioFragment", "onPlayClicked:" + position);
                clickedPosition = position;
                PostInfoBean post = adapter.getPostList().get(position);
                // There are three cases: nothing is current yet, a different post is current, or
                // the same post is clicked again.
                if (PlayerState.INSTANCE.getCurrentPost() == null) {
                    // 还没有当前节目，则播放本节目
                    PlayerState.INSTANCE.setCurrentPost(post);
                    updatePlaybackService();
                    EventTracker.getInstance().track("post_read", post.getId());
                } else if (PlayerState.INSTANCE.getCurrentPost().getId().longValue() != post.getId().longValue()) {
                    // 如果用户点了电台的特定某节目开始播放，则由当前播放的节目切为新的节目播放
                    PlayerState.INSTANCE.setCurrentPost(post);
                    updatePlaybackService();
                    EventTracker.getInstance().track("post_read", post.getId());
                } else {
                    // Clicking the post that is already current flips the looping flag, for
                    // example from true to false, and messages the service instead of switching
                    // posts.
                    PlayerState.INSTANCE.setLooping(!PlayerState.INSTANCE.isLooping());
                    Message msg = Message.obtain();
                    msg.arg1 = 262145;
                    msg.what = 65537;
                    // Casting getActivity() throws ClassCastException for any host that is not a
                    // BaseActivity. A RemoteException is only printed, so the list below still
                    // redraws.
                    try {
                        ((BaseActivity) getActivity()).radioServiceMessenger.send(msg);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                // Every row rebinds after PlayerState changes, whichever branch ran.
                adapter.notifyDataSetChanged();
            }
        });

        // Both refresh layouts call the same refreshData, so pulling either the list or the
        // no-posts view reloads page 1.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mRefreshLayout.setRefreshHeader(new MyRefreshHeader(getContext()));

        mRefreshLayoutNoPosts.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        mRefreshLayoutNoPosts.setRefreshHeader(new MyRefreshHeader(getContext()));

        // A layout manager serves one list only, so each new view gets its own.
        layoutManager = new LinearLayoutManager(getContext());
        recommendFragmentRv.setLayoutManager(layoutManager);
        recommendFragmentRv.setAdapter(adapter);
        recommendFragmentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The button shows once the first visible row is past index 5 and hides only at
                // index 0 or below; between 1 and 5 it keeps its last state.
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem > 5) {
                    mRvScrollToTop.setVisibility(View.VISIBLE);
                } else if (firstVisibleItem <= 0) {
                    mRvScrollToTop.setVisibility(View.GONE);
                }

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = adapter.getPostList().size();
                // Loads the next page only when no load is running, more pages remain, the last
                // visible row is within 10 of the end, and the scroll moved down more than 10
                // pixels. For example, with 20 rows, last visible row 10 and dy 15, page 2 is
                // requested.
                if (!loading
                        && page < totalPages
                        && lastVisibleItem >= totalItemCount - 10
                        && dy > 10) {
                    loadNextPage();
                }
            }
        });

        // throttleFirst lets through at most one click per second, so repeated taps do not queue
        // extra scrolls.
        RxView.clicks(mIvTopBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                recommendFragmentRv.scrollToPosition(0);
                mRvScrollToTop.setVisibility(View.GONE);
            }
        });

        // Fills the new, empty adapter with the page now held in page, which is 1 for a new
        // fragment.
        loadCurrentPage();
    }

    /**
     * Shows the list and hides the no-posts view, so a caller that then finds the list empty must
     * set the visibility again.
     */
    private void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayoutNoPosts != null) {
            mRefreshLayoutNoPosts.setVisibility(View.GONE);
            mRefreshLayoutNoPosts.finishRefresh();
        }
        if (mAnimLoading != null) {
            mAnimLoading.setVisibility(View.GONE);
        }
        loading = false;
    }

    /**
     * Asks for page 1 and replaces the adapter's list instead of appending to it; it also marks
     * PlayerState as not playing.
     */
    public void refreshData() {
        page = 1;
        totalPages = 1;
        loading = false;
        PlayerState.INSTANCE.setPlaying(false);
        if (useAlternateSource) {
            postDataSource.loadMyPostList(page, pageSize, new ApiCallbacks.ResultCallback<ListBean<PostInfoBean>>() {
                @Override
                public void onResult(ListBean<PostInfoBean> data) {
                    // Runs for a failed request (null) too, so the refresh header stops.
                    hideLoading();
                    if (data != null) {
                        // Multiplying by 1.0 forces floating-point division. For example, total 41
                        // gives 41.0 / 20 = 2.05, which rounds up to 3 pages, whereas integer
                        // division would give 2 and drop the last partial page.
                        totalPages = (int) Math.ceil(data.total * 1.0 / pageSize);
                        if (adapter != null) {
                            adapter.setPostList(data.data);
                        }
                    }
                    // hideLoading has just shown the list. An empty list, including one left empty
                    // by a failed first load, swaps to the no-posts layout instead.
                    if (adapter != null && adapter.getPostList().size() > 0) {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.GONE);
                        }
                    } else {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // The general list gets the same handling as the user's list above.
            postDataSource.loadPostList(page, pageSize, new ApiCallbacks.ResultCallback<ListBean<PostInfoBean>>() {
                @Override
                public void onResult(ListBean<PostInfoBean> data) {
                    hideLoading();
                    if (data != null) {
                        totalPages = (int) Math.ceil(data.total * 1.0 / pageSize);
                        if (adapter != null) {
                            adapter.setPostList(data.data);
                        }
                    }
                    if (adapter != null && adapter.getPostList().size() > 0) {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.GONE);
                        }
                    } else {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the page held in page and appends the result; refreshData is the path that replaces
     * the list.
     */
    private void loadCurrentPage() {
        if (useAlternateSource) {
            postDataSource.loadMyPostList(page, pageSize, new ApiCallbacks.ResultCallback<ListBean<PostInfoBean>>() {
                @Override
                public void onResult(ListBean<PostInfoBean> data) {
                    // Runs before the null check, so even a null response clears loading. A failed
                    // page (null) is given back, so the next scroll asks for it again.
                    hideLoading();
                    if (data != null) {
                        totalPages = (int) Math.ceil(data.total * 1.0 / pageSize);
                        adapter.addPostList(data.data);

                    } else if (page > 1) {
                        page--;
                    }
                    if (adapter != null && adapter.getPostList().size() > 0) {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.GONE);
                        }
                    } else {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            postDataSource.loadPostList(page, pageSize, new ApiCallbacks.ResultCallback<ListBean<PostInfoBean>>() {
                @Override
                public void onResult(ListBean<PostInfoBean> data) {
                    hideLoading();
                    if (data != null) {
                        totalPages = (int) Math.ceil(data.total * 1.0 / pageSize);
                        adapter.addPostList(data.data);

                    } else if (page > 1) {
                        page--;
                    }
                    if (adapter != null && adapter.getPostList().size() > 0) {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.GONE);
                        }
                    } else {
                        if (mRefreshLayoutNoPosts != null) {
                            mRefreshLayoutNoPosts.setVisibility(View.VISIBLE);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * page is raised before the request and lowered again if it fails. loading blocks further
     * scroll-triggered loads until hideLoading runs.
     */
    private void loadNextPage() {
        page++;
        loading = true;
        // Runs the normal page load with the already raised number, for example page 2 after the
        // first 20 rows.
        loadCurrentPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        busSubscription.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("RadioFragment", "onActivityResult: recommend");
        // Request code 100 with RESULT_OK reloads from page 1; any other result code for it is
        // ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (postDataSource == null) return;
                refreshData();
            }
        } else if (requestCode == RequestCodes.CommentRequestCode.COMMENT_REQUEST) {
            if (resultCode == RESULT_OK) {
                // -1 is the default when the extra is absent, and only counts above 0 are written
                // into the row.
                Long commentCount = data.getLongExtra("comment_count", -1L);
                if (commentCount > 0) {
                    // The size check skips the update when the list is no longer longer than
                    // clickedPosition, for example after a refresh with fewer rows.
                    if (adapter != null && adapter.getPostList() != null && adapter.getPostList().size() > clickedPosition) {
                        adapter.getPostList().get(clickedPosition).setCommentCount(commentCount);
                        adapter.notifyItemChanged(clickedPosition);
                    }
                }
            }
        }
    }

    /**
     * 此方法的主要功能为：
     * 1.将PlayerState.INSTANCE.isLooping设为true
     * 2.向电台服务发送消息
     * 3.告诉Adapter数据已改变
     */
    private void updatePlaybackService() {
        // Both play branches set PlayerState's current post before calling this, so the message
        // goes out after the new post is in place.
        PlayerState.INSTANCE.setLooping(true);
        Message msg = Message.obtain();
        msg.arg1 = 0;
        msg.what = 65542;
        try {
            ((BaseActivity) getActivity()).radioServiceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
