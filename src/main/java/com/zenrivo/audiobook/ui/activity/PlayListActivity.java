/*
 * Lists the shared play queue held by PlayerState and lets the user jump within it. initData
 * copies the queue into a local list, attaches a LessonAdapter to the RecyclerView and then feeds
 * it that copy. Tapping the row at the playing index just closes the list, while any other row
 * brings PlayingActivity back with that position. onResume redraws the rows each time the screen
 * returns.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.base.BaseRecyclerViewAdapter;
import com.zenrivo.audiobook.post.EventTracker;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.adapter.LessonAdapter;

import java.util.ArrayList;

public class PlayListActivity extends BaseActivity {


    @BindView (R.id.play_list_Rv)
    RecyclerView playListRv;
    private LinearLayoutManager layoutManager; // 布局管理器
    private ArrayList<AudioBean> lessons; // 课程集合
    private LessonAdapter lessonAdapter;

    @Override
    public int getLayoutId(){
        return R.layout.activity_play_list;
    }


    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the adapter exists only once initData has run.
        if(lessonAdapter!=null){
            lessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData(){
        lessons = new ArrayList<>();
        // addAll copies the elements, so items later added to or removed from PlayerState's list
        // do not appear until initData runs again.
        lessons.addAll(PlayerState.INSTANCE.getPlayList());
        layoutManager = new LinearLayoutManager(this);
        playListRv.setLayoutManager(layoutManager);
        lessonAdapter = new LessonAdapter(new ArrayList<AudioBean>(),this);
        lessonAdapter.setOnRecyclerItemClickListener(new BaseRecyclerViewAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position is compared directly with PlayerState's playing index
                // below, so the adapter's order must match the play list copied in initData.
                AudioBean audioBean = lessonAdapter.getData().get(position);
                EventTracker.getInstance().trackEvent("audio_click", audioBean.getId());
                lessonAdapter.notifyItemChanged(position);
                // Example: with playing index 3, tapping row 3 only finishes this list and leaves
                // the player as it was; tapping row 5 sends PlayingActivity position 5.
                if (position == PlayerState.INSTANCE.getPlayingIndex()) {
                    finish();
                } else {
                    /* 不是正在播放的条目 */
                    Intent intent = new Intent(getActivityContext(), PlayingActivity.class);
                    intent.putExtra("position", position);
                    // back to the player below this list: it gets the position in onNewIntent
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    // If no PlayingActivity is below in the task, CLEAR_TOP has nothing to clear
                    // and a new player starts; either way this list is removed.
                    finish();
                }
            }
        });
        playListRv.setAdapter(lessonAdapter);
        lessonAdapter.setData(lessons);
    }
}
