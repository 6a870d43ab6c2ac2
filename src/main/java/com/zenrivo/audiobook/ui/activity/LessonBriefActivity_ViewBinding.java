/*
 * Binds the four views that LessonBriefActivity marks with @BindView, looking each one up by id in
 * the source view. findRequiredViewAsType fails at bind time if an id is missing or the view has a
 * different type. unbind nulls the four fields and the binder's own target reference.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.widget.BackBar;
import com.zenrivo.audiobook.widget.PlayerBar;

public class LessonBriefActivity_ViewBinding implements Unbinder {
    private LessonBriefActivity target;

    @UiThread
    public LessonBriefActivity_ViewBinding(LessonBriefActivity target, View source) {
        this.target = target;
        target.backBar = Utils.findRequiredViewAsType(source, R.id.backBar, "field 'backBar'", BackBar.class);
        target.lessonBriefLayout = Utils.findRequiredViewAsType(source, R.id.lessonBriefLayout,"field 'lessonBriefLayout'", FrameLayout.class);
        target.mPlayerBar = Utils.findRequiredViewAsType(source, R.id.player_bar, "field 'mPlayerBar'", PlayerBar.class);
        target.lessonName = Utils.findRequiredViewAsType(source, R.id.lesson_name,"field 'lessonName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LessonBriefActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a repeated unbind throws at the check above.
        this.target = null;

        // Dropping these references stops the activity from holding on to its views after
        // unbinding.
        target.backBar = null;
        target.lessonBriefLayout = null;
        target.mPlayerBar = null;
        target.lessonName = null;
    }
}
