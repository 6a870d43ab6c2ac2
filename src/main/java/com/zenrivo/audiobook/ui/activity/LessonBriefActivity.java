/*
 * Screen that shows one lesson's title above a BriefContentFragment placed in lessonBriefLayout.
 * start() passes the AudioBean as a serializable extra under "LESSON_BEAN", and initViews reads it
 * back. initData uses lessonBean for the title, so initViews has to run before initData or the
 * getTitle call hits a null bean.
 */
package com.zenrivo.audiobook.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.base.BaseActivity;
import com.zenrivo.audiobook.server.api.bean.AudioBean;
import com.zenrivo.audiobook.ui.fragment.BriefContentFragment;
import com.zenrivo.audiobook.widget.BackBar;
import com.zenrivo.audiobook.widget.PlayerBar;

public class LessonBriefActivity extends BaseActivity {

    @BindView(R.id.backBar)
    BackBar backBar;
    @BindView(R.id.lessonBriefLayout)
    FrameLayout lessonBriefLayout;
    @BindView(R.id.player_bar)
    PlayerBar mPlayerBar;
    @BindView(R.id.lesson_name)
    TextView lessonName;

    private AudioBean lessonBean;

    public static void start(Context context, AudioBean lessonBean) {
        Intent lessonBriefIntent = new Intent(context, LessonBriefActivity.class);
        // The bean is read back with getSerializableExtra in initViews under this same key.
        lessonBriefIntent.putExtra("LESSON_BEAN", lessonBean);
        context.startActivity(lessonBriefIntent);
    }

    @Override
    protected void initViews() {
        lessonBean = (AudioBean) getIntent().getSerializableExtra("LESSON_BEAN");
    }

    @Override
    public void initData() {
        lessonName.setText(lessonBean.getTitle());

        BriefContentFragment briefContentFragment = new BriefContentFragment();
        Bundle bundle = new Bundle();

        briefContentFragment.setArguments(bundle);
        // replace removes whatever fragment already sits in lessonBriefLayout, so the screen never
        // holds two brief fragments at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.lessonBriefLayout, briefContentFragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_brief;
    }

}
