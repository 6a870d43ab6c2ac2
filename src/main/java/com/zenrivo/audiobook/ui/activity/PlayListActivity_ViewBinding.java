/*
 * Injects the required play_list_Rv RecyclerView into PlayListActivity.playListRv, throwing if the
 * id is missing or the view is not a RecyclerView; unbind nulls that field. A second unbind throws
 * IllegalStateException because the target reference is cleared first.
 */
package com.zenrivo.audiobook.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrivo.audiobook.R;

public class PlayListActivity_ViewBinding implements Unbinder {

    private PlayListActivity target;

    @UiThread
    public PlayListActivity_ViewBinding(PlayListActivity target, View source) {
        this.target = target;

        target.playListRv = Utils.findRequiredViewAsType(source, R.id.play_list_Rv, "field 'playListRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playListRv = null;
    }

}
