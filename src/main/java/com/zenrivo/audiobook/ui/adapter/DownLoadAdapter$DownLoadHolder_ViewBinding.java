/*
 * Binds a downloaded-lesson row's selection image, name, duration and moveTag image to its holder
 * and releases them again. The constructor resolves each id in the row and sets the holder's
 * fields. unbind clears those four fields and throws on a second call.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class DownLoadAdapter$DownLoadHolder_ViewBinding implements Unbinder {
    private DownLoadAdapter.DownLoadHolder target;

    @UiThread
    public DownLoadAdapter$DownLoadHolder_ViewBinding(DownLoadAdapter.DownLoadHolder target, View source) {
        this.target = target;

        target.selectedIm = Utils.findRequiredViewAsType(source, R.id.selected_Im, "field 'selectedIm'", ImageView.class);
        target.lessonNameTv = Utils.findRequiredViewAsType(source, R.id.lesson_name_Tv, "field 'lessonNameTv'", TextView.class);
        target.lessonDurationTv = Utils.findRequiredViewAsType(source, R.id.lesson_duration_Tv, "field 'lessonDurationTv'", TextView.class);
        // moveTag and selectedIm are both ImageViews, and DownLoadAdapter shows or hides the two
        // together depending on whether it is checkable.
        target.moveTag = Utils.findRequiredViewAsType(source, R.id.moveTag, "field 'moveTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadAdapter.DownLoadHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectedIm = null;
        target.lessonNameTv = null;
        target.lessonDurationTv = null;
        target.moveTag = null;
    }
}
