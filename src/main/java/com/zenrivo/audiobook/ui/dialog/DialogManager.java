/*
 * Holds one shared DialogManager that tracks a popup window with three text rows. It can close the
 * popup with a short downward slide of each row. getInstance always returns the same object, and
 * both dismiss and isShowing handle a popup that was never set.
 */
package com.zenrivo.audiobook.ui.dialog;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

public class DialogManager {

    /**
     * The JVM creates instance once, when getInstance first touches this holder class.
     */
    private static class SingletonHolder {
        public static DialogManager instance = new DialogManager();
    }
    /**
     * Public string keys that callers can use to say which screen a request comes from.
     */
    public static String SOURCE_COURSE_DETAIL = "fromCourseDetail";
    public static String SOURCE_PLAYING = "fromPlaying";
    public static String SOURCE_MY_FRAGMENT = "fromMyFragment";

    public static DialogManager getInstance(){
        return SingletonHolder.instance;
    }

    private PopupWindow popupWindow;
    private TextView topTv;
    private TextView middleTv;
    private TextView bottomTv;

    private long lastShownTime = -1;

    public void dismiss() {
        // Once dismissed, the popup reference is dropped, so isShowing reports false until a new
        // popup is assigned.
        if (popupWindow!= null && popupWindow.isShowing()) {
            animateTranslation(topTv, 300, animateDistance);
            animateTranslation(middleTv, 200, animateDistance);
            animateTranslation(bottomTv, 200, animateDistance);
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    float[] offsets = null;
    int animateDistance = 0;
    int counter = 0;
    Toast toast = null;
    String tag = "";

    public boolean isShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    private void animateTranslation(View view, int duration, int distance) {

        // Animates translationY from 0 to distance pixels over duration milliseconds. With
        // distance 0 the view does not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, distance);
        animator.setDuration(duration);
        animator.start();
    }

}
