/*
 * Lets the user pick which audio items of an album to download. initViews reads the album and its
 * items from the starting intent. initData fills a DownloadChooseAdapter and wires the select-all,
 * download and cancel controls. onResume checks whether the album is among the downloaded albums,
 * which decides whether every item may be selected. The purchased flag is shared by these steps
 * and by syncSelection, which recounts the selection and updates the label, the select-all icon and
 * the download button; downloading starts one DownLoadIntentService per selected item and then
 * closes the screen.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrivo.audiobook.MyApplication;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.post.DownloadManager;
import com.zenrivo.audiobook.server.api.bean.AlbumBean;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.service.DownLoadIntentService;
import com.zenrivo.audiobook.ui.adapter.DownloadChooseAdapter;
import com.zenrivo.audiobook.utils.AccountHelper;
import com.zenrivo.audiobook.utils.NetworkUtils;
import com.zenrivo.audiobook.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadChooseActivity extends BaseActivity
{
    @BindView(R.id.download_btn)
    TextView downloadBtn;
    @BindView(R.id.video_download_list)
    RecyclerView videoDownloadList;
    @BindView(R.id.choose_state)
    TextView chooseState;
    @BindView(R.id.selected_num)
    TextView selectedNum;
    @BindView(R.id.cancel)
    TextView cancel;
    private DownloadChooseAdapter adapter;
    public AlbumBean album;
    private LinearLayoutManager layoutManager;
    private Drawable unselectedDrawable;
    private Drawable selectedDrawable;
    private ArrayList<AudioBean> lessons;
    /**
     * When true, every item is selectable; otherwise only free items count. initViews resets it to
     * false and onResume may set it back to true.
     */
    private boolean purchased = true;

    @Override
    protected void initViews() {
        // Both extras are read with unchecked casts; a missing extra leaves the field null.
        album = (AlbumBean) getIntent().getSerializableExtra("COURSE_BEAN");
        lessons = (ArrayList<AudioBean>) getIntent().getSerializableExtra("LESSON_BEAN");
        purchased = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan runs only while not yet purchased and logged in, so after a match later resumes
        // skip it.
        if (!purchased) {
            if (!MyApplication.getInstance().isLogin()) {
                return;
            }
            List<AlbumBean> albums = DownloadManager.getInstance().getDownloadedAlbums();
            for (AlbumBean album : albums) {
                // A null entry ends the whole check rather than moving on to the next album.
                if (null == album) {
                    return;
                }
                // Albums are matched by id. With downloaded albums [A, B] and this album's id
                // equal to B's, the second pass sets purchased and stops the loop.
                if (album.getId().equals(this.album.getId())) {
                    purchased = true;
                    // adapter stays null until initData has run, hence the guard.
                    if (null != adapter)
                        adapter.setCountAll(purchased);
                    break;
                }
            }
        }
    }

    @Override
    public void initData() {
        selectedNum.setText(String.format(getString(R.string.selected), "0"));
        layoutManager = new LinearLayoutManager(this);
        videoDownloadList.setLayoutManager(layoutManager);
        // The adapter starts with an empty list and then receives lessons through setData.
        adapter = new DownloadChooseAdapter(new ArrayList<>(), this, purchased);

        videoDownloadList.setAdapter(adapter);
        adapter.setData(lessons);
        unselectedDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_download_unselect);
        unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(), unselectedDrawable.getMinimumHeight());
        selectedDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_download_selected);
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        chooseState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When all items are selected, the label uses adapter.getCountLabel. The download
                // button takes the main color only while something is selected.
                adapter.toggleSelectAll();
                if (adapter.isAllSelected()) {
                    chooseState.setCompoundDrawables(selectedDrawable, null, null, null);
                    downloadBtn.setBackgroundResource(R.drawable.select_main_color_btn);
                    selectedNum.setText(String.format(getString(R.string.selected), adapter.getCountLabel()));
                } else {
                    chooseState.setCompoundDrawables(unselectedDrawable, null, null, null);
                    downloadBtn.setBackgroundResource(R.drawable.bg_empty_content_gray_without_radius);
                    selectedNum.setText(String.format(getString(R.string.selected), "0"));
                }
            }
        });
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSelected();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void downloadSelected() {
        // Download goes ahead if either AccountHelper.isConnected or NetworkUtils.isWifiConnected
        // reports true; the toast appears only when both are false.
        if (!AccountHelper.isConnected(MyApplication.getInstance())) {
            if (!NetworkUtils.isWifiConnected(MyApplication.getInstance())) {
                ToastUtils.showMessage(getString(R.string.wifi_un_connected));
                return;
            }
        }
        ArrayList<Integer> selectedPositions = adapter.getSelectedPositions();
        if (selectedPositions.size() == 0) {
            ToastUtils.showMessage(getString(R.string.have_not_choose_download_video));
            return;
        }
        List<AudioBean> items = adapter.getData();
        // Each selected position maps to one service start. Positions [0, 2] send two intents,
        // carrying items 0 and 2 under "LESSON_BEAN".
        for (Integer pos : selectedPositions) {
            Intent intent = new Intent(getActivityContext(), DownLoadIntentService.class);
            intent.putExtra("LESSON_BEAN", items.get(pos));
            startService(intent);
        }
        ToastUtils.showMessage(getString(R.string.begin_download));
        finish();
    }

    public void syncSelection() {
        List<AudioBean> items = adapter.getData();
        // Counts how many items can be selected: all of them once purchased, otherwise only free
        // ones. With 5 items, 2 of them free, and purchased false, whole is 2, so selecting those
        // 2 marks all as selected.
        int whole = 0;
        for (AudioBean lessonBean : items) {
            if (purchased || lessonBean.getFree()) {
                whole++;
            }
        }
        selectedNum.setText(String.format(getString(R.string.selected), String.valueOf(adapter.getSelectedPositions().size())));
        if (adapter.getSelectedPositions().size() == whole) {
            adapter.allSelected = true;
            chooseState.setCompoundDrawables(selectedDrawable, null, null, null);
        } else {
            adapter.allSelected = false;
            chooseState.setCompoundDrawables(unselectedDrawable, null, null, null);
        }
        // Runs after the check above so an empty selection never leaves allSelected true, which
        // would otherwise happen when no item is selectable and 0 equals whole.
        if (adapter.getSelectedPositions().size() == 0) {
            adapter.allSelected = false;
            downloadBtn.setBackgroundResource(R.drawable.bg_empty_content_gray_without_radius);
        } else {
            downloadBtn.setBackgroundResource(R.drawable.select_main_color_btn);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_choose;
    }
}
