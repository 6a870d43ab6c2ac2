/*
 * Builds its spinner and text children in code and drives their visibility and text from a
 * three-value State, with one setter deciding every visible part.
 */
package com.melrodex.recyclerloadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrivo.audiobook.R;

/**
 * The list's last row: a spinner while a page loads, a note at the end of the list, empty
 * otherwise.
 */
public class LoadingFooter extends LinearLayout {
    /**
     * Normal shows neither child, Loading shows the spinner and the text, TheEnd shows only the
     * text.
     */
    public enum State {Normal, Loading, TheEnd}

    private State state = State.Normal;
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Twelve density-independent pixels turned into pixels and cut toward zero by the cast:
        // density 2.625 gives 31.5, stored as 31.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        // The spinner is a square twice the padding, so 24 dp, or 62 px when the padding came out
        // as 31.
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        textView = new TextView(context);
        addView(textView);
        // Goes through the full setter so the footer starts visible with both children gone.
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        setState(state, true);
    }

    /** showView false hides the whole footer in the new state. */
    public void setState(State state, boolean showView) {
        this.state = state;
        // Set on every call, so a later one-argument call shows again a footer that an earlier
        // call hid.
        setVisibility(showView ? VISIBLE : GONE);
        progressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        textView.setVisibility(state == State.Normal ? GONE : VISIBLE);
        // Normal gets the end text too, but the line above keeps it hidden.
        textView.setText(state == State.Loading ? R.string.footer_loading : R.string.footer_the_end);
    }
}
