/*
 * A compact player bar that shows the current audio's cover and a play or pause button, with the
 * cover spinning while audio plays. After the bar is inflated from XML it inflates its own
 * children and ButterKnife binds them through PlayerBar_ViewBinding. A cover click is forwarded to
 * an OnTitleClickListener, and the play button sends a toggle action to MediaPlayerService.
 * setPlayingState sets the icon, the cover image and the rotation.
 */
package com.zenrivo.audiobook.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.post.PlayerState;
import com.zenrivo.audiobook.service.MediaPlayerService;
import com.zenrivo.audiobook.utils.MediaUtils;

public class PlayerBar extends LinearLayout {
    @BindView(R.id.audio_ava)
    SimpleDraweeView audioAva;    //音频封面
    Animation rotateAnimation;
    @BindView(R.id.iv_play_control)
    ImageView ivPlayControl;
    OnTitleClickListener titleClickListener;
    public static int playerBarState = -1;


    public PlayerBar(Context context) {
        this(context, null);
    }

    public PlayerBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PlayerBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The animation is built before inflation, so it already exists by the time
        // setPlayingState can run.
        initRotateAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }


    private void bindViews() {
        // Passing this as the root attaches the layout's children to the bar, and the returned
        // root is the bar itself.
        View root = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.playing_state_layout, this);
        // Assigns audioAva and ivPlayControl and attaches the click handlers; setPlayingState
        // needs this to have run first.
        ButterKnife.bind(this, root);
    }


    @OnClick({R.id.audio_ava})
    public void onAvaClicked() {
        // With no listener set, the click is ignored.
        if (titleClickListener != null) {
            titleClickListener.onTitleClick();
        }
    }

    /** The small play control: the service's play_toggle action pauses or resumes. */
    @OnClick({R.id.iv_play_control})
    public void onPlayControlClicked() {
        // The action string is how MediaPlayerService tells this request apart, so it must match
        // the action the service handles.
        getContext().startService(new Intent(getContext(), MediaPlayerService.class).setAction("audiobook_small_play_control.play_toggle"));
    }

    public void setOnTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    public void setPlayingState(boolean isPlaying, String url) {
        // The cover is loaded in both branches; playing shows the pause icon and starts the spin,
        // otherwise the spin stops and the play icon is shown.
        if (isPlaying) {
            ivPlayControl.setImageResource(R.mipmap.ic_pause_fragment);
            MediaUtils.loadImage(url, audioAva);
            audioAva.startAnimation(rotateAnimation);
        } else {
            audioAva.clearAnimation();
            MediaUtils.loadImage(url, audioAva);
            ivPlayControl.setImageResource(R.mipmap.ic_play_fragment);
        }
    }


    public void showPlaying() {
        if (PlayerState.INSTANCE.getPlayingAudio() == null) return;
    }

    private void initRotateAnimation() {
        // Pivot values of 0.5 relative to self rotate the cover about its center, from 0 to 360
        // degrees.
        rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A linear interpolator with infinite repeats gives one full turn every 3500 ms at
        // constant speed.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(3500);
    }

    public interface OnTitleClickListener {
        void onTitleClick();
    }

}
