/*
 * Binds PlayingActivity's views and click handlers in one pass over the given root. The
 * constructor resolves nine view fields by id and installs debounced click listeners on six views,
 * each calling the matching activity method; one view, iv_previous and iv_play, can serve as both
 * a field and a click source. Views that only take clicks are kept in private fields so unbind can
 * detach their listeners. unbind nulls the activity's fields and listeners and may run once.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

public class PlayingActivity_ViewBinding implements Unbinder {

    private PlayingActivity target;

    /**
     * Kept only so unbind can remove their click listeners; none is exposed to the activity.
     */
    private View ivPreviousView;
    private View ivPlayView;
    private View backView;
    private View nextView;
    private View openBriefView;
    private View playListView;

    @UiThread
    public PlayingActivity_ViewBinding(final PlayingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, so the layout
        // must contain all of these; seekBar's change listener is attached later in initService.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_Img, "field 'courseImg'", SimpleDraweeView.class);
        // One lookup serves both the field and the click handler; castView checks that the view is
        // an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_previous, "field 'ivPrevious' and method 'onIvPreviousClicked'");
        target.ivPrevious = Utils.castView(view, R.id.iv_previous, "field 'ivPrevious'", ImageView.class);
        ivPreviousView = view;
        // The debounced listener drops rapid repeat clicks before calling onIvPreviousClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvPreviousClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onIvPlayClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvPlayClicked(p0);
            }
        });
        target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
        // Only the field is bound here; its click listener is set in PlayingActivity.onCreate,
        // after bind.
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        target.tvPlayingTime = Utils.findRequiredViewAsType(source, R.id.tv_playing_time, "field 'tvPlayingTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
        target.mImgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'mImgBackground'", SimpleDraweeView.class);
        // Back, next, brief and play-list views have no activity fields; only their handlers are
        // wired.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvBackClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onIvNextClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvNextClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_brief, "method 'onTvOpenBriefClicked'");
        openBriefView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvOpenBriefClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_play_list, "method 'onTvPlayListClicked'");
        playListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvPlayListClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so a second unbind fails
        // the null check while this call can still clear the fields.
        PlayingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekBar = null;
        target.courseImg = null;
        target.ivPrevious = null;
        target.ivPlay = null;
        target.tvLessonName = null;
        target.tvDownload = null;
        target.tvPlayingTime = null;
        target.tvTotalTime = null;
        target.mImgBackground = null;

        // Removing the listeners releases the anonymous classes that captured the final target
        // reference.
        ivPreviousView.setOnClickListener(null);
        ivPreviousView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        backView.setOnClickListener(null);
        backView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        openBriefView.setOnClickListener(null);
        openBriefView = null;
        playListView.setOnClickListener(null);
        playListView = null;
    }

}
