/*
 * Inflates two layouts that hold the app's custom bars and checks each bar's behavior. BackBar
 * must show its title from the layout, take a new one, and finish the activity registered with
 * AppManager when its back image is clicked. PlayerBar must switch its control icon and the
 * cover's animation with the playing state, and report a click on the cover to its title listener.
 */
package com.zenrivo.audiobook.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivo.audiobook.R;
import com.zenrivo.audiobook.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void backBarShowsItsTitleAndClosesTheTopScreen() {
        // Inflated with no parent, so the layout is never attached to the activity's window.
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_settings, null);
        BackBar bar = root.findViewById(R.id.album_detail_bar);
        TextView title = bar.findViewById(R.id.title);
        // The title starts as the settings string from the layout.
        assertEquals(activity.getString(R.string.settings), title.getText().toString());
        bar.setTitleName("Mine");
        assertEquals("Mine", title.getText().toString());
        // The activity is registered first so the back button has a top screen to finish.
        AppManager.getInstance().addActivity(activity);
        bar.findViewById(R.id.back_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerBarSpinsWhilePlayingAndOpensThePlayer() {
        View root = LayoutInflater.from(activity).inflate(R.layout.activity_lesson_brief, null);
        PlayerBar bar = root.findViewById(R.id.player_bar);
        View cover = bar.findViewById(R.id.audio_ava);
        ImageView control = bar.findViewById(R.id.iv_play_control);
        // Playing shows the pause icon and spins the cover; stopping must show the play icon and
        // clear the animation.
        bar.setPlayingState(true, "http://127.0.0.1/cover.png");
        assertEquals(R.mipmap.ic_pause_fragment, shadowOf(control.getDrawable()).getCreatedFromResId());
        assertNotNull(cover.getAnimation());
        bar.setPlayingState(false, "http://127.0.0.1/cover.png");
        assertEquals(R.mipmap.ic_play_fragment, shadowOf(control.getDrawable()).getCreatedFromResId());
        assertNull(cover.getAnimation());
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] opened = {false};
        bar.setOnTitleClickListener(new PlayerBar.OnTitleClickListener() {
            @Override
            public void onTitleClick() {
                opened[0] = true;
            }
        });
        // A click on the cover must reach onTitleClick.
        cover.performClick();
        assertTrue(opened[0]);
    }
}
