/*
 * Binds the image, title, subtitle and category views of a course row to its holder and releases
 * them again. The constructor resolves each id inside the row and assigns it to the holder, and
 * unbind sets the same four fields back to null.
 */
package com.zenrivo.audiobook.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;

public class CourseAdapter$AllCourseHolder_ViewBinding implements Unbinder {
    private CourseAdapter.AllCourseHolder target;

    @UiThread
    public CourseAdapter$AllCourseHolder_ViewBinding(CourseAdapter.AllCourseHolder target, View source) {
        this.target = target;

        target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_Img, "field 'courseImg'", SimpleDraweeView.class);
        target.courseTitle = Utils.findRequiredViewAsType(source, R.id.course_title, "field 'courseTitle'", TextView.class);
        target.courseSubtitle = Utils.findRequiredViewAsType(source, R.id.course_subtitle, "field 'courseSubtitle'", TextView.class);
        target.courseClassify = Utils.findRequiredViewAsType(source, R.id.course_classify, "field 'courseClassify'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAdapter.AllCourseHolder target = this.target;
        // The target is read into a local and the field is cleared before the views are cleared,
        // so any later unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.courseImg = null;
        target.courseTitle = null;
        target.courseSubtitle = null;
        target.courseClassify = null;
    }
}
