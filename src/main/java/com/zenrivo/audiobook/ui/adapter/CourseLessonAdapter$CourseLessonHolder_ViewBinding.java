/*
 * Binds the views of a lesson row to its holder and releases them again: name, update time,
 * duration, price container and price text, a free-state label and a Lottie wave animation. The
 * constructor resolves each id inside the row and stores it on the holder. unbind nulls those
 * seven fields once and throws if it is called again.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrivo.audiobook.R;

public class CourseLessonAdapter$CourseLessonHolder_ViewBinding implements Unbinder {
    private CourseLessonAdapter.CourseLessonHolder target;

    @UiThread
    public CourseLessonAdapter$CourseLessonHolder_ViewBinding(CourseLessonAdapter.CourseLessonHolder target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the row or the view has another class, so
        // the row layout must hold all seven ids with matching types.
        target.lessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_Tv, "field 'lessonNameTv'", TextView.class);
        target.tvLessonUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_lesson_update_time, "field 'tvLessonUpdateTime'", TextView.class);
        target.lvLessonPrice = Utils.findRequiredViewAsType(source, R.id.lv_lesson_price, "field 'lvLessonPrice'", LinearLayout.class);
        target.tvLessonPrice = Utils.findRequiredViewAsType(source, R.id.tv_lesson_price, "field 'tvLessonPrice'", TextView.class);
        target.lessonFreeStateTv = Utils.findRequiredViewAsType(source, R.id.free_state_Tv, "field 'lessonFreeStateTv'", TextView.class);
        target.lessonDurationTv = Utils.findRequiredViewAsType(source, R.id.lesson_duration_Tv, "field 'lessonDurationTv'", TextView.class);
        // CourseLessonAdapter plays or pauses this wave view to mark the lesson that is playing
        // now.
        target.mAnimWaving = Utils.findRequiredViewAsType(source, R.id.animation_waving, "field 'mAnimWaving'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseLessonAdapter.CourseLessonHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lessonNameTv = null;
        target.tvLessonUpdateTime = null;
        target.lvLessonPrice = null;
        target.tvLessonPrice = null;
        target.lessonFreeStateTv = null;
        target.lessonDurationTv = null;
        target.mAnimWaving = null;
    }
}
