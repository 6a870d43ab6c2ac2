/*
 * Binds the three views of a comment row to its holder and releases them again. The constructor
 * looks up each id inside the row's view and stores the result in the holder's field, and unbind
 * sets those fields back to null. A binding can be released once, and a second unbind throws.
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

public class CommentAdapter$CommentHolder_ViewBinding implements Unbinder {
    private CommentAdapter.CommentHolder target;

    @UiThread
    public CommentAdapter$CommentHolder_ViewBinding(CommentAdapter.CommentHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has another
        // class, and the quoted field name appears in that error.
        target.mIvPostsAva = Utils.findRequiredViewAsType(source, R.id.posts_ava_Iv, "field 'mIvPostsAva'", SimpleDraweeView.class);
        target.mTvPostsNickname = Utils.findRequiredViewAsType(source, R.id.tv_posts_nickname, "field 'mTvPostsNickname'", TextView.class);
        target.mTvPostsContent = Utils.findRequiredViewAsType(source, R.id.tv_posts_content, "field 'mTvPostsContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentAdapter.CommentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPostsAva = null;
        target.mTvPostsNickname = null;
        target.mTvPostsContent = null;
    }
}
