/*
 * Connects RecordActivity's @BindView fields and its @OnClick back handler to the inflated layout.
 * The constructor looks up each required view by id, assigns it to the activity, and gives iv_back
 * a debouncing click listener that calls onIvBackClicked. unbind nulls the same fields and that
 * listener, and it may run only once.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;

public class RecordActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private RecordActivity activity;

    private View backView;

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mIvRecordAudition = Utils.findRequiredViewAsType(source, R.id.iv_record_audition, "field 'mIvRecordAudition'", ImageView.class);
        target.mIvRecordStart = Utils.findRequiredViewAsType(source, R.id.iv_record_start, "field 'mIvRecordStart'", ImageView.class);
        target.mIvRecordCommit = Utils.findRequiredViewAsType(source, R.id.iv_record_commit, "field 'mIvRecordCommit'", ImageView.class);
        target.mIvRecordImport = Utils.findRequiredViewAsType(source, R.id.iv_record_import, "field 'mIvRecordImport'", ImageView.class);
        target.mAnimRecording = Utils.findRequiredViewAsType(source, R.id.animation_recording, "field 'mAnimRecording'", LottieAnimationView.class);
        target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);

        // The back view is kept so that unbind can remove its click listener.
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onIvBackClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordActivity target = this.activity;
        // A second unbind finds the activity already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mIvRecordAudition = null;
        target.mIvRecordStart = null;
        target.mIvRecordCommit = null;
        target.mIvRecordImport = null;
        target.mAnimRecording = null;
        target.mTvRecordTime = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
